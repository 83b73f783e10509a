// Stand-in for the AppLovin MAX SDK (an ad service): an ad that filled a unit.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getNetworkName() {
        return "AppLovin stand-in for " + adUnitId;
    }
}
