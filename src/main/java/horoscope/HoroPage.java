/*
 * Shows one zodiac sign's page: its image, its date range, a spinner to switch sign, and four tabs
 * of local HTML text. The host activity supplies the sign through the "yourSignIndex" argument, a
 * 1-based number, and must implement OnReselectSign. onStart fills every view from that number. A
 * spinner choice made by touch is reported back as a new 1-based number, and the host then shows
 * the page for that sign.
 */
package horoscope;

import Util.Controller;

import prirario.pelrevo.R;

import android.app.Activity;
import android.content.res.Resources;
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

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnReselectSign} interface
 * to handle interaction events.
 */
public class HoroPage extends Fragment implements AdapterView.OnItemSelectedListener, View.OnTouchListener {
    public OnReselectSign mCallBack;
    private int signIndex;
    private TextView signDate;
    private ImageView signImage;
    private Spinner signSpinner;
    private WebView overviewWebView, todayWebView, thisMonthWebView, thisyearWebView;
    /**
     * Set only by a touch on the spinner and cleared at each onStart, so selections made by code
     * do not reach the host.
     */
    private boolean isPlayerSelect;
    private TabHost tabHost;

    public HoroPage() {
        // Required empty public constructor
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int index, long id) {
        if (isPlayerSelect) {
            // Spinner positions start at 0 while sign numbers start at 1, so position 4 is
            // reported as sign 5.
            mCallBack.reselectedSign(index + 1);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false lets the spinner still handle the touch and open its list; the flag only
        // marks that the next selection comes from the user.
        isPlayerSelect = true;
        return false;
    }

    public interface OnReselectSign {
        void reselectedSign(int signNumber);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement OnReselectSign fails here with a ClassCastException
            // when attached.
            mCallBack = (OnReselectSign) activity;
        } catch (ClassCastException e) {
            throw e;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared before the setSelection call below, which may fire onItemSelected; with the flag
        // false, that call does not send the sign back to the host and start another page change.
        isPlayerSelect = false;
        Bundle bundle = getArguments();
        // The argument is 1-based, so each string array below is read at signIndex - 1; sign 1
        // reads element 0.
        signIndex = bundle.getInt("yourSignIndex");
        Resources res = getResources();

        String[] signArrayList = res.getStringArray(R.array.sign_name_list);
        String[] signDateArray = res.getStringArray(R.array.sign_date_range);

        signImage = getView().findViewById(R.id.sign_image);
        signImage.setImageResource(Controller.getResourceID(signIndex));
        signDate = getView().findViewById(R.id.sign_date_text);
        signDate.setText(signDateArray[signIndex - 1]);

        signSpinner = getView().findViewById(R.id.sign_spinner);
        // Spinner entries come from sign_name while the asset folder names come from
        // sign_name_list, so both arrays must list signs in the same order for a position to match
        // its folder.
        ArrayAdapter<String> signArrayAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, getResources().getStringArray(R.array.sign_name));
        signSpinner.setAdapter(signArrayAdapter);
        signSpinner.setOnItemSelectedListener(this);
        signSpinner.setOnTouchListener(this);
        // Passing true animates the change; this call runs while isPlayerSelect is false.
        signSpinner.setSelection(signIndex - 1, true);

        //To create tabsing
        tabHost = getView().findViewById(R.id.tabhost);
        tabHost.setup();

        // Tabs are added once per view; a restart keeps them.
        if (tabHost.getCurrentTab() == -1) {
            TabHost.TabSpec specOverView = tabHost.newTabSpec(getString(R.string.overview));
            specOverView.setIndicator(getString(R.string.overview));
            specOverView.setContent(R.id.overview_tab);
            tabHost.addTab(specOverView);

            TabHost.TabSpec specToday = tabHost.newTabSpec(getString(R.string.today));
            specToday.setIndicator(getString(R.string.today));
            specToday.setContent(R.id.today_tab);
            tabHost.addTab(specToday);

            TabHost.TabSpec specThisMonth = tabHost.newTabSpec(getString(R.string.thismonth));
            specThisMonth.setIndicator(getString(R.string.thismonth));
            specThisMonth.setContent(R.id.thismonth_tab);
            tabHost.addTab(specThisMonth);

            TabHost.TabSpec specThisYear = tabHost.newTabSpec(getString(R.string.thisyear));
            specThisYear.setIndicator(getString(R.string.thisyear));
            specThisYear.setContent(R.id.thisyear_tab);
            tabHost.addTab(specThisYear);
        }

        //Load webview at the first tab
        overviewWebView = getView().findViewById(R.id.overview_webview);
        overviewWebView.getSettings().setJavaScriptEnabled(true);

        // Each sign has its own asset folder, named by its entry in sign_name_list. The four pages
        // are overview.html, days/<name>.html, month/<name>.html and a yearly page, with the day
        // and month file names taken from Controller.getDayOfWeek and Controller.getMonthOfYear.
        String url = "file:///android_asset/" + signArrayList[signIndex - 1] + "/overview.html";
        overviewWebView.loadUrl(url);

        //Load webview at the second tab
        todayWebView = getView().findViewById(R.id.today_webview);
        todayWebView.getSettings().setJavaScriptEnabled(true);

        String urltoday = "file:///android_asset/" + signArrayList[signIndex - 1] + "/days/" + Controller.getDayOfWeek() + ".html";
        todayWebView.loadUrl(urltoday);

        //Load webview at the third tab
        thisMonthWebView = getView().findViewById(R.id.thismonth_webview);
        thisMonthWebView.getSettings().setJavaScriptEnabled(true);

        String urlThisMonth = "file:///android_asset/" + signArrayList[signIndex - 1] + "/month/" + Controller.getMonthOfYear() + ".html";
        thisMonthWebView.loadUrl(urlThisMonth);

        //Load webview at the fourth tab
        thisyearWebView = getView().findViewById(R.id.thisyear_webview);
        thisyearWebView.getSettings().setJavaScriptEnabled(true);

        String urlyear = "file:///android_asset/" + signArrayList[signIndex - 1] + "/year2017.html";
        thisyearWebView.loadUrl(urlyear);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_horo_page, container, false);
    }
}
