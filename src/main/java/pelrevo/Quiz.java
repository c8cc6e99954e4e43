/*
 * Runs a 15-question quiz with four answer buttons and turns the answers into one score for the
 * host. Each question is one string from the questions array, split into its text and four
 * answers. onStart shows an intro dialog and the first question. Each button press adds that
 * answer's points and shows the next question until the fifteenth answer, when the total is halved
 * and passed to onFinishedQuiz. The last question is framed with both names from the arguments.
 */
package pelrevo;

import Util.Constants;

import prirario.pelrevo.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFinishedQuiz} interface
 * to handle interaction events.
 */

public class Quiz extends Fragment implements View.OnClickListener {

    int quizScore;
    /**
     * Counts questions already shown: 1 after onStart shows the first, and 15 once the last is on
     * screen, so the next press is the fifteenth answer.
     */
    int questionNumber;
    String yourName, friendName;
    TextView questionText;
    TextView titleText;
    String[] quizQuestions;
    /**
     * Holds the displayed question and its four answers at the Constants Q_ indexes.
     */
    String[] currentQuestions;
    Button caseA, caseB, caseC, caseD;
    OnFinishedQuiz mCallBack;

    public interface OnFinishedQuiz {
        void onFinishedQuiz(int score);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_quiz, container, false);
    }

    public Quiz() {
        // Required empty public constructor
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle bundle = getArguments();
        yourName = bundle.getString("yourName");
        friendName = bundle.getString("friendName");

        // A restart on the same view keeps the quiz where it was.
        if (currentQuestions == null) {
            questionNumber = 0;
            quizScore = 0;
            currentQuestions = new String[5];
        }

        dialog(getString(R.string.quiz_title), getString(R.string.quiz_content));

        quizQuestions = getResources().getStringArray(R.array.questions);
        questionText = getView().findViewById(R.id.question_txt);
        titleText = getView().findViewById(R.id.numOfQ_text);

        caseA = getView().findViewById(R.id.btn_a);
        caseB = getView().findViewById(R.id.btn_b);
        caseC = getView().findViewById(R.id.btn_c);
        caseD = getView().findViewById(R.id.btn_d);
        caseA.setOnClickListener(this);
        caseB.setOnClickListener(this);
        caseC.setOnClickListener(this);
        caseD.setOnClickListener(this);

        // Shows the first question only on a fresh quiz; on a restart the views keep the question
        // already on screen.
        if (questionNumber == 0) {
            setQuestionContent(questionNumber);
            questionNumber++;
        }
    }

    private void setQuestionContent(int num) {
        String q = quizQuestions[num];
        // num is 0-based, so question index 14 is titled "15/15".
        titleText.setText((num + 1) + "/15");
        // The last question's text is placed between the two names, as yourName + text +
        // friendName + "?".
        if (num == 14) {
            currentQuestions[Constants.Q_Q] = yourName + getQuestionQ(q) + friendName + "?";
        } else {
            currentQuestions[Constants.Q_Q] = getQuestionQ(q) + "?";
        }
        currentQuestions[Constants.Q_A] = getQuestionA(q);
        currentQuestions[Constants.Q_B] = getQuestionB(q);
        currentQuestions[Constants.Q_C] = getQuestionC(q);
        currentQuestions[Constants.Q_D] = getQuestionD(q);

        questionText.setText(currentQuestions[Constants.Q_Q]);
        caseA.setText(currentQuestions[Constants.Q_A]);
        caseB.setText(currentQuestions[Constants.Q_B]);
        caseC.setText(currentQuestions[Constants.Q_C]);
        caseD.setText(currentQuestions[Constants.Q_D]);
    }

    /**
     * Each question string reads text?A+B-C*D, and each part is cut at the first delimiter. For
     * "Q?a+b-c*d" this returns "Q" and the others return "a", "b", "c" and "d". The text before a
     * delimiter must not contain that delimiter.
     */
    private String getQuestionQ(String question) {
        return question.substring(0, question.indexOf('?'));
    }

    private String getQuestionA(String question) {
        return question.substring(question.indexOf("?") + 1, question.indexOf("+"));
    }

    private String getQuestionB(String question) {
        return question.substring(question.indexOf("+") + 1, question.indexOf("-"));
    }

    private String getQuestionC(String question) {
        return question.substring(question.indexOf("-") + 1, question.indexOf("*"));
    }

    private String getQuestionD(String question) {
        return question.substring(question.indexOf("*") + 1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_a:
                // Points per answer: A 10, B 12, C 8, D 6.
                quizScore += 10;
                break;
            case R.id.btn_b:
                quizScore += 12;
                break;
            case R.id.btn_c:
                quizScore += 8;
                break;
            case R.id.btn_d:
                quizScore += 6;
                break;

        }
        if (questionNumber == 15) {          ///Have 15 questions
            // Fifteen answers sum to between 90 (all D) and 180 (all B), so the halved score lies
            // between 45 and 90; integer division drops a half, so 171 gives 85.
            quizScore = quizScore / 2;
            mCallBack.onFinishedQuiz(quizScore);        ///Get quiz score and callback to the main class.
        } else {
            Log.d("Score:", quizScore + "............................");
            setQuestionContent(questionNumber);
            questionNumber++;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallBack = (OnFinishedQuiz) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    private void dialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title)
                .setMessage(message)
                .setIcon(R.drawable.heart)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    // The intro dialog only needs to close, so OK does nothing more.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .show();
    }
}
