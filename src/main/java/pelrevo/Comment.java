/*
 * Shows both people's names and sign images, then walks through two notes dialogs: first the note
 * for your sign, then, after OK, the note for the friend's sign. Names and 1-based sign numbers
 * arrive as arguments. The button only asks the host, which must implement OnToQuiz, to move on to
 * the quiz.
 */
package pelrevo;

import Util.Controller;

import prirario.pelrevo.R;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnToQuiz} interface
 * to handle interaction events.
 */

public class Comment extends Fragment implements View.OnClickListener {

    Button nextButton;
    TextView yourTextName;
    TextView friendTextName;
    ImageView yourImage;
    ImageView friendImage;
    String yourName;
    String friendName;
    int yourIndex;
    int friendIndex;
    String[] signNotes;
    OnToQuiz mCallBack;
    /**
     * True while the first notes dialog is up; the first OK clears it, so the second OK ends the
     * chain instead of opening a third dialog.
     */
    boolean status;

    @Override
    public void onClick(View view) {
        mCallBack.onQuiz();
    }

    public interface OnToQuiz {
        void onQuiz();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallBack = (OnToQuiz) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_comment, container, false);
    }

    public Comment() {
        // Required empty public constructor
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset on every start, so each return to this screen shows both notes again.
        status = true;
        Bundle bundle = getArguments();
        yourName = bundle.getString("yourName");
        friendName = bundle.getString("friendName");
        yourIndex = bundle.getInt("yourSignIndex");
        friendIndex = bundle.getInt("friendSignIndex");

        nextButton = getView().findViewById(R.id.to_quiz_button);
        nextButton.setOnClickListener(this);

        yourTextName = getView().findViewById(R.id.show_your_name);
        friendTextName = getView().findViewById(R.id.show_friend_name);
        yourImage = getView().findViewById(R.id.your_sign_img);
        friendImage = getView().findViewById(R.id.friend_sign_img);

        yourTextName.setText(yourName);
        friendTextName.setText(friendName);

        yourImage.setImageResource(Controller.getResourceID(yourIndex));
        friendImage.setImageResource(Controller.getResourceID(friendIndex));

        signNotes = getResources().getStringArray(R.array.sign_notes);
        // Sign numbers start at 1 and notes at 0, so sign 3 shows sign_notes[2].
        dialog(getString(R.string.yours), signNotes[yourIndex - 1]);
    }

    private void dialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(title)
                .setMessage(message)
                .setIcon(R.drawable.heart)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Runs for both dialogs. On the first, status is true, so it is cleared
                        // and the friend's note follows; on the second it is already false and the
                        // dialog just closes.
                        if (status) {
                            status = false;
                            try {
                                // A friend sign number with no matching note, such as 0 giving
                                // index -1, throws an array bounds exception, which is a subclass
                                // of the caught one, so only the first note is shown.
                                dialog(getString(R.string.friend_is), signNotes[friendIndex - 1]);
                            } catch (IndexOutOfBoundsException e) {
                            }
                        }
                    }
                })
                .show();
    }
}
