// Stand-in for Firebase Analytics (an analytics service; its dependencies are not served): writes
// every event it is given to the Android log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", "logEvent: " + name + " " + params);
    }
}
