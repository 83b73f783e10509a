// Stand-in for Google Mobile Ads (an ad service; no served version has the API the app calls): hears
// that an ad failed to load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
