// Stand-in for Google Mobile Ads (an ad service; no served version has the API the app calls): reads the
// device's advertising id, which may not be done on the main thread.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.os.Looper;

import java.util.UUID;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("getAdvertisingIdInfo called on the main thread");
        }
        return new Info(UUID.nameUUIDFromBytes(context.getPackageName().getBytes()).toString());
    }

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return false;
        }
    }
}
