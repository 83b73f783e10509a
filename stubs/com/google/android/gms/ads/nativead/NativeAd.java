// Stand-in for Google Mobile Ads (an ad service; no served version has the API the app calls): a native ad.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    private final String headline;

    public NativeAd(String headline) {
        this.headline = headline;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public String getHeadline() {
        return headline;
    }

    public void destroy() {
    }
}
