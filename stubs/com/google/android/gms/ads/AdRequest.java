// Stand-in for Google Mobile Ads (an ad service; no served version has the API the app calls): an ad
// request.
package com.google.android.gms.ads;

import android.content.Context;
import android.provider.Settings;

public class AdRequest {
    /** True when this device's id is among the configured test device ids. */
    public boolean isTestDevice(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return MobileAds.getRequestConfiguration().getTestDeviceIds().contains(deviceId);
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
