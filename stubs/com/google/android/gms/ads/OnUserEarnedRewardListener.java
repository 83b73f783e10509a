// Stand-in for Google Mobile Ads (an ad service; no served version has the API the app calls).
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
