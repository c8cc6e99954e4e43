// Stand-in for the ad service's InterstitialAd (see README): no ad is ever filled, so isLoaded()
// stays false and show() is never reached from the app.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    /** The ad service's code for a request that found no ad. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
