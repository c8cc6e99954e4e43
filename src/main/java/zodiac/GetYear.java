/*
 * Lets the user pick a date and passes only its year to the host activity, which must implement
 * onSelectYear. onCreateView inflates the layout, and onAttach casts the host to the callback.
 * onStart then looks up the picker and button and makes this fragment the button's click listener.
 * Each click reads the picker's current year and hands it to the host.
 */
package zodiac;

import prirario.pelrevo.R;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

public class GetYear extends Fragment implements View.OnClickListener{

    public interface onSelectYear{
        void onSelectedYear(int year);
    }

    // Callback
    private onSelectYear mCallBack;

    // Widgets
    private DatePicker datePicker;
    private Button nextButton;

    public GetYear() {
        // Required empty public constructor
    }

    @Override
    public void onStart() {
        super.onStart();

        // setup widgets
        nextButton = getView().findViewById(R.id.nextZodiac_button);
        nextButton.setOnClickListener(this);
        datePicker = getView().findViewById(R.id.yearPicker);

    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);

        // The host activity must implement onSelectYear
        try{
            // A host that lacks the interface fails here, when the fragment is attached, rather
            // than on the first click.
            mCallBack = (onSelectYear) activity;
        }catch (ClassCastException e){
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_get_year, container, false);
    }

    @Override
    public void onClick(View v){
        // Only the year is passed on; the picked month and day are dropped.
        mCallBack.onSelectedYear(datePicker.getYear());
    }

}
