// Stand-in for the AppLovin MAX SDK (an ad service): a rewarded ad, which rewards the user before
// it closes unless a test sets AppLovinSdk.closeBeforeReward.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxRewardedAd extends MaxInterstitialAd {
    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }

    @Override
    protected void reward(MaxAd ad) {
        if (!AppLovinSdk.closeBeforeReward) {
            AppLovinSdk.post(() -> ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward()));
        }
    }
}
