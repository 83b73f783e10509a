// Stand-in for Google Mobile Ads (an ad service; no served version has the API the app calls): a rewarded
// interstitial ad. A load fills (or not, with MobileAds.noFill); a shown ad is displayed, rewards
// (unless MobileAds.closeBeforeReward) and is closed, each callback later on the main looper.
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewarded.RewardItem;

public class RewardedInterstitialAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedInterstitialAdLoadCallback loadCallback) {
        MobileAds.post(() -> {
            if (MobileAds.noFill) {
                loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill for " + adUnitId));
            } else {
                loadCallback.onAdLoaded(new RewardedInterstitialAd());
            }
        });
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(getClass().getName());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        MobileAds.post(() -> callback.onAdShowedFullScreenContent());
        if (!MobileAds.closeBeforeReward) {
            MobileAds.post(() -> rewardListener.onUserEarnedReward(new RewardItem()));
        }
        MobileAds.post(() -> callback.onAdDismissedFullScreenContent());
    }
}
