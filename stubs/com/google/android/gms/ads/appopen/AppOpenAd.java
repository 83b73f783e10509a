// Stand-in for Google Mobile Ads (an ad service; no served version has the API the app calls): an app-open
// ad. A load fills (or not, with MobileAds.noFill); a shown ad is displayed and then closed, each
// callback later on the main looper.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    private FullScreenContentCallback callback;

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback loadCallback) {
        MobileAds.post(() -> {
            if (MobileAds.noFill) {
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill for " + adUnitId));
            } else {
                loadCallback.onAdLoaded(new AppOpenAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        MobileAds.post(() -> callback.onAdShowedFullScreenContent());
        MobileAds.post(() -> callback.onAdDismissedFullScreenContent());
    }
}
