// Stand-in for Google Mobile Ads (an ad service; no served version has the API the app calls): loads a
// native ad, which fills later on the main looper unless a test sets MobileAds.noFill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener listener;

    private AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            if (!MobileAds.noFill) {
                listener.onNativeAdLoaded(new NativeAd("Native ad of " + adUnitId));
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, listener);
        }
    }
}
