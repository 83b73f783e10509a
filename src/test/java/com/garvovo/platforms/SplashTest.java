/*
 * Drives the splash activity's five-second countdown and its app-open ad under Robolectric. With
 * no ad, the countdown runs out and starts the game activity, and an ad that loads during the
 * countdown is shown and its dismissal starts the game. An ad loaded after the game has started
 * stays unshown and expires after four hours. assertGameStarted checks that the game activity was
 * started and that the splash is finishing.
 */
package com.garvovo.platforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.garvovo.platforms.admob.AppSplashActivity;
import com.garvovo.platforms.admob.Main;
import com.garvovo.platforms.common.config.AppConfig;
import com.google.android.gms.ads.MobileAds;
import com.norbelor.sddzz.R;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The splash countdown and its app-open ad. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Before
    public void setUp() {
        TestGame.reset();
    }

    private static void assertGameStarted(AppSplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void countdownWithNoAdStartsTheGame() {
        MobileAds.noFill = true;
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        TextView timer = splash.findViewById(R.id.jh_splash_timer);
        List<String> shown = new ArrayList<>();
        // The timer text is read once per simulated second, from 5 s down to 1 s, before the game
        // starts.
        for (int i = 0; i < 5; i++) {
            shown.add(timer.getText().toString());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(Arrays.asList("5 s", "4 s", "3 s", "2 s", "1 s"), shown);
        assertGameStarted(splash);

        // The game activity it opens starts Main.Ins and, after AppLovin's initialisation, the ads.
        Robolectric.buildActivity(AppActivity.class, shadowOf(splash).peekNextStartedActivity()).setup();
        assertTrue(Main.Ins.bannerAds != null && Main.Ins.rewardAds != null && Main.Ins.interstitialAds != null);
    }

    @Test
    public void adLoadedDuringCountdownIsShownAndItsCloseStartsTheGame() {
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        // The countdown is still at its first second: only the ad's dismissal can have started the game.
        assertEquals("5 s", ((TextView) splash.findViewById(R.id.jh_splash_timer)).getText().toString());
        assertGameStarted(splash);
        // After the dismissal, the splash-ad flag is cleared and the shown ad has been used up.
        assertFalse(AppConfig.getInstance().splashAdShowing);
        assertFalse(splash.appOpenAds.isAdAvailable());
        // The countdown ends with no ad on screen, yet the game is not started a second time.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void adLoadedAfterTheGameStartedIsNotShownAndStaysFreshFourHours() throws Exception {
        MobileAds.noFill = true;
        AppSplashActivity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        // With no fill, the full countdown runs out and starts the game.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertGameStarted(splash);

        MobileAds.noFill = false;
        splash.appOpenAds.loadAds();
        ShadowLooper.idleMainLooper();
        // A load that finishes after the game has started is kept but not shown, so nothing new is
        // started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.appOpenAds.isAdAvailable());

        // loadTime is private, so the test uses reflection to move it back and test the freshness
        // limit.
        Field loadTime = splash.appOpenAds.getClass().getDeclaredField("loadTime");
        loadTime.setAccessible(true);
        // One minute short of four hours old, the ad is still available; at exactly four hours it
        // is not.
        loadTime.setLong(splash.appOpenAds, new Date().getTime() - TimeUnit.HOURS.toMillis(4) + 60_000);
        assertTrue(splash.appOpenAds.isAdAvailable());
        loadTime.setLong(splash.appOpenAds, new Date().getTime() - TimeUnit.HOURS.toMillis(4));
        assertFalse(splash.appOpenAds.isAdAvailable());
    }
}
