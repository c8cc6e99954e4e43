package prirario.pelrevo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TabHost;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part, shared by the launcher and the tests: the sounds a device would have, the
 * splash run in real time, and MainActivity started from the intent that the splash sends.
 */
final class Host {

    private Host() {
    }

    /** Robolectric's MediaPlayer plays only the data sources registered with it. */
    private static void registerSounds() {
        for (int sound : new int[] {R.raw.touchbutton, R.raw.congrat}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    /** Lets the started splash run until it sends its next intent. */
    static Intent runSplash(SplashActivity splash) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper in real time, as background threads post to it, until done or 20 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Robolectric's TabHost keeps its tabs as specs, not as views: their labels in order. */
    static List<String> tabLabels(TabHost tabHost) {
        List<String> labels = new ArrayList<>();
        List<TabHost.TabSpec> specs = ReflectionHelpers.getField(shadowOf(tabHost), "tabSpecs");
        for (TabHost.TabSpec spec : specs) {
            labels.add(shadowOf(spec).getIndicatorLabel());
        }
        return labels;
    }

    /** Picks a menu tab and presses the start button, as a user does. */
    static void openTab(MainActivity main, int tab) {
        ((TabHost) main.findViewById(R.id.menu_tab)).setCurrentTab(tab);
        main.findViewById(R.id.menu_start_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches a spinner, as a user does before choosing, then chooses the given entry. */
    static void pick(Spinner spinner, int position) {
        long now = SystemClock.uptimeMillis();
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawable resource an ImageView shows. */
    static int image(MainActivity main, int imageView) {
        return shadowOf(((ImageView) main.findViewById(imageView)).getDrawable()).getCreatedFromResId();
    }

    /** Leaves the app and comes back to it: the activity and its fragments stop and start again. */
    static void restart(ActivityController<MainActivity> controller) {
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment screen(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static ActivityController<MainActivity> start(Intent intent) {
        registerSounds();
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }
}
