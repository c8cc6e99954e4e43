package prirario.pelrevo;

import Util.Constants;
import Util.Controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import horoscope.HoroGetDate;
import horoscope.HoroPage;

import java.util.Locale;

import pelrevo.Comment;
import pelrevo.GetInfo;
import pelrevo.PelreVoResult;
import pelrevo.Quiz;

import zodiac.GetYear;
import zodiac.ZodiacPage;

/**
 * This single activity shows one fragment at a time in fragment_container. Each fragment reports
 * through one of the listed interfaces, and this class swaps in the next screen.
 */
public class MainActivity extends FragmentActivity implements Menu.onSelectCatagory, GetInfo.OnShowInfo,
        Comment.OnToQuiz,
        Quiz.OnFinishedQuiz,
        HoroGetDate.onSelectDate,
        GetYear.onSelectYear,
        HoroPage.OnReselectSign,
        ZodiacPage.onSelecteZodiac,
        PelreVoResult.OnFragmentInteractionListener{

    // sub fragments
    private Menu menuFragment;
    private GetInfo getInfoFragment;
    private Comment commentFragment;
    private Quiz quizFragment;
    private HoroGetDate horoGetDateFragment;
    private HoroPage horoPageFragment;
    private GetYear getYearFragment;
    private ZodiacPage zodiacPageFragment;
    private PelreVoResult pelreVoResultFragment;

    private InterstitialAd mInterstitialAd;


    private int yourSignIndex = 0;
    private int friendSignIndex = 0;

    private String defaultLang;
    /**
     * Indexed by the language spinner position (category minus 10). Positions 0 and 1 both select
     * English, and the spinner must offer no more than four entries.
     */
    private final String[] LANGS = {"en", "en", "de", "vi"};

    private String yourName;
    private String friendName;

    /**
     * Both arrays are read with Constants.DATE, MONTH and YEAR.
     */
    private int[] yourDates;
    private int[] friendDates;

    private int category;

    private static final String TOAST_TEXT = "Test ads are being shown. "
            + "To show live ads, replace the ad unit ID in res/values/strings.xml "
            + "with your own ad unit ID.";

    public static enum GameState{
        menu, pelrevo, astro
    }

    public GameState currentState;
    private boolean isMenu;
    private int loveScore;
    private MediaPlayer touchSound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set by exitDialog when leaving from the menu. finish() does not return early, so the
        // rest of onCreate still runs before the activity is destroyed.
        if ((getIntent().getBooleanExtra("Exit_me", false))) {
            finish();
        }

        defaultLang = Locale.getDefault().getLanguage();

        AudioManager manager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // Forces the music stream to volume 5 on every launch. Flags 0 means no volume UI is
        // shown.
        manager.setStreamVolume(AudioManager.STREAM_MUSIC,5,0);

        setContentView(R.layout.activity_main);

        touchSound = MediaPlayer.create(this, R.raw.touchbutton);


        isMenu = true;
        loveScore = 0;

        // banner ad
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        // interstitial ad
        mInterstitialAd = newInterstitialAd();

        loadInterstitial();

        if (findViewById(R.id.fragment_container) != null) {
            // we will load:
            //  (1) a MenuFragment for basic menu
            //  (2) a GetInfoFragment for getting names & birthdates
            //  (3) a CommentFragment for showing result
            //  (4) a QuizFragment for choosing answers
            //  (5) a HoroGetDate for getting birthdate to show horoscope comment
            //  (5') a GetYear for choosing which year to show zodiac
            //  (6) a HoroPage to show horoscope info
            //  (6') A ZodiacPage to show zodiac info


            // However, if we're being restored from a previous state,
            // then we don't need to do anything; the MainActivity
            // is automatically restored to its previous state,
            // including the Menu or the PelreVo ...
            if (savedInstanceState == null) {
                // Create a new Fragment to be placed in the activity layout
                currentState = GameState.menu;
                menuFragment = new Menu();
                // Add the fragment to the '_container' FrameLayout
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, menuFragment).commit();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        touchSound.release();
    }

    /**
     * Only onAdClosed moves the flow on. A failed load leaves isLoaded() false, so
     * showInterstitial skips straight to goAfterAds.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                goAfterAds();
            }
        });
        return interstitialAd;
    }

    /**
     * Runs the next step on the UI thread after 500 ms. The target depends on currentState:
     * pelrevo shows the result, astro returns to the menu, and menu does nothing.
     */
    private void goAfterAds(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Do something on UiThread
                Handler mHandler = new Handler();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        switch (currentState) {
                            case pelrevo:
                                showPelreVoResult();
                                break;
                            case astro:
                                backToMenu();
                            default:
                                break;
                        }
                    }
                }, 500L);
            }
        });
    }

    /**
     * Shared by finishing the quiz and by "back to menu" in the exit dialog. With or without an
     * ad, the next screen always comes from goAfterAds.
     */
    private void showInterstitial() {
        // Show the ad if it's ready. Otherwise go on without it.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            goAfterAds();
        }
    }

    /**
     * The interstitial is loaded only here, called once from onCreate.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCatagorySelected(int catagory) {
        // to use sub fragments
        goCategory(catagory);
    }

    /**
     * Values of 10 and up come from the language spinner (position + 10). Lower values come from
     * the menu tabs. isMenu is cleared and a back stack entry is added for any value below 10.
     */
    private void goCategory(int catagory) {
        touchSound.start();

        if (catagory >= 10){
            // For example, spinner position 3 sends 13, which selects LANGS[3], "vi".
            setLocale(LANGS[catagory-10]);
        } else {
            // Create new fragment and transaction
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // Replace whatever is in the fragment_container view with this fragment,
            // and add the transaction to the back stack so the user can navigate back
            isMenu = false;
            switch (catagory) {
                case Constants.LOVE_TEST_CATAGORY:
                    currentState = GameState.pelrevo;
                    getInfoFragment = new GetInfo();
                    transaction.replace(R.id.fragment_container, getInfoFragment);
                    break;
                case Constants.HOROSCOPE_CATAGORY:
                    currentState = GameState.astro;
                    horoGetDateFragment = new HoroGetDate();
                    transaction.replace(R.id.fragment_container, horoGetDateFragment);
                    break;
                case Constants.ZODIAC_CATAGORY:
                    currentState = GameState.astro;
                    getYearFragment = new GetYear();
                    transaction.replace(R.id.fragment_container, getYearFragment);
                default:

                    break;
            }

            transaction.addToBackStack(null);

            // Commit the transaction
            transaction.commit();
        }
    }

    /**
     * Changes the locale of the app resources, then starts a fresh MainActivity and finishes this
     * one. The new instance gets no saved state, so it opens on the menu.
     */
    public void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        Intent refresh = new Intent(this, MainActivity.class);
        startActivity(refresh);
        finish();
    }

    @Override
    public void toShowInfo(String yourName, String friendName, int[] yourDates, int[] friendDates) {

        touchSound.start();

        this.yourName = yourName;
        this.friendName = friendName;
        this.yourDates = yourDates;
        this.friendDates = friendDates;

        // getSign yields 1..12, or 0 for a month outside 1..12. These indexes are kept for scoring
        // in onFinishedQuiz.
        yourSignIndex = Controller.getSign(this.yourDates[Constants.DATE],this.yourDates[Constants.MONTH]);
        friendSignIndex = Controller.getSign(this.friendDates[Constants.DATE], this.friendDates[Constants.MONTH]);

        // Create fragment
        commentFragment = new Comment();

        // pass info
        Bundle args = new Bundle();
        args.putString("yourName", yourName);
        args.putString("friendName", friendName);
        args.putInt("yourSignIndex", yourSignIndex);
        args.putInt("friendSignIndex", friendSignIndex);
        commentFragment.setArguments(args);


        // Create new fragment and transaction
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack so the user can navigate back
        transaction.replace(R.id.fragment_container, commentFragment);
        transaction.addToBackStack(null);

        // Commit the transaction
        transaction.commit();
    }

    @Override
    public void onQuiz() {

        touchSound.start();

        // Create fragment
        quizFragment = new Quiz();
        // pass info
        Bundle args = new Bundle();
        args.putString("yourName", yourName);
        args.putString("friendName", friendName);
        quizFragment.setArguments(args);

        // Create new fragment and transaction
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack so the user can navigate back
        transaction.replace(R.id.fragment_container, quizFragment);
        transaction.addToBackStack(null);

        // Commit the transaction
        transaction.commit();
    }

    @Override
    public void onFinishedQuiz(int quizScore) {
        Log.d("Quiz score:", quizScore + "..............");
        // base score from the pair of signs; falls back to 5 for an unknown sign
        try {
            // Both indexes are shifted down by 1, so a sign of 0 gives -1 and lands in the catch.
            loveScore = Constants.SIGN_ARRAY[yourSignIndex - 1][friendSignIndex - 1];
        } catch (ArrayIndexOutOfBoundsException e) {
            loveScore = 5;
        }

        // For example, signs 1 and 5 give SIGN_ARRAY[0][4] = 10, and a quiz score of 12 makes 22.
        loveScore += quizScore;

        // The result screen appears once the ad closes, or at once if no ad is loaded. goAfterAds
        // picks it because currentState is pelrevo.
        showInterstitial();
    }

    private void showPelreVoResult(){
        Bundle args = new Bundle();
        args.putInt("score", loveScore);
        args.putString("coupleName", yourName + " vs " + friendName);
        // Create fragment and give it its arguments
        pelreVoResultFragment = new PelreVoResult();
        pelreVoResultFragment.setArguments(args);

        // Create new fragment and transaction
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack so the user can navigate back
        transaction.replace(R.id.fragment_container, pelreVoResultFragment);
        transaction.addToBackStack(null);

        // Commit the transaction
        transaction.commit();
    }

    @Override
    public void onSelectedDate(int[] date) {
        touchSound.start();

        // The horoscope path sets only your own date. The friend fields keep whatever the love
        // test stored.
        this.yourDates = date;

        yourSignIndex = Controller.getSign(this.yourDates[Constants.DATE], this.yourDates[Constants.MONTH]);

        Bundle args = new Bundle();
        args.putInt("yourSignIndex", yourSignIndex);

        // Create fragment and give it its arguments
        horoPageFragment = new HoroPage();
        horoPageFragment.setArguments(args);

        // Create new fragment and transaction
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack so the user can navigate back
        transaction.replace(R.id.fragment_container, horoPageFragment);
        transaction.addToBackStack(null);

        // Commit the transaction
        transaction.commit();
    }


    @Override
    public void onSelectedYear(int year) {
        touchSound.start();
        Bundle args = new Bundle();
        args.putInt("yourYear", year);
        // For example, 2000 gives 100 % 12 = 4, which getZodiacResourceID maps to dragon. Java's %
        // keeps the dividend's sign, so years before 1900 give negative indexes (1899 gives -1).
        int yearIndex = (year - 1900)%12;
        args.putInt("yearIndex", yearIndex);

        // Create fragment and give it its arguments
        zodiacPageFragment = new ZodiacPage();
        zodiacPageFragment.setArguments(args);

        // Create new fragment and transaction
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack so the user can navigate back
        transaction.replace(R.id.fragment_container, zodiacPageFragment);
        transaction.addToBackStack(null);

        // Commit the transaction
        transaction.commit();
    }

    @Override
    public void reselectedSign(int sign) {

        touchSound.start();

        Bundle args = new Bundle();
        args.putInt("yourSignIndex", sign);

        // Create fragment and give it its arguments
        horoPageFragment = new HoroPage();
        horoPageFragment.setArguments(args);

        // Create new fragment and transaction
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack so the user can navigate back
        transaction.replace(R.id.fragment_container, horoPageFragment);
        transaction.addToBackStack(null);

        // Commit the transaction
        transaction.commit();
    }

    @Override
    public void selectedZodiac(int which) {
        touchSound.start();
        Bundle args = new Bundle();
        args.putInt("yearIndex", which);

        // Create fragment and give it its arguments
        zodiacPageFragment = new ZodiacPage();
        zodiacPageFragment.setArguments(args);

        // Create new fragment and transaction
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack so the user can navigate back
        transaction.replace(R.id.fragment_container, zodiacPageFragment);
        transaction.addToBackStack(null);

        // Commit the transaction
        transaction.commit();

    }

    /**
     * The back key only opens the dialog; other keys are passed on to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // do something on back.
            touchSound.start();
            exitDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    private void exitDialog() {
        String titleString = getString(R.string.exit_title);
        if (!isMenu) titleString = getString(R.string.backmenu_title);
        new AlertDialog.Builder(this).setMessage(titleString)
                .setPositiveButton(R.string.YES, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // To exit from the menu, it relaunches with CLEAR_TOP and Exit_me so the
                        // remaining instance finishes itself in onCreate.
                        if (isMenu) {
                            // main, exit
                            touchSound.start();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("Exit_me", true);
                            startActivity(intent);
                            MainActivity.this.finish();
                        } else {
                            // go back to menu
                            touchSound.start();
                            // goAfterAds leads back to the menu on astro.
                            currentState = GameState.astro;
                            showInterstitial();
                        }
                    }
                }).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setNeutralButton(R.string.rate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.gameLink)));
                startActivity(browserIntent);
            }
        }).show();
    }

    /**
     * Only isMenu changes here, and currentState keeps its last value. The menu is pushed onto the
     * back stack like any other screen.
     */
    private void backToMenu(){

        isMenu = true;
        // Create a new Fragment to be placed in the activity layout
        menuFragment = new Menu();

        // Create new fragment and transaction
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Replace whatever is in the fragment_container view with this fragment,
        // and add the transaction to the back stack so the user can navigate back
        transaction.replace(R.id.fragment_container, menuFragment);
        transaction.addToBackStack(null);

        // Commit the transaction
        transaction.commit();

    }

    @Override
    public void onFragmentInteraction() {
        backToMenu();
    }
}
