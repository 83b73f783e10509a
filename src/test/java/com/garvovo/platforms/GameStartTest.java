/*
 * Starts the game activity under Robolectric. It checks what create does at once, and what happens
 * only after queued main-thread work has run.
 */
package com.garvovo.platforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.WindowManager;

import com.garvovo.platforms.admob.Main;
import com.garvovo.platforms.common.enums.AdsEvent;
import com.garvovo.platforms.common.utils.AppSharedUtil;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The game activity starts Main.Ins. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    @Test
    public void gameActivityStartsMainThenAdsAfterAppLovinInit() {
        TestGame.reset();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // An item stored before launch is gone after create, which shows that startup clears the
        // stored items.
        AppSharedUtil.put(app, "old", "item");
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create();
        AppActivity activity = controller.get();

        // create stores the activity on Main.Ins and creates its handler.
        assertSame(activity, Main.Ins.mMainActivity);
        assertNotNull(Main.Ins.handler);
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), 0);
        assertTrue(prefs.getAll().isEmpty());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // The ad units do not exist yet; they appear only after the looper runs the queued work.
        assertNull(Main.Ins.bannerAds);

        ShadowLooper.idleMainLooper();
        assertNotNull(Main.Ins.bannerAds);
        assertNotNull(Main.Ins.rewardAds);
        assertNotNull(Main.Ins.interstitialAds);
        // Creating the units starts exactly one interstitial load.
        assertEquals(1, TestGame.count(AdsEvent.INTERSTITIAL_LOAD));

        activity.onRequestPermissionsResult(0, new String[0], new int[]{0});
        // The activity forwards permission results to Main.Ins, which logs the request code under
        // the test tag.
        assertTrue(TestGame.logs("test").contains("===debuglog==permission=requestCode: 0"));
    }
}
