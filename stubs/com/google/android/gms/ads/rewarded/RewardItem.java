// Stand-in for Google Mobile Ads (an ad service; no served version has the API the app calls): the reward
// a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
