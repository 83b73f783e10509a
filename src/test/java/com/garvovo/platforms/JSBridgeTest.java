/*
 * Calls JSBridge.Ins the way the game's scripts do, with JSON string arguments, inside a started
 * game. Each test then checks the call's effect: answers sent to JS functions, work posted to the
 * main looper, items in shared preferences, activities started, or events sent to analytics.
 */
package com.garvovo.platforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.garvovo.platforms.admob.Main;
import com.garvovo.platforms.admob.jsb.JSBridge;
import com.google.gson.JsonParser;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The game's calls on JSBridge.Ins and its analytics. */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    private AppActivity activity;

    @Before
    public void setUp() {
        TestGame.reset();
        activity = TestGame.start();
    }

    @Test
    public void launchDataUuidAndAppInfoReachJs() {
        // The uuid sent to JS is the device's ANDROID_ID.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        JSBridge.Ins.getLaunchData("{}");
        JSBridge.Ins.getUuid("{}");
        JSBridge.Ins.getAppInfo("{}");
        // Each answer goes to its own JS function, and the app info carries the same keys as
        // AppInfo.getAppInfo.
        assertEquals(List.of("{\"sType\":0,\"sGameid\":0}"), TestGame.js("getLaunchDataResult"));
        assertEquals(List.of("device-42"), TestGame.js("getUuid"));
        assertEquals(List.of("{\"pfName\":\"admobapp\",\"gameid\":1001}"), TestGame.js("getAppInfoResult"));
    }

    @Test
    public void hideLoadingPostsToTheMainLooperAndRejectsANonObject() {
        // Gson rejects a JSON array with IllegalStateException before anything is posted, so the
        // looper stays idle.
        assertThrows(IllegalStateException.class, () -> JSBridge.Ins.hideLoading("[1]"));
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        JSBridge.Ins.hideLoading("{}");
        // A valid call does its work later on the main thread, leaving a pending message until the
        // looper runs.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void setItemStoresUnderItsKeyUnlessTheKeyIsEmpty() {
        JSBridge.Ins.setItem("{\"key\":\"k\",\"value\":\"v\"}");
        JSBridge.Ins.setItem("{\"key\":\"k2\",\"value\":\"w\"}");
        // An empty key and a missing key both store nothing, so only k and k2 end up in the
        // preferences.
        JSBridge.Ins.setItem("{\"key\":\"\",\"value\":\"x\"}");
        JSBridge.Ins.setItem("{\"value\":\"y\"}");
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName(), 0);
        Map<String, Object> expected = new HashMap<>();
        expected.put("k", "v");
        expected.put("k2", "w");
        assertEquals(expected, prefs.getAll());
    }

    @Test
    public void naviToAppOpensUrlWithGameidElseUrlFail() {
        String params = "{\"gameid\":7,\"url\":\"https://game.test/app\",\"url_fail\":\"https://game.test/fail\"}";
        // The game id is appended to url as a query parameter, and the result is opened as a
        // browsable VIEW intent.
        JSBridge.Ins.naviToApp(params);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertTrue(opened.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://game.test/app?gameid=7", opened.getDataString());

        // Nothing handles url; only url_fail has a handler.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities on, starting an intent that nothing handles fails, and that failure
        // is what leads to url_fail.
        Intent fail = new Intent(Intent.ACTION_VIEW, Uri.parse("https://game.test/fail"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser.test";
        browser.activityInfo.name = "browser.test.Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(fail, browser);
        JSBridge.Ins.naviToApp(params);
        // url_fail is opened exactly as given, without the gameid parameter.
        assertEquals("https://game.test/fail", shadowOf(activity).getNextStartedActivity().getDataString());

        JSBridge.Ins.naviToApp("{\"gameid\":7,\"url\":\"https://game.test/app\"}");
        // When url has no handler and there is no url_fail, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adEventsAndUpLogEventReachAnalytics() {
        // The first interstitial load at startup has already reached analytics, with the unit id
        // as param1.
        assertTrue(TestGame.events().contains("ad_interstitial_load Bundle[{param1=applovin-inter-unit}]"));

        // Clears earlier log output so the assertions below see only these three calls.
        ShadowLog.clear();
        Main.Ins.upLogEvent(JsonParser.parseString("{\"eventName\":\"level_end\",\"param1\":\"3\",\"param2\":\"\"}").getAsJsonObject());
        Main.Ins.upLogEvent(JsonParser.parseString("{\"eventName\":\"\",\"param1\":\"3\",\"param2\":\"4\"}").getAsJsonObject());
        Main.Ins.upLogEvent(JsonParser.parseString("{\"eventName\":\"level_start\",\"param1\":\"3\"}").getAsJsonObject());
        // Only the first event is sent, and its empty param2 is left out of the bundle. An empty
        // eventName or a missing param2 sends nothing, and the error is logged under
        // admobapp_MainAdmobapp instead of thrown.
        assertEquals(List.of("level_end Bundle[{param1=3}]"), TestGame.events());
        assertTrue(TestGame.logs("admobapp_MainAdmobapp").stream().anyMatch(m -> m.startsWith("==err==upLogEvent")));
    }
}
