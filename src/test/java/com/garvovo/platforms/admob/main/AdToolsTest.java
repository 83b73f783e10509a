/*
 * Checks Pangle's initialisation and Main's ad debugging helpers against the SDK classes on the
 * test classpath, each test starting from cleared static state and a started game activity. SDK
 * answers are posted to the main looper, so tests idle it before reading the logs; the
 * advertising-id read happens on another thread, so its test polls the log instead.
 */
package com.garvovo.platforms.admob.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.garvovo.platforms.TestGame;
import com.garvovo.platforms.admob.Main;
import com.garvovo.platforms.admob.utils.PangleUtil;
import com.google.android.gms.ads.MobileAds;
import com.norbelor.sddzz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.UUID;

/** Pangle's initialisation and the ad debugging helpers of MainAdmobapp. */
@RunWith(RobolectricTestRunner.class)
public class AdToolsTest {
    private static final String TAG = "admobapp_MainAdmobapp";

    @Before
    public void setUp() {
        // Reset must run before start, so the new activity begins with fresh Main.Ins, cleared ad
        // switches and an empty log.
        TestGame.reset();
        TestGame.start();
    }

    @Test
    public void pangleInitUsesTheAppIdIconAndDebugFlagAndLogsItsOutcome() {
        PangleUtil.Ins.init(Main.Ins.mMainActivity);
        // PAGSdk.init logs its configuration at once, so this holds before the looper is idled.
        assertEquals(List.of("init appId=pangle-app-id appIcon=" + R.mipmap.ic_launcher + " debugLog=false"),
                TestGame.logs("PAGSdk"));
        // Delivers the posted init answer, which PangleUtil logs as its outcome.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("init: ", "success: stand-in"), TestGame.logs("PangleUtil"));

        // PAGSdk reads refuse when its posted answer runs, so this turns the second init into a
        // failure.
        PAGSdk.refuse = true;
        PangleUtil.Ins.init(Main.Ins.mMainActivity);
        ShadowLooper.idleMainLooper();
        // The log is not cleared between the two inits, so the second run's lines follow the
        // first's.
        assertEquals(List.of("init: ", "success: stand-in", "init: ", "fail: "), TestGame.logs("PangleUtil"));
    }

    @Test
    public void registerAdTestDevicesSetsTheFourIds() {
        Main.Ins.registerAdTestDevices();
        List<String> ids = MobileAds.getRequestConfiguration().getTestDeviceIds();
        assertEquals(4, ids.size());
        assertTrue(ids.contains("E8BDD7C276306ECE2F10139FCC7AD246"));
    }

    @Test
    public void adInspectorOpensAndItsCloseIsLogged() {
        Main.Ins.startAdInspertor();
        ShadowLooper.idleMainLooper();
        assertTrue(TestGame.logs(TAG).contains("onAdInspectorClosed: "));
    }

    @Test
    public void advertisingIdIsReadOffTheMainThreadAndLogged() throws InterruptedException {
        // Built the same way AdvertisingIdClient builds the id: a name-based UUID of the package
        // name.
        String expected = "getAdvertisingId: " + UUID.nameUUIDFromBytes("com.norbelor.sddzz".getBytes());
        Main.Ins.getAdvertisingId();
        // AdvertisingIdClient throws on the main thread, so the line appears asynchronously; poll
        // up to 500 times 10 ms, about 5 s, stopping once it is logged.
        for (int i = 0; i < 500 && !TestGame.logs(TAG).contains(expected); i++) {
            Thread.sleep(10);
        }
        assertTrue(TestGame.logs(TAG).contains(expected));
    }
}
