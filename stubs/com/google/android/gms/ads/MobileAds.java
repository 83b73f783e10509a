// Stand-in for Google Mobile Ads (an ad service; no served version has the API the app calls): the
// SDK entry. Its ads fill unless a test sets noFill; a rewarded ad rewards unless a test sets
// closeBeforeReward. The app's code never touches the switches.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {
    public static boolean noFill = false;
    public static boolean closeBeforeReward = false;
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    /** The inspector opens; the user closes it later, with no error. */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        post(() -> listener.onAdInspectorClosed(null));
    }

    /** Delivers an SDK callback later on the main looper. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
