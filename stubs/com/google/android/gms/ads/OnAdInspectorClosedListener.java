// Stand-in for Google Mobile Ads (an ad service; no served version has the API the app calls).
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdInspectorError error);
}
