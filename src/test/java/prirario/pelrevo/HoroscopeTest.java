/*
 * Drives the horoscope part of MainActivity under Robolectric: each test starts the activity
 * through Host, opens menu tab 0, and then works the birth-date picker, the sign spinner and the
 * four WebView tabs. pages() reads back what the tabs loaded and checks each page against the
 * packaged assets. The other tests check Controller's sign lookup and that every page a tab could
 * load exists.
 */
package prirario.pelrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import Util.Controller;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import horoscope.HoroGetDate;
import horoscope.HoroPage;

@RunWith(RobolectricTestRunner.class)
public class HoroscopeTest {

    /**
     * Prefix of the URLs a WebView uses for packaged assets; stripping it leaves the path that
     * AssetManager.open expects.
     */
    private static final String ASSETS = "file:///android_asset/";

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openHoroscope() {
        controller = Host.start(new Intent());
        main = controller.get();
        Host.openTab(main, 0);
    }

    /** The four tabs' pages, each checked to exist among the assets. */
    private String[] pages() throws IOException {
        int[] views = {R.id.overview_webview, R.id.today_webview, R.id.thismonth_webview, R.id.thisyear_webview};
        String[] urls = new String[views.length];
        for (int i = 0; i < views.length; i++) {
            urls[i] = shadowOf((WebView) main.findViewById(views[i])).getLastLoadedUrl();
            assertTrue(urls[i], urls[i].startsWith(ASSETS));
            // The page must open and its first byte must be above zero; read() returns -1 at the
            // end of the stream, so an empty page fails.
            try (InputStream page = main.getAssets().open(urls[i].substring(ASSETS.length()))) {
                assertTrue(page.read() > 0);
            }
        }
        return urls;
    }

    @Test
    public void aBirthDateOpensItsSignAndTheSpinnerOpensAnother() throws Exception {
        assertTrue(Host.screen(main) instanceof HoroGetDate);
        ((DatePicker) main.findViewById(R.id.horo_datepicker)).updateDate(1990, 7, 25);
        // DatePicker months start at 0, so the 7 set above is August: 25 August falls in Virgo,
        // whose range below is written as day.month.
        main.findViewById(R.id.date_confirm_button).performClick();
        // The click's screen change is posted to the main looper; idling runs it before the
        // fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Host.screen(main) instanceof HoroPage);
        assertEquals(R.drawable.xunu, Host.image(main, R.id.sign_image));
        assertEquals("23.8 - 22.9", ((TextView) main.findViewById(R.id.sign_date_text)).getText().toString());
        Spinner signs = main.findViewById(R.id.sign_spinner);
        assertEquals("Virgo", signs.getSelectedItem());
        assertEquals(Arrays.asList("Overview", "Today", "This month", "This year"), Host.tabLabels(main.findViewById(R.id.tabhost)));
        // Tab labels are checked before and after a stop and restart, so the restarted fragment
        // must build the same four tabs again.
        Host.restart(controller);
        assertEquals(Arrays.asList("Overview", "Today", "This month", "This year"), Host.tabLabels(main.findViewById(R.id.tabhost)));
        // The day and month pages follow Controller's values for today, while the year page is the
        // fixed year2017 file.
        assertEquals(Arrays.asList(ASSETS + "virgo/overview.html",
                ASSETS + "virgo/days/" + Controller.getDayOfWeek() + ".html",
                ASSETS + "virgo/month/" + Controller.getMonthOfYear() + ".html",
                ASSETS + "virgo/year2017.html"), Arrays.asList(pages()));

        // Position 3 of the sign spinner is Cancer; the new choice swaps the image and reloads the
        // tabs, as the first page shows.
        Host.pick(signs, 3);
        assertEquals(R.drawable.cugiai, Host.image(main, R.id.sign_image));
        assertEquals("Cancer", ((Spinner) main.findViewById(R.id.sign_spinner)).getSelectedItem());
        assertEquals(ASSETS + "cancer/overview.html", pages()[0]);
    }

    @Test
    public void eachSignsDateRangeStartsAndEndsInThatSign() {
        String[] ranges = main.getResources().getStringArray(R.array.sign_date_range);
        // Each range reads "day.month - day.month"; both ends are parsed and must map back to the
        // range's own sign, numbered from 1. For "23.8 - 22.9", getSign(23, 8) and getSign(22, 9)
        // must both return that sign.
        for (int sign = 1; sign <= 12; sign++) {
            for (String end : ranges[sign - 1].split(" - ")) {
                String[] dayMonth = end.split("\\.");
                assertEquals(end, sign, Controller.getSign(Integer.parseInt(dayMonth[0]), Integer.parseInt(dayMonth[1])));
            }
        }
        // Month 13 lies outside every range, and getSign answers 0.
        assertEquals(0, Controller.getSign(1, 13));
    }

    @Test
    public void everyPageTheTabsCanLoadExists() throws IOException {
        String[] days = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
        String[] months = {"jan", "feb", "mar", "apr", "may", "jun", "jul", "aug", "sep", "oct", "nov", "dec"};
        for (String folder : main.getResources().getStringArray(R.array.sign_name_list)) {
            for (String day : days) {
                // open throws IOException on a missing asset, which fails the test; each stream is
                // closed at once.
                main.getAssets().open(folder + "/days/" + day + ".html").close();
            }
            for (String month : months) {
                main.getAssets().open(folder + "/month/" + month + ".html").close();
            }
            main.getAssets().open(folder + "/overview.html").close();
            main.getAssets().open(folder + "/year2017.html").close();
        }
    }
}
