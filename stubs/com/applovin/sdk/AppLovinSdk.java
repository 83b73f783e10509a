// Stand-in for the AppLovin MAX SDK (an ad service): initialises at once and answers later on
// the main looper, as the service does. Its ads fill unless a test sets noFill; a rewarded ad
// rewards unless a test sets closeBeforeReward. The app's code never touches the switches.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    public static boolean noFill = false;
    public static boolean closeBeforeReward = false;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk();
    }

    public void initialize(AppLovinSdkInitializationConfiguration config, SdkInitializationListener listener) {
        post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    /** Delivers an SDK callback later on the main looper. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
