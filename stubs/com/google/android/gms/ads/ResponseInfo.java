// Stand-in for Google Mobile Ads (an ad service; no served version has the API the app calls): what
// served an ad.
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String mediationAdapterClassName;

    public ResponseInfo(String mediationAdapterClassName) {
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getMediationAdapterClassName() {
        return mediationAdapterClassName;
    }
}
