// Stand-in for Google Mobile Ads (an ad service; no served version has the API the app calls): loads a
// native ad, which fills later on the main looper unless a test sets MobileAds.noFill; then its ad
// listener hears the failure.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener listener;
    private final AdListener adListener;

    private AdLoader(String adUnitId, NativeAd.OnNativeAdLoadedListener listener, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            if (!MobileAds.noFill) {
                listener.onNativeAdLoaded(new NativeAd("Native ad of " + adUnitId));
            } else {
                adListener.onAdFailedToLoad(new LoadAdError(3, "No fill for " + adUnitId));
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener listener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withAdListener(AdListener adListener) {
            this.adListener = adListener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, listener, adListener);
        }
    }
}
