package prirario.pelrevo;

import Util.Constants;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TabHost;

/**
 * The start button sends the category of the selected tab. The language spinner sends its position
 * + 10 through the same callback.
 */
public class Menu extends Fragment implements TabHost.OnTabChangeListener,
        View.OnClickListener,
        AdapterView.OnItemSelectedListener,
        View.OnTouchListener {

    // The container Activity must implement this interface so the frag can deliver messages
    public onSelectCatagory mCallBack;

    private TabHost menuTab;
    private Spinner languageSpinner;
    public Button nextButton;

    /**
     * Holds the tag of the current tab. Tags are the localized tab titles, so onClick compares
     * against the same getString values.
     */
    private String whichTab;


    public interface onSelectCatagory{
        public void onCatagorySelected(int catagory);
    }

    /**
     * A Spinner reports its initial selection once its adapter is set. This flag, reset in
     * onStart, keeps that call from changing the language until the user touches the spinner.
     */
    public boolean isPlayerTouched;

    /**
     * Views are looked up here rather than in onCreateView, so getView() is already non-null. This
     * reruns on every start, resetting the touch flag; the tabs and whichTab are set once per view.
     */
    @Override
    public void onStart(){
        super.onStart();
        isPlayerTouched = false;
        // setting for tabhost
        menuTab = getView().findViewById(R.id.menu_tab);
        menuTab.setup();

        // setting for language spinner
        languageSpinner = getView().findViewById(R.id.lang_spinner);
        ArrayAdapter<String> langArrayAdapter =
                new ArrayAdapter<String>(getActivity(),  R.layout.spinner_item,
                getResources().getStringArray(R.array.lang_setting));
        languageSpinner.setAdapter(langArrayAdapter);
        languageSpinner.setOnItemSelectedListener(this);
        languageSpinner.setOnTouchListener(this);

        // Tabs are added once per view; a restart keeps them and the chosen tab.
        if (menuTab.getCurrentTab() == -1) {
            // Matches the first tab added, so the button works before any tab change.
            whichTab = getString(R.string.horoscope);

            // tab Horoscope

            TabHost.TabSpec horoSpec = menuTab.newTabSpec(getString(R.string.horoscope));

            horoSpec.setIndicator(getString(R.string.horoscope));

            horoSpec.setContent(R.id.horoscope_tab);
            menuTab.addTab(horoSpec);

            // tab love test

            TabHost.TabSpec loveSpec = menuTab.newTabSpec(getString(R.string.pelrevo));

            loveSpec.setIndicator(getString(R.string.pelrevo));

            loveSpec.setContent(R.id.love_tab);
            menuTab.addTab(loveSpec);

            // tab zodiac information
            TabHost.TabSpec zodiacSpec = menuTab.newTabSpec(getString(R.string.zodiacs));
            zodiacSpec.setIndicator(getString(R.string.zodiacs));

            zodiacSpec.setContent(R.id.zodiac_tab);
            menuTab.addTab(zodiacSpec);
        }

        menuTab.setOnTabChangedListener(this);

        nextButton = getView().findViewById(R.id.menu_start_button);
        nextButton.setOnClickListener(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }


    @Override
    public void onTabChanged(String s) {
        whichTab = s;
    }

    @Override
    public void onClick(View v) {
        // choose the primary category to go
        if (whichTab.compareTo(getString(R.string.pelrevo)) == 0){
            mCallBack.onCatagorySelected(Constants.LOVE_TEST_CATAGORY);
        } else if (whichTab.compareTo(getString(R.string.zodiacs)) == 0){
            mCallBack.onCatagorySelected(Constants.ZODIAC_CATAGORY);
        }else if (whichTab.compareTo(getString(R.string.horoscope)) == 0){
            mCallBack.onCatagorySelected(Constants.HOROSCOPE_CATAGORY);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // go directly to set the locale
        if (isPlayerTouched) mCallBack.onCatagorySelected(position + 10);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        isPlayerTouched = true;
        // Returns false so the spinner still handles the touch and opens its list.
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // The host activity must implement onSelectCatagory, or attaching fails with
            // ClassCastException.
            mCallBack = (onSelectCatagory) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }
}
