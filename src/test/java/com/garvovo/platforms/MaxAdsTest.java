/*
 * Runs the AppLovin MAX banner, interstitial and rewarded units that Main.Ins creates at startup,
 * using the Robolectric looper to let loads, shows, retries and refreshes happen. The static
 * switches AppLovinSdk.noFill and closeBeforeReward make loads fail or make ads close before their
 * reward. showAds results go to a list, hide results go to JS, and TestGame counts analytics
 * events.
 */
package com.garvovo.platforms;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.garvovo.platforms.admob.Main;
import com.garvovo.platforms.common.ads.AdsCallback;
import com.garvovo.platforms.common.enums.AdsErrorCode;
import com.garvovo.platforms.common.enums.AdsEvent;
import com.google.gson.JsonObject;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The AppLovin MAX banner, interstitial and rewarded ads in the running game. */
@RunWith(RobolectricTestRunner.class)
public class MaxAdsTest {
    private final List<AdsCallback.AdsCallbackObj> results = new ArrayList<>();

    @Before
    public void setUp() {
        TestGame.reset();
    }

    @Test
    public void bannerShowsAtTheBottomWithACooldownAndHideReportsToJs() {
        AppActivity activity = TestGame.start();
        Main.Ins.bannerAds.hideAds(new JsonObject());
        // Hiding before any banner has loaded answers FAIL with INIT_NOT_INIT (1) and empty data.
        assertEquals(List.of("{\"result\":\"FAIL\",\"errCode\":1,\"data\":{}}"), TestGame.js("hideBannerAdResult"));

        Main.Ins.bannerAds.showAds(new JsonObject(), results::add);
        // The container is the first child of the content view; it sits at the bottom and is
        // visible from the show call onward, before the load finishes.
        FrameLayout container = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, container.getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(1, TestGame.count(AdsEvent.BANNER_LOAD_SUCC));

        Main.Ins.bannerAds.showAds(new JsonObject(), results::add);
        // This SHOW_SHOWING answer is the first result in the list, so the successful banner show
        // sent no callback.
        assertEquals(AdsErrorCode.SHOW_SHOWING.getValue(), results.get(0).getErrCode());

        // A loaded banner is on screen: hiding it empties and hides the container.
        Main.Ins.bannerAds.hideAds(new JsonObject());
        // The second hideBannerAdResult is SUCC with NO_ERROR and the banner unit's data.
        assertEquals(TestGame.result("SUCC", AdsErrorCode.NO_ERROR, "banner", "applovin-banner-unit"), TestGame.js("hideBannerAdResult").get(1));
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());

        Main.Ins.bannerAds.showAds(new JsonObject(), results::add);
        // A show right after a hide is refused with LOAD_INTERVAL (4).
        assertEquals(AdsErrorCode.LOAD_INTERVAL.getValue(), results.get(1).getErrCode());
    }

    @Test
    public void bannerShownAgainAfterAFailedLoadStopsTheViewItReplaces() {
        AppLovinSdk.noFill = true;
        TestGame.start();
        Main.Ins.bannerAds.showAds(new JsonObject(), results::add);
        ShadowLooper.idleMainLooper();
        AppLovinSdk.noFill = false;
        // This second show replaces the banner view whose load failed.
        Main.Ins.bannerAds.showAds(new JsonObject(), results::add);
        ShadowLooper.idleMainLooper();
        Main.Ins.bannerAds.hideAds(new JsonObject());
        // Past the auto-refresh period, neither view loads again.
        ShadowLooper.idleMainLooper(MaxAdView.REFRESH_MILLIS, TimeUnit.MILLISECONDS);
        // A single load success means that neither the hidden view nor the replaced one refreshed.
        assertEquals(1, TestGame.count(AdsEvent.BANNER_LOAD_SUCC));
    }

    @Test
    public void interstitialShownWhenReadyAnswersSuccOnCloseAndLoadsTheNext() {
        TestGame.start();
        Main.Ins.interstitialAds.showAds(new JsonObject(), results::add);
        ShadowLooper.idleMainLooper();
        // One SUCC result arrives after the ad closes, along with one show success and a second
        // load for the next ad.
        assertEquals(1, results.size());
        assertEquals(TestGame.result("SUCC", AdsErrorCode.NO_ERROR, "interstitial", "applovin-inter-unit"), TestGame.last(results));
        assertEquals(1, TestGame.count(AdsEvent.INTERSTITIAL_SHOW_SUCC));
        assertEquals(2, TestGame.count(AdsEvent.INTERSTITIAL_LOAD));
    }

    @Test
    public void interstitialNotReadyAnswersTheStateErrorAndLoadsAgain() {
        AppLovinSdk.noFill = true;
        TestGame.start();
        Main.Ins.interstitialAds.showAds(new JsonObject(), results::add);
        // Nothing is loaded, so the show answers at once with LOAD_NOT_LOADED (3) and starts a
        // second load.
        assertEquals(TestGame.result("FAIL", AdsErrorCode.LOAD_NOT_LOADED, "interstitial", "applovin-inter-unit"), TestGame.last(results));
        assertEquals(2, TestGame.count(AdsEvent.INTERSTITIAL_LOAD));
    }

    @Test
    public void failedInterstitialLoadsRetryAfterDoublingDelaysUpTo64Seconds() {
        AppLovinSdk.noFill = true;
        TestGame.start();
        long loads = TestGame.count(AdsEvent.INTERSTITIAL_LOAD);
        assertEquals(1, loads);
        // Each failed load schedules the next one after 2, 4, 8, 16, 32 and then 64 s, and the
        // delay then stays at 64 s. Each step checks that no load fires a millisecond early and
        // that exactly one fires on time.
        for (long seconds : new long[]{2, 4, 8, 16, 32, 64, 64}) {
            ShadowLooper.idleMainLooper(TimeUnit.SECONDS.toMillis(seconds) - 1, TimeUnit.MILLISECONDS);
            assertEquals(loads, TestGame.count(AdsEvent.INTERSTITIAL_LOAD));
            ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
            assertEquals(++loads, TestGame.count(AdsEvent.INTERSTITIAL_LOAD));
        }
    }

    @Test
    public void rewardedAnswersSuccOnlyWhenRewardedBeforeCloseAndReloadsAfterEach() {
        TestGame.start();
        // Earning the reward before the ad closes gives SUCC, and the unit loads again after the
        // show.
        Main.Ins.rewardAds.showAds(new JsonObject(), results::add);
        ShadowLooper.idleMainLooper();
        assertEquals(TestGame.result("SUCC", AdsErrorCode.NO_ERROR, "reward", "applovin-reward-unit"), TestGame.last(results));
        assertEquals(2, TestGame.count(AdsEvent.REWARD_LOAD));

        AppLovinSdk.closeBeforeReward = true;
        Main.Ins.rewardAds.showAds(new JsonObject(), results::add);
        ShadowLooper.idleMainLooper();
        // Closing before the reward gives SKIP with REWARD_FAIL (7), and the show still starts a
        // reload, the third.
        assertEquals(TestGame.result("SKIP", AdsErrorCode.REWARD_FAIL, "reward", "applovin-reward-unit"), TestGame.last(results));
        assertEquals(3, TestGame.count(AdsEvent.REWARD_LOAD));
    }

    @Test
    public void rewardedComesBackAfterAShowThatFoundNoAd() {
        AppLovinSdk.noFill = true;
        TestGame.start();
        // The startup load failed; fill is restored before the show, which still answers
        // LOAD_NOT_LOADED.
        AppLovinSdk.noFill = false;
        Main.Ins.rewardAds.showAds(new JsonObject(), results::add);
        assertEquals(TestGame.result("FAIL", AdsErrorCode.LOAD_NOT_LOADED, "reward", "applovin-reward-unit"), TestGame.last(results));

        // Running the looper for 64 s lets the pending reload finish, so the next show succeeds.
        ShadowLooper.idleMainLooper(64, TimeUnit.SECONDS);
        Main.Ins.rewardAds.showAds(new JsonObject(), results::add);
        ShadowLooper.idleMainLooper();
        assertEquals(TestGame.result("SUCC", AdsErrorCode.NO_ERROR, "reward", "applovin-reward-unit"), TestGame.last(results));
    }
}
