/*
 * Checks the menu screen of MainActivity: the language spinner, which restarts the activity in the
 * chosen language, the back key's dialogs on the menu and on the horoscope and love test screens,
 * and that a restart keeps the chosen tab. Dialogs here are AppCompat AlertDialogs, found through
 * ShadowDialog and driven through their buttons, with the main looper idled after each press.
 */
package prirario.pelrevo;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import horoscope.HoroGetDate;

import zodiac.GetYear;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void start() {
        controller = Host.start(new Intent());
        main = controller.get();
    }

    /** The back key goes down and up before the dialog that it opens takes the focus. */
    private AlertDialog pressBack() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Read through ShadowDialog because the AppCompat dialog is not the framework AlertDialog
        // class that ShadowAlertDialog tracks.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** AppCompat's dialog buttons report their clicks through the main looper. */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void pickingGermanRestartsTheMenuInGerman() {
        Spinner languages = main.findViewById(R.id.lang_spinner);
        // Position 2 of the language spinner is German; choosing it finishes this activity and
        // sends a start for a fresh one.
        Host.pick(languages, 2);

        assertTrue(main.isFinishing());
        // The new activity is started from the intent the old one sent, as the system would.
        MainActivity german = Host.start(shadowOf(main).getNextStartedActivity()).get();
        assertTrue(Host.screen(german) instanceof Menu);
        assertEquals(Arrays.asList("Horoskop", "Liebestest", "Tierkreis"), Host.tabLabels(german.findViewById(R.id.menu_tab)));
        assertEquals("Sprache", ((Spinner) german.findViewById(R.id.lang_spinner)).getSelectedItem());
    }

    @Test
    public void theMenusBackDialogExitsCancelsOrRates() {
        AlertDialog dialog = pressBack();
        assertEquals(main.getString(R.string.exit_title), message(dialog));
        // Cancel closes the dialog and leaves the app on the menu.
        press(dialog, BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertTrue(Host.screen(main) instanceof Menu);

        // The neutral button opens the gameLink string, parsed as a Uri, with ACTION_VIEW.
        press(pressBack(), BUTTON_NEUTRAL);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(main.getString(R.string.gameLink)), rate.getData());

        press(pressBack(), BUTTON_POSITIVE);
        // Yes both finishes this activity and starts another MainActivity flagged with Exit_me.
        assertTrue(main.isFinishing());
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra("Exit_me", false));
        // Created from that intent, MainActivity finishes itself at once.
        assertTrue(Robolectric.buildActivity(MainActivity.class, exit).create().get().isFinishing());
    }

    @Test
    public void yesOnAHoroscopeOrLoveTestScreenLeadsBackToTheMenu() {
        Host.openTab(main, 0);
        assertTrue(Host.screen(main) instanceof HoroGetDate);
        AlertDialog dialog = pressBack();
        // The back key only asks; the screen stays until the dialog's yes.
        assertTrue(Host.screen(main) instanceof HoroGetDate);
        assertEquals(main.getString(R.string.backmenu_title), message(dialog));
        press(dialog, BUTTON_POSITIVE);
        // The return to the menu is delayed, so the clock is advanced 500 ms before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(Host.screen(main) instanceof Menu);
        // The start button shows its start text again when the menu returns.
        assertEquals(main.getString(R.string.start), ((Button) main.findViewById(R.id.menu_start_button)).getText());

        Host.openTab(main, 1);
        // The love test tab takes the same path back.
        press(pressBack(), BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(Host.screen(main) instanceof Menu);
    }

    @Test
    public void aRestartKeepsTheTabsAndTheChosenOne() {
        ((TabHost) main.findViewById(R.id.menu_tab)).setCurrentTab(2);
        // The chosen tab 2 must survive the restart, so start then opens the zodiac year screen.
        Host.restart(controller);
        assertEquals(Arrays.asList("Horoscope", "Love test", "Zodiacs"), Host.tabLabels(main.findViewById(R.id.menu_tab)));
        main.findViewById(R.id.menu_start_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Host.screen(main) instanceof GetYear);
    }
}
