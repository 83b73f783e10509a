/*
 * Every string is ad_, then the ad format, then the step, as in ad_banner_load_succ, and getValue
 * returns it unchanged.
 */
package com.garvovo.platforms.common.enums;

/**
 * The ad funnel's events; each value is the analytics event name.
 */
public enum AdsEvent {
    /**
     * App-open, interstitial and rewarded interstitial each have the same seven steps: load, load
     * fail, load success, show, show fail, show success and UI click.
     */
    APPOPEN_LOAD("ad_appopen_load"),
    APPOPEN_LOAD_FAIL("ad_appopen_load_fail"),
    APPOPEN_LOAD_SUCC("ad_appopen_load_succ"),
    APPOPEN_SHOW("ad_appopen_show"),
    APPOPEN_SHOW_FAIL("ad_appopen_show_fail"),
    APPOPEN_SHOW_SUCC("ad_appopen_show_succ"),
    APPOPEN_UI_CLICK("ad_appopen_ui_click"),
    /**
     * The banner has click and two close events, but its only show event is BANNER_SHOW_SUCC, with
     * no show request or show failure.
     */
    BANNER_CLICK("ad_banner_click"),
    BANNER_CLOSE_MGR("ad_banner_close_mgr"),
    BANNER_CLOSE_USER("ad_banner_close_user"),
    BANNER_LOAD("ad_banner_load"),
    BANNER_LOAD_FAIL("ad_banner_load_fail"),
    BANNER_LOAD_SUCC("ad_banner_load_succ"),
    BANNER_SHOW_SUCC("ad_banner_show_succ"),
    BANNER_UI_CLICK("ad_banner_ui_click"),
    INTERSTITIAL_LOAD("ad_interstitial_load"),
    INTERSTITIAL_LOAD_FAIL("ad_interstitial_load_fail"),
    INTERSTITIAL_LOAD_SUCC("ad_interstitial_load_succ"),
    INTERSTITIAL_SHOW("ad_interstitial_show"),
    INTERSTITIAL_SHOW_FAIL("ad_interstitial_show_fail"),
    INTERSTITIAL_SHOW_SUCC("ad_interstitial_show_succ"),
    INTERSTITIAL_UI_CLICK("ad_interstitial_ui_click"),
    /**
     * Native ads have only close, load, load success and UI click events, with no load failure or
     * show events.
     */
    NATIVE_CLOSE_MGR("ad_native_close_mgr"),
    NATIVE_LOAD("ad_native_load"),
    NATIVE_LOAD_SUCC("ad_native_load_succ"),
    NATIVE_UI_CLICK("ad_native_ui_click"),
    REWARDEDINTERSTITIAL_LOAD("ad_rewardedinterstitial_load"),
    REWARDEDINTERSTITIAL_LOAD_FAIL("ad_rewardedinterstitial_load_fail"),
    REWARDEDINTERSTITIAL_LOAD_SUCC("ad_rewardedinterstitial_load_succ"),
    REWARDEDINTERSTITIAL_SHOW("ad_rewardedinterstitial_show"),
    REWARDEDINTERSTITIAL_SHOW_FAIL("ad_rewardedinterstitial_show_fail"),
    REWARDEDINTERSTITIAL_SHOW_SUCC("ad_rewardedinterstitial_show_succ"),
    REWARDEDINTERSTITIAL_UI_CLICK("ad_rewardedinterstitial_ui_click"),
    /**
     * Reward has no load-failure event but has two outcome events, REWARDED_SUCC and
     * REWARDED_SKIP.
     */
    REWARD_LOAD("ad_reward_load"),
    REWARD_LOAD_SUCC("ad_reward_load_succ"),
    REWARD_REWARDED_SKIP("ad_reward_rewarded_skip"),
    REWARD_REWARDED_SUCC("ad_reward_rewarded_succ"),
    REWARD_SHOW("ad_reward_show"),
    REWARD_SHOW_FAIL("ad_reward_show_fail"),
    REWARD_SHOW_SUCC("ad_reward_show_succ"),
    REWARD_UI_CLICK("ad_reward_ui_click");

    private final String value;

    AdsEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
