/*
 * Reaches the menu by the path a device takes: Host.runSplash lets the splash run in real time
 * until it sends its intent, and that same intent then starts MainActivity. The menu's contents go
 * to standard output and its rendered window to a PNG file.
 */
package prirario.pelrevo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device would (README): the splash, then MainActivity on the menu, which it
 * prints and saves as target/menu.png. Not a test: only its own command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launch {

    @Test
    public void start() throws Exception {
        Intent intent = Host.runSplash(Robolectric.buildActivity(SplashActivity.class).setup().get());
        System.out.println("Splash done, starting " + intent.getComponent().getShortClassName());
        MainActivity main = Host.start(intent).get();

        for (String tab : Host.tabLabels(main.findViewById(R.id.menu_tab))) {
            System.out.println("Tab: " + tab);
        }
        Spinner languages = main.findViewById(R.id.lang_spinner);
        for (int i = 0; i < languages.getCount(); i++) {
            System.out.println("Language: " + languages.getItemAtPosition(i));
        }
        System.out.println("Button: " + ((Button) main.findViewById(R.id.menu_start_button)).getText());

        // The native graphics mode and the 360 by 640 dp qualifiers give the decor view real
        // pixels and a nonzero size; createBitmap rejects a zero width or height.
        View root = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        File file = new File("target/menu.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
