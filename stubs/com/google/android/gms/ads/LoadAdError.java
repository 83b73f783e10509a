// Stand-in for Google Mobile Ads (an ad service; no served version has the API the app calls): why a load
// failed.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
