/*
 * Covers the zodiac part: a year, from the year picker or from onSelectedYear called directly,
 * picks one of twelve animals, shown as an image and two WebView tabs. Their pages come from a
 * "ZodiacViet." asset folder named after the animal's drawable. The animal spinner can switch
 * animals, after which no year is shown.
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

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import zodiac.GetYear;
import zodiac.ZodiacPage;

@RunWith(RobolectricTestRunner.class)
public class ZodiacTest {

    private static final String ASSETS = "file:///android_asset/";
    /**
     * Animals in cycle order from the year 1900: the index is (year - 1900) % 12, so 2000 gives
     * 100 % 12 = 4, the dragon.
     */
    private static final int[] ANIMALS = {R.drawable.mouse, R.drawable.buffalo, R.drawable.tiger, R.drawable.cat,
            R.drawable.dragon, R.drawable.snake, R.drawable.horse, R.drawable.goat, R.drawable.monkey,
            R.drawable.chicken, R.drawable.dog, R.drawable.pig};

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openZodiac() {
        controller = Host.start(new Intent());
        main = controller.get();
        Host.openTab(main, 2);
    }

    private String page(int webView) {
        return shadowOf((WebView) main.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void aYearOpensItsAnimalAndTheSpinnerOpensAnother() throws Exception {
        assertTrue(Host.screen(main) instanceof GetYear);
        ((DatePicker) main.findViewById(R.id.yearPicker)).updateDate(2000, 0, 1);
        // The year picker is set to 2000; the click's fragment change is posted to the main looper
        // and run by the idle below.
        main.findViewById(R.id.nextZodiac_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Host.screen(main) instanceof ZodiacPage);
        assertEquals("2000", ((TextView) main.findViewById(R.id.zodiac_year_text)).getText().toString());
        assertEquals(R.drawable.dragon, Host.image(main, R.id.zodiac_image));
        Spinner animals = main.findViewById(R.id.spinner_vietzodiac);
        assertEquals("Dragon", animals.getSelectedItem());
        assertEquals(Arrays.asList("Overview", "This year"), Host.tabLabels(main.findViewById(R.id.tabhost_viet)));
        Host.restart(controller);
        assertEquals(Arrays.asList("Overview", "This year"), Host.tabLabels(main.findViewById(R.id.tabhost_viet)));
        // The folder name joins "ZodiacViet." and the drawable's entry name; the year page is the
        // fixed year2017 file.
        assertEquals(ASSETS + "ZodiacViet.dragon/overview.html", page(R.id.viet_overview_webview));
        assertEquals(ASSETS + "ZodiacViet.dragon/year2017.html", page(R.id.viet_2017_webview));

        Host.pick(animals, 0);
        // After a spinner choice the year text shows the undefined string instead of a year.
        assertEquals(main.getString(R.string.undefined), ((TextView) main.findViewById(R.id.zodiac_year_text)).getText().toString());
        assertEquals(R.drawable.mouse, Host.image(main, R.id.zodiac_image));
        assertEquals(ASSETS + "ZodiacViet.mouse/overview.html", page(R.id.viet_overview_webview));
    }

    @Test
    public void twelveYearsInARowGoRoundTheAnimalsWithTheirPages() throws Exception {
        // Twelve years in a row hit each index once: 2016 gives 116 % 12 = 8, the monkey, and 2027
        // gives 7, the goat.
        for (int year = 2016; year < 2028; year++) {
            main.onSelectedYear(year);
            shadowOf(Looper.getMainLooper()).idle();
            int animal = ANIMALS[(year - 1900) % 12];
            assertEquals(year + "", animal, Host.image(main, R.id.zodiac_image));
            // getResourceEntryName gives the drawable's name, such as dragon, and so the folder
            // the pages must come from.
            String folder = "ZodiacViet." + main.getResources().getResourceEntryName(animal);
            assertEquals(ASSETS + folder + "/overview.html", page(R.id.viet_overview_webview));
            // open throws on a missing asset, failing the test for that year.
            main.getAssets().open(folder + "/overview.html").close();
            main.getAssets().open(folder + "/year2017.html").close();
        }
    }
}
