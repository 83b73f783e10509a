// Stand-in for Google Mobile Ads (an ad service; no served version has the API the app calls): the
// events of a full-screen ad on screen.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
