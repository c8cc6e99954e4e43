/*
 * Animates a love score on a progress bar, then shows the percent with a matching comment. onStart
 * reads "coupleName" and "score" from the arguments, picks the comment, and starts a timer that
 * advances the bar by one percent every 100 ms on the UI thread. When the bar reaches the score,
 * the back button becomes active, a sound plays and the text appears. onStop ends the timer and
 * sound player, and a back-button press reaches the host only after the animation has finished.
 */
package pelrevo;

import prirario.pelrevo.R;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class PelreVoResult extends Fragment implements View.OnClickListener {
    private ProgressBar loveProgress;
    private TextView coupleNameText;
    private Button backButton;
    private TextView percentText;
    private int percent, progress;
    /**
     * False until the bar reaches the score, so an early press on the back button is ignored.
     */
    private boolean isActive;
    private MediaPlayer resultSound;
    private Timer waitTime;
    private OnFragmentInteractionListener mListener;

    public PelreVoResult() {
        // Required empty public constructor
    }

    @Override
    public void onStart() {
        super.onStart();
        isActive = false;
        Bundle bundle = getArguments();
        resultSound = MediaPlayer.create(getContext(), R.raw.congrat);
        String[] comments = getResources().getStringArray(R.array.love_comments);
        String coupleName = bundle.getString("coupleName");
        percent = bundle.getInt("score");
        final String addComment;
        // The last three comments are kept for high scores, counted from the end: 97 and above
        // takes the last, 91–96 the one before, 81–90 the third from last, and 80 or below the
        // first. A score of 93 picks comments[length - 2].
        if (percent > 96) {
            addComment = comments[comments.length - 1];
        } else  if (percent <= 96 && percent > 90) {
            addComment = comments[comments.length - 2];
        } else if (percent <= 90 && percent > 80) {
            addComment = comments[comments.length - 3];
        } else {
            addComment = comments[0];
        }

        backButton = getView().findViewById(R.id.backmenu_button);
        backButton.setOnClickListener(this);
        percentText = getView().findViewById(R.id.percent_text);
        coupleNameText = getView().findViewById(R.id.couple_name_txt);
        coupleNameText.setText(coupleName);
        loveProgress = getView().findViewById(R.id.love_result_progressbar);
        // Stretches the bar to three times its height.
        loveProgress.setScaleY(3f);
        progress = 0;

        waitTime = new Timer();
        // The first tick comes after 100 ms, then one every 100 ms, so a score of 85 finishes
        // after about 85 ticks, roughly 8.5 seconds; a score of 0 or less finishes on the first
        // tick.
        waitTime.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                Activity activity = getActivity();
                // The fragment may have been detached while the animation runs
                if (activity == null) {
                    waitTime.cancel();
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        // Counts whole percent points, one per tick, and is reset to 0 in onStart
                        // before the timer begins.
                        progress++;
                        if (loveProgress != null) {
                            // Scales the percent to the bar's max: max 1000 and progress 45 give
                            // 450. Multiplying before dividing keeps integer division from losing
                            // the value.
                            int currentProgress = loveProgress.getMax() * progress / 100;
                            loveProgress.setProgress(currentProgress);
                        }
                        // At this point the bar shows the score, since progress has reached
                        // percent; a score of 85 leaves the bar at 85% of its max.
                        if (progress >= percent) {
                            backButton.setAlpha(1f);
                            isActive = true;
                            waitTime.cancel();
                            resultSound.start();
                            percentText.setText(percent + "% " + addComment);
                        }
                    }
                });
            }
        }, 100, 100);
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart makes a new timer and player, so the old ones end here.
        waitTime.cancel();
        resultSound.release();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_love_test_result, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // mListener is null after onDetach, and isActive becomes true only once the animation
        // ends.
        if (mListener != null && isActive) {
            mListener.onFragmentInteraction();
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }
}
