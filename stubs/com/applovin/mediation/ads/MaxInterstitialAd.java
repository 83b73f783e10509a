// Stand-in for the AppLovin MAX SDK (an ad service): a full-screen ad. A load fills (or not, with
// AppLovinSdk.noFill); a shown ad is displayed and then closed, each callback later on the main
// looper.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    protected final String adUnitId;
    protected MaxAdListener listener;
    private boolean ready = false;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AppLovinSdk.post(() -> {
            if (AppLovinSdk.noFill) {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No fill for " + adUnitId));
                return;
            }
            ready = true;
            listener.onAdLoaded(new MaxAd(adUnitId));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        MaxAd ad = new MaxAd(adUnitId);
        AppLovinSdk.post(() -> listener.onAdDisplayed(ad));
        reward(ad);
        AppLovinSdk.post(() -> listener.onAdHidden(ad));
    }

    /** A rewarded ad rewards between its display and its close. */
    protected void reward(MaxAd ad) {
    }
}
