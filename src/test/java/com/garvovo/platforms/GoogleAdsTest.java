/*
 * Runs the Google rewarded interstitial and native ad units inside a started game, using the
 * Robolectric main looper to let loads and shows finish. showAds results are collected in a list
 * and compared as JSON text, and TestGame counts the analytics events that each flow sends. The
 * static switches MobileAds.noFill and MobileAds.closeBeforeReward make loads fail or make the ad
 * close before its reward.
 */
package com.garvovo.platforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.garvovo.platforms.admob.ads.NativeAds;
import com.garvovo.platforms.admob.ads.RewardedInterstitialAds;
import com.garvovo.platforms.admob.ads.natived.TemplateView;
import com.garvovo.platforms.common.ads.AdsCallback;
import com.garvovo.platforms.common.enums.AdsErrorCode;
import com.garvovo.platforms.common.enums.AdsEvent;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norbelor.sddzz.R;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The Google rewarded interstitial and native ads in the running game. */
@RunWith(RobolectricTestRunner.class)
public class GoogleAdsTest {
    private final List<AdsCallback.AdsCallbackObj> results = new ArrayList<>();

    @Before
    public void setUp() {
        // Main.Ins and the switches are static, so the shared state is reset before each test.
        TestGame.reset();
    }

    @Test
    public void rewardedInterstitialAnswersSuccOnlyWhenRewardedAndRequestsTheNextOnShow() {
        TestGame.start();
        RewardedInterstitialAds ads = new RewardedInterstitialAds();
        ShadowLooper.idleMainLooper();
        ads.showAds(new JsonObject(), results::add);
        // There are two loads: one when the unit was created, and one requested as this show
        // began.
        assertEquals(2, TestGame.count(AdsEvent.REWARDEDINTERSTITIAL_LOAD));
        ShadowLooper.idleMainLooper();
        // The result arrives only after the looper runs, and it is SUCC with NO_ERROR because the
        // reward was earned.
        assertEquals(TestGame.result("SUCC", AdsErrorCode.NO_ERROR, "reward_interstitial", "rewarded-inter-unit"), TestGame.last(results));

        MobileAds.closeBeforeReward = true;
        ads.showAds(new JsonObject(), results::add);
        ShadowLooper.idleMainLooper();
        // Closing before the reward turns the answer into SKIP with REWARD_FAIL (7).
        assertEquals(TestGame.result("SKIP", AdsErrorCode.REWARD_FAIL, "reward_interstitial", "rewarded-inter-unit"), TestGame.last(results));
    }

    @Test
    public void rewardedInterstitialNotLoadedAnswersSoAndLoadsAgain() {
        MobileAds.noFill = true;
        TestGame.start();
        RewardedInterstitialAds ads = new RewardedInterstitialAds();
        ShadowLooper.idleMainLooper();
        ads.showAds(new JsonObject(), results::add);
        // The show answers at once with LOAD_NOT_LOADED (3) and asks for a second load.
        assertEquals(TestGame.result("FAIL", AdsErrorCode.LOAD_NOT_LOADED, "reward_interstitial", "rewarded-inter-unit"), TestGame.last(results));
        assertEquals(2, TestGame.count(AdsEvent.REWARDEDINTERSTITIAL_LOAD));
    }

    @Test
    public void nativeAdRendersAboveTheNavigationBarAndHideReportsToJs() {
        AppActivity activity = TestGame.start();
        NativeAds ads = new NativeAds();
        ShadowLooper.idleMainLooper();
        JsonObject defaultUnit = JsonParser.parseString("{\"unitid\":\"\"}").getAsJsonObject();
        ads.showAds(defaultUnit, results::add);
        // A successful native show sends no callback; the view on screen is the outcome.
        assertTrue(results.isEmpty());
        assertEquals(2, TestGame.count(AdsEvent.NATIVE_LOAD));

        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        FrameLayout container = (FrameLayout) decor.getChildAt(decor.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(Gravity.BOTTOM, params.gravity);
        // A positive bottom margin lifts the ad above the navigation bar.
        assertTrue(params.bottomMargin > 0);
        assertEquals(View.VISIBLE, container.getVisibility());
        TemplateView template = (TemplateView) container.getChildAt(0);
        assertEquals("Native ad of native-unit", template.getText().toString());
        // The text is the loaded ad's headline, and the background is the style's colour.
        assertEquals(activity.getColor(R.color.gnt_test_background_color), ((ColorDrawable) template.getBackground()).getColor());

        ads.showAds(defaultUnit, results::add);
        assertEquals(TestGame.result("FAIL", AdsErrorCode.SHOW_SHOWING, "native_feed", "native-unit"), TestGame.last(results));

        // hideAds answers through the JS function hideNativeAdResult rather than the show
        // callback, and leaves the container empty and gone.
        ads.hideAds(new JsonObject());
        assertEquals(List.of(TestGame.result("SUCC", AdsErrorCode.NO_ERROR, "native_feed", "native-unit")), TestGame.js("hideNativeAdResult"));
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());

        ads.showAds(JsonParser.parseString("{\"unitid\":\"never-loaded\"}").getAsJsonObject(), results::add);
        // A unit id that never loaded answers INIT_NOT_INIT (1) with empty data, unlike
        // getAdResultTpl results, which always carry ad_type and unitid.
        assertEquals("{\"result\":\"FAIL\",\"errCode\":1,\"data\":{}}", TestGame.last(results));
    }

    @Test
    public void nativeAdThatFailedToLoadIsRequestedAgainOnShow() {
        MobileAds.noFill = true;
        TestGame.start();
        NativeAds ads = new NativeAds();
        ShadowLooper.idleMainLooper();
        // Fill is restored before the show, so the reload that the failed show starts can succeed.
        MobileAds.noFill = false;
        JsonObject defaultUnit = JsonParser.parseString("{\"unitid\":\"\"}").getAsJsonObject();
        ads.showAds(defaultUnit, results::add);
        assertEquals(TestGame.result("FAIL", AdsErrorCode.LOAD_NOT_LOADED, "native_feed", "native-unit"), TestGame.last(results));
        ShadowLooper.idleMainLooper();
        ads.showAds(defaultUnit, results::add);
        // The second show succeeds without a callback, so the list still holds only the first
        // failure.
        assertEquals(1, results.size());
        assertEquals(1, TestGame.count(AdsEvent.NATIVE_LOAD_SUCC));
    }
}
