/*
 * Shows one zodiac sign chosen by the arguments bundle: a year caption, an image, a spinner
 * listing every sign, and two tabs whose web views load per-sign HTML from the app's assets.
 * onAttach binds the host activity as the onSelecteZodiac callback. onStart reads "yourYear" and
 * "yearIndex" and builds the widgets, so the arguments must be set before the fragment starts. A
 * spinner selection reaches the host only after the user has touched the spinner. The fragment
 * itself never changes the shown sign.
 */
package zodiac;

import Util.Controller;

import prirario.pelrevo.R;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

public class ZodiacPage extends Fragment implements View.OnTouchListener, AdapterView.OnItemSelectedListener{

    public interface onSelecteZodiac{
        void selectedZodiac(int index);
    }


    public onSelecteZodiac mCallBack;

    /**
     * Reset in each onStart and set by onTouch, this flag gates onItemSelected, so a selection
     * made from code is not reported.
     */
    private boolean isPlayerTouched;

    // Widgets
    private TextView zodiacYear;
    private ImageView zodiacImage;
    private Spinner zodiacSpinner;
    private TabHost tabHost;
    private WebView overviewWebView;
    private WebView thisyearWebView;


    private int year;
    private int yearIndex;


    public ZodiacPage() {
        // Required empty public constructor
    }


    @Override
    public void onStart() {
        super.onStart();

        // initialize
        isPlayerTouched = false;

        // get bundle data
        Bundle arg = this.getArguments();
        // getArguments must not be null here. A missing key reads as 0, which shows the undefined
        // label for year and picks the first sign for yearIndex.
        year = arg.getInt("yourYear");
        yearIndex = arg.getInt("yearIndex");

        // convert year to string
        String yearTitle = "" + year;
        // A year of 0 means unknown, so the caption shows the undefined string instead of "0".
        if (year == 0){
            yearTitle = getString(R.string.undefined);
        }

        // create zodiac link list
        final String[] zodiacListLink = getResources().getStringArray(R.array.zodiacs_list_link);


        // setup widgets
        zodiacImage = getView().findViewById(R.id.zodiac_image);


        // get spinners
        zodiacSpinner = getView().findViewById(R.id.spinner_vietzodiac);
        ArrayAdapter<String> signArrayAdapter = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_item, getResources().getStringArray(R.array.zodiacs_list));
        zodiacSpinner.setAdapter(signArrayAdapter);
        zodiacSpinner.setOnItemSelectedListener(this);
        zodiacSpinner.setOnTouchListener(this);

        // set default current value
        zodiacSpinner.setSelection(yearIndex, true);

        // Parse TextView
        this.zodiacYear = getView().findViewById(R.id.zodiac_year_text);
        zodiacYear.setText(yearTitle);

        // set image
        zodiacImage.setImageResource(Controller.getZodiacResourceID(yearIndex));


        // get tabhost
        tabHost = getView().findViewById(R.id.tabhost_viet);
        // setup is needed before tabs are added to a TabHost that is found by id.
        tabHost.setup();

        // Tabs are added once per view; a restart keeps them.
        if (tabHost.getCurrentTab() == -1) {
            TabHost.TabSpec specOverView = tabHost.newTabSpec(getString(R.string.overview));
            specOverView.setIndicator(getString(R.string.overview));
            specOverView.setContent(R.id.viet_overview_tab);
            // add to tabhost
            tabHost.addTab(specOverView);


            TabHost.TabSpec specThisYear = tabHost.newTabSpec(getString(R.string.thisyear));
            specThisYear.setIndicator(getString(R.string.thisyear));
            specThisYear.setContent(R.id.viet_2017_tab);
            // add to tabhost
            tabHost.addTab(specThisYear);
        }


        overviewWebView = getView().findViewById(R.id.viet_overview_webview);
        overviewWebView.getSettings().setJavaScriptEnabled(true);
        String overviewURL = "file:///android_asset/ZodiacViet." + zodiacListLink[yearIndex] + "/overview.html";
        overviewWebView.loadUrl(overviewURL);

        thisyearWebView = getView().findViewById(R.id.viet_2017_webview);
        thisyearWebView.getSettings().setJavaScriptEnabled(true);
        // This uses the same folder as the overview, with a different page file inside it.
        String thisyearURL = "file:///android_asset/ZodiacViet." + zodiacListLink[yearIndex] + "/year2017.html";
        thisyearWebView.loadUrl(thisyearURL);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement onSelecteZodiac
        try{
            mCallBack = (onSelecteZodiac) activity;
        }catch (ClassCastException e) {
            throw e;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_zodiac_page, container, false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        isPlayerTouched = true;
        // Returning false leaves the touch unconsumed, so the spinner still opens its dropdown.
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (isPlayerTouched){
            // position shares its indexing with yearIndex, because both index the same
            // zodiacs_list adapter.
            mCallBack.selectedZodiac(position);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}
