/*
 * Shows a splash layout for about two seconds while a background thread advances its progress bar,
 * then closes itself and starts MainActivity.
 */
package prirario.pelrevo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.ProgressBar;

public class SplashActivity extends AppCompatActivity {

    private static final int RUN_TIME = 2000; // millisecond
    private boolean isActive;
    private ProgressBar splashProgressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_splash);

        splashProgressbar = findViewById(R.id.splash_progressbar);

        // Timing runs off the UI thread, so the layout can draw while the thread sleeps.
        Thread splashThread = new Thread(){
            @Override
            public void run() {
                super.run();
                isActive = true;
                int waited = 0;

                try {
                    // Ten passes of 200 ms each bring waited to 2000, and the last pass reports
                    // full progress.
                    while (isActive && (waited < RUN_TIME)) {
                        sleep(200);
                        waited += 200;
                        updateProgress(waited);
                    }
                }catch(InterruptedException e){

                } finally {
                    // The finally block runs after the loop ends or after an interrupt, so
                    // MainActivity is started in both cases.
                    finish();
                    Intent newIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(newIntent);
                }
            }
        };

        // start thread
        splashThread.start();
    }

    private void updateProgress(int timePassed){
        if (null != splashProgressbar){
            // Multiplying before dividing keeps integer precision: with a max of 100 and 400 ms
            // passed, 100 * 400 / 2000 gives 20.
            final int progressBarMax = splashProgressbar.getMax();

            // calculate the time passed
            final int curProgress = progressBarMax * timePassed / RUN_TIME;

            splashProgressbar.setProgress(curProgress);

        }
    }
}
