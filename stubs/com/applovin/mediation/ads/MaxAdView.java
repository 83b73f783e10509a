// Stand-in for the AppLovin MAX SDK (an ad service): a banner view. A load fills (or not, with
// AppLovinSdk.noFill) later on the main looper, and with auto-refresh loads again every
// REFRESH_MILLIS until the view is destroyed; a tap is a click that expands the ad.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    public static final long REFRESH_MILLIS = 10_000;
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private boolean autoRefresh = false;
    private boolean destroyed = false;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        setOnClickListener(v -> {
            listener.onAdClicked(new MaxAd(adUnitId));
            listener.onAdExpanded(new MaxAd(adUnitId));
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void loadAd() {
        AppLovinSdk.post(() -> {
            if (destroyed) {
                return;
            }
            if (AppLovinSdk.noFill) {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No fill for " + adUnitId));
            } else {
                listener.onAdLoaded(new MaxAd(adUnitId));
            }
            if (autoRefresh) {
                new Handler(Looper.getMainLooper()).postDelayed(this::loadAd, REFRESH_MILLIS);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
