/*
 * Gathers two names and birth dates using one name field and one date picker twice. The first
 * valid press stores your entry, relabels the header for the friend and shows a confirm dialog. OK
 * on that dialog flips status to false, so the next press stores the friend's entry. OK on the
 * second dialog sends both names and dates to the host through OnShowInfo.
 */
package pelrevo;

import Util.Constants;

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
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnShowInfo} interface
 * to handle interaction events.
 */

public class GetInfo extends Fragment implements View.OnClickListener {

    Button nextButton;
    TextView titleText;
    TextView nameText;
    DatePicker datePicker;
    String yourName;
    String friendName;
    int[] yourDates;
    int[] friendDates;
    /**
     * True until the first confirm dialog is closed with OK. Both onClick and the dialog branch on
     * it, so it decides whether a press stores your data or the friend's, and whether OK ends the
     * step.
     */
    boolean status = true;

    OnShowInfo mCallBack;

    public interface OnShowInfo {
        void toShowInfo(String yourName, String friendName, int[] yourDates, int[] friendDates);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallBack = (GetInfo.OnShowInfo) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Made on the first start, holding {day, month 1–12, year}; a restart keeps them, as it
        // keeps status.
        if (yourDates == null) {
            yourDates = new int[3];
            friendDates = new int[3];
        }
        nextButton = getView().findViewById(R.id.button_info);
        nextButton.setOnClickListener(this);
        titleText = getView().findViewById(R.id.txt_header_info);
        nameText = getView().findViewById(R.id.edit_name);
        datePicker = getView().findViewById(R.id.datePicker);
    }

    @Override
    public void onClick(View view) {
        // Names under two characters are refused with a toast and nothing is stored: "A" is
        // refused, "Al" passes.
        if (nameText.getText().toString().length() < 2) {
            Toast.makeText(getContext(), R.string.alert_name, Toast.LENGTH_LONG).show();
        } else {
            if (status) {
                titleText.setText(R.string.input_friend_name);
                yourName = nameText.getText().toString();
                yourDates[Constants.DATE] = datePicker.getDayOfMonth();
                // DatePicker months are 0-based, so a March pick is stored as 3.
                yourDates[Constants.MONTH] = datePicker.getMonth() + 1;
                yourDates[Constants.YEAR] = datePicker.getYear();
                // Cleared so the field is empty for the friend's name; the date picker keeps its
                // value.
                nameText.setText("");
                // Shows the entry as name:day/month/year; day 5 of March reads "5/3/" followed by
                // the year.
                dialog(yourName, yourDates[Constants.DATE] + "/" + yourDates[Constants.MONTH] + "/" + yourDates[Constants.YEAR]);
            } else {
                friendName = nameText.getText().toString();
                friendDates[Constants.DATE] = datePicker.getDayOfMonth();
                friendDates[Constants.MONTH] = datePicker.getMonth() + 1;
                friendDates[Constants.YEAR] = datePicker.getYear();
                dialog(friendName, friendDates[Constants.DATE] + "/" + friendDates[Constants.MONTH] + "/" + friendDates[Constants.YEAR]);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_get_info, container, false);
    }

    public GetInfo() {
        // Required empty public constructor
    }

    private void dialog(String name, String date) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.info))
                .setMessage(name + ":" + date)
                .setIcon(R.drawable.heart)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (!status) {
                            // The host receives the two filled arrays themselves, each ordered by
                            // the Constants DATE, MONTH and YEAR indexes.
                            mCallBack.toShowInfo(yourName, friendName, yourDates, friendDates);
                        } else {
                            status = false;
                        }
                    }
                })
                .show();
    }

}
