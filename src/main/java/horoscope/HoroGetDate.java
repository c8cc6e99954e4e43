/*
 * Collects a birth date from a date picker and hands it to the host activity. The host must
 * implement onSelectDate, which is checked on attach. The button listener is wired in onStart,
 * after the view exists. Each confirm press builds a fresh three-element array ordered by the
 * Constants indexes and passes it to onSelectedDate.
 */
package horoscope;

import Util.Constants;

import prirario.pelrevo.R;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link onSelectDate} interface
 * to handle interaction events.
 */

public class HoroGetDate extends Fragment implements View.OnClickListener {
    private Button nextButton;
    onSelectDate mCallBack;
    private DatePicker datePicker;
    /**
     * Replaced by a new array on every confirm press, so a later press does not overwrite an array
     * already passed to the callback.
     */
    int yourDates[];

    public interface onSelectDate {
        void onSelectedDate(int date[]);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement onSelectDate fails here at attach time with a
            // ClassCastException, not later when the confirm button is pressed.
            mCallBack = (onSelectDate) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    public HoroGetDate() {
        // Required empty public constructor
    }

    @Override
    public void onStart() {
        super.onStart();
        nextButton = getView().findViewById(R.id.date_confirm_button);
        nextButton.setOnClickListener(this);
        datePicker = getView().findViewById(R.id.horo_datepicker);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_horo_get_date, container, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.date_confirm_button:
                yourDates = new int[3];
                yourDates[Constants.DATE] = datePicker.getDayOfMonth();
                // DatePicker months run 0 to 11, so adding one stores 1 to 12; a March pick gives
                // 2 + 1 = 3.
                yourDates[Constants.MONTH] = datePicker.getMonth() + 1;
                yourDates[Constants.YEAR] = datePicker.getYear();
                mCallBack.onSelectedDate(yourDates);
                break;
        }
    }
}
