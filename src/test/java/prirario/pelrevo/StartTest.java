/*
 * Runs the splash in real time until it sends its intent, checks that its bar ended full and that
 * it finished, then starts MainActivity from that intent and expects the menu with three tabs.
 */
package prirario.pelrevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashFillsItsBarThenOpensTheMenu() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Host.runSplash(splash);

        ProgressBar bar = splash.findViewById(R.id.splash_progressbar);
        // The bar must be at its maximum by the time the next activity is sent.
        assertEquals(bar.getMax(), bar.getProgress());
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Host.start(next).get();
        assertTrue(Host.screen(main) instanceof Menu);
        assertEquals(3, Host.tabLabels(main.findViewById(R.id.menu_tab)).size());
    }
}
