/*
 * Walks the love test under Robolectric: names and birth dates go through GetInfo's dialogs,
 * Comment shows both signs, Quiz counts fifteen answers, and PelreVoResult shows the score and a
 * comment. Some tests call MainActivity's toShowInfo, onQuiz and onFinishedQuiz directly to skip
 * earlier screens. From the cases checked, the score is a base taken from the two signs plus half
 * the weighted answers, where A weighs 10, B 12, C 8 and D 6, and an unknown sign gives a base of
 * 5.
 */
package prirario.pelrevo;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import pelrevo.Comment;
import pelrevo.GetInfo;
import pelrevo.PelreVoResult;
import pelrevo.Quiz;

@RunWith(RobolectricTestRunner.class)
public class LoveTestTest {

    /**
     * Index of the love test in the menu's tab host.
     */
    private static final int LOVE_TAB = 1;

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openLoveTest() {
        controller = Host.start(new Intent());
        main = controller.get();
        Host.openTab(main, LOVE_TAB);
    }

    /**
     * Months here start at 1 and are shifted to DatePicker's zero-based months; the click then
     * opens a confirming dialog when the name is accepted.
     */
    private void enter(String name, int year, int month, int day) {
        ((TextView) main.findViewById(R.id.edit_name)).setText(name);
        ((DatePicker) main.findViewById(R.id.datePicker)).updateDate(year, month - 1, day);
        main.findViewById(R.id.button_info).performClick();
    }

    /**
     * Clicks OK on the latest framework AlertDialog and runs the posted work, returning the dialog
     * so its title or message can still be read.
     */
    private static AlertDialog pressOk() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The result screen follows the quiz after goAfterAds' 500 ms. */
    private int resultScore() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(Host.screen(main) instanceof PelreVoResult);
        // The score is read from the result fragment's arguments, not from its text.
        return Host.screen(main).getArguments().getInt("score");
    }

    private void answer(int button, int times) {
        for (int i = 0; i < times; i++) {
            main.findViewById(button).performClick();
        }
    }

    @Test
    public void namesDatesQuizAndResultThenBackToTheMenu() throws Exception {
        assertTrue(Host.screen(main) instanceof GetInfo);
        enter("Anna", 1990, 3, 25);
        // The confirm message echoes the entry as name:day/month/year, with the month back at
        // 1-based.
        assertEquals("Anna:25/3/1990", shadowOf(pressOk()).getMessage().toString());
        // After the first confirmation the header asks for the friend's name.
        assertEquals(main.getString(R.string.input_friend_name), text(R.id.txt_header_info));
        enter("Ben", 1991, 8, 1);
        pressOk();

        assertTrue(Host.screen(main) instanceof Comment);
        assertEquals("Anna", text(R.id.show_your_name));
        assertEquals("Ben", text(R.id.show_friend_name));
        // 25 March is Aries and 1 August is Leo, the pair the score below relies on.
        assertEquals(R.drawable.bachduong, Host.image(main, R.id.your_sign_img));
        assertEquals(R.drawable.sutu, Host.image(main, R.id.friend_sign_img));
        String[] notes = main.getResources().getStringArray(R.array.sign_notes);
        assertEquals(main.getString(R.string.yours), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The two sign notes come one after the other: OK on yours opens the friend's, and each
        // note is indexed by its sign from 0, Aries at 0 and Leo at 4.
        assertEquals(notes[0], shadowOf(pressOk()).getMessage().toString());
        assertEquals(main.getString(R.string.friend_is), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(notes[4], shadowOf(pressOk()).getMessage().toString());

        main.findViewById(R.id.to_quiz_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Host.screen(main) instanceof Quiz);
        // The quiz opens with a title dialog, which is dismissed first.
        assertEquals(main.getString(R.string.quiz_title), shadowOf(pressOk()).getTitle());
        assertEquals("1/15", text(R.id.numOfQ_text));
        answer(R.id.btn_d, 14);
        assertEquals("15/15", text(R.id.numOfQ_text));
        assertTrue(text(R.id.question_txt).matches("Anna.+Ben\\?"));
        answer(R.id.btn_d, 1);

        // Aries and Leo give SIGN_ARRAY[0][4] = 10; fifteen D answers give 90 / 2.
        assertEquals(55, resultScore());
        assertEquals("Anna vs Ben", text(R.id.couple_name_txt));
        // The percent text is filled later than the screen change, so the looper is run in real
        // time until it shows.
        Host.waitFor(() -> text(R.id.percent_text).length() > 0);
        String[] comments = main.getResources().getStringArray(R.array.love_comments);
        // 55 lies in the lowest band, which theCommentFollowsTheScoreBand puts at up to 80.
        assertEquals("55% " + comments[0], text(R.id.percent_text));
        assertEquals(55, ((ProgressBar) main.findViewById(R.id.love_result_progressbar)).getProgress());

        main.findViewById(R.id.backmenu_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Host.screen(main) instanceof Menu);
    }

    @Test
    public void leavingAndComingBackOrTurningTheDeviceKeepsTheEntriesAndTheQuiz() {
        enter("Anna", 1990, 3, 25);
        pressOk();
        // The restart falls between the two entries, so the first entry must survive it.
        Host.restart(controller);
        enter("Ben", 1991, 8, 1);
        pressOk();
        assertEquals(R.drawable.bachduong, Host.image(main, R.id.your_sign_img));

        main.onQuiz();
        shadowOf(Looper.getMainLooper()).idle();
        answer(R.id.btn_a, 3);
        Host.restart(controller);
        // Three answers leave the fourth question showing, and the count survives the restart.
        assertEquals("4/15", text(R.id.numOfQ_text));
        Configuration turned = new Configuration(main.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A configuration change recreates the activity, so main is fetched again before its views
        // are read.
        controller.configurationChange(turned);
        main = controller.get();
        assertEquals("4/15", text(R.id.numOfQ_text));
        answer(R.id.btn_a, 12);
        // Aries and Leo give 10; fifteen A answers give 150 / 2.
        assertEquals(85, resultScore());
    }

    @Test
    public void aNameUnderTwoCharactersIsRefused() {
        enter("A", 1990, 3, 25);
        assertEquals(main.getString(R.string.alert_name), ShadowToast.getTextOfLatestToast());
        // No dialog opens and the header still asks for your own name, so the entry does not move
        // on.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(main.getString(R.string.input_your_name), text(R.id.txt_header_info));
    }

    @Test
    public void eachAnswerHasItsWeightAndTheTotalIsHalved() {
        // Dates are given as day, month, year with months from 1: Aries and Leo again.
        main.toShowInfo("Anna", "Ben", new int[] {25, 3, 1990}, new int[] {1, 8, 1991});
        main.onQuiz();
        shadowOf(Looper.getMainLooper()).idle();
        answer(R.id.btn_a, 1);
        answer(R.id.btn_b, 2);
        answer(R.id.btn_c, 3);
        answer(R.id.btn_d, 9);
        // 10 + (10 + 2 * 12 + 3 * 8 + 9 * 6) / 2
        assertEquals(10 + 56, resultScore());
    }

    @Test
    public void theSignsPickTheBaseScoreAndAnUnknownSignGivesFive() {
        // No sign entered yet: the base score is 5.
        main.onFinishedQuiz(40);
        // onFinishedQuiz adds its argument to the base without halving: 5 + 40 = 45.
        assertEquals(45, resultScore());

        // Taurus with Virgo: SIGN_ARRAY[1][5] = 7 (the other way round it is 10).
        main.toShowInfo("Anna", "Ben", new int[] {1, 5, 1990}, new int[] {1, 9, 1991});
        main.onFinishedQuiz(40);
        // 1 May is Taurus and 1 September Virgo: 7 + 40 = 47.
        assertEquals(47, resultScore());
    }

    @Test
    public void theCommentFollowsTheScoreBand() throws Exception {
        // Scores on each side of the band edges at 80/81 and 96/97.
        int[] scores = {80, 81, 96, 97};
        MainActivity[] results = new MainActivity[scores.length];
        for (int i = 0; i < scores.length; i++) {
            // Each score gets its own activity and result screen, so all four can be checked
            // together.
            results[i] = Host.start(new Intent()).get();
            Host.openTab(results[i], LOVE_TAB);
            // No sign entered: the base score is 5.
            results[i].onFinishedQuiz(scores[i] - 5);
        }
        // One advance of the shared clock lets all four delayed result screens open; waitFor then
        // runs the looper in real time until every percent text is filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Host.waitFor(() -> {
            for (MainActivity result : results) {
                if (((TextView) result.findViewById(R.id.percent_text)).length() == 0) {
                    return false;
                }
            }
            return true;
        });
        String[] comments = main.getResources().getStringArray(R.array.love_comments);
        int last = comments.length - 1;
        // 80 still takes the first comment, 81 the third from last, 96 the second from last and 97
        // the last.
        String[] expected = {comments[0], comments[last - 2], comments[last - 1], comments[last]};
        for (int i = 0; i < scores.length; i++) {
            assertEquals(scores[i] + "% " + expected[i],
                    ((TextView) results[i].findViewById(R.id.percent_text)).getText().toString());
        }
    }
}
