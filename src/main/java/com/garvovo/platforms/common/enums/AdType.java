/*
 * Lists the ad kinds, and getValue gives each kind's lower-case name, which IAdInstance writes
 * into a result's ad_type.
 */
package com.garvovo.platforms.common.enums;

public enum AdType {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARD("reward"),
    REWARD_INTERSTITIAL("reward_interstitial"),
    NATIVE_FEED("native_feed");

    private final String value;

    AdType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
