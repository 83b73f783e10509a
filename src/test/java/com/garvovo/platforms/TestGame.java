package com.garvovo.platforms;

import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.garvovo.platforms.admob.Main;
import com.garvovo.platforms.admob.jsb.JSBridge;
import com.garvovo.platforms.common.ads.AdsCallback;
import com.garvovo.platforms.common.config.AppConfig;
import com.garvovo.platforms.common.enums.AdsErrorCode;
import com.garvovo.platforms.common.enums.AdsEvent;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;

import org.cocos2dx.javascript.AppActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.stream.Collectors;

/** Starts the game as the app does, and reads what the engine and analytics received. */
public final class TestGame {
    /** Static state lives on across tests in one sandbox: start each test afresh. */
    public static void reset() {
        Main.Ins = new Main();
        AppConfig.getInstance().splashCdTime = 0;
        AppConfig.getInstance().splashAdShowing = false;
        AppLovinSdk.noFill = false;
        AppLovinSdk.closeBeforeReward = false;
        MobileAds.noFill = false;
        MobileAds.closeBeforeReward = false;
        PAGSdk.refuse = false;
        ShadowLog.clear();
    }

    /** The game activity started, with AppLovin's initialisation answered. */
    public static AppActivity start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** The argument of each script that called the JS function for this result, decoded. */
    public static List<String> js(String name) {
        String head = "evalString: " + JSBridge.Ins.getCallMethod(name) + "(";
        return logs("Cocos2dxJavascriptJavaBridge").stream().filter(msg -> msg.startsWith(head))
                .map(msg -> new Gson().fromJson(msg.substring(head.length(), msg.length() - 1), String.class))
                .collect(Collectors.toList());
    }

    /** Analytics events as "name Bundle[{...}]". */
    public static List<String> events() {
        return logs("FirebaseAnalytics").stream().map(msg -> msg.substring("logEvent: ".length()))
                .collect(Collectors.toList());
    }

    public static String last(List<AdsCallback.AdsCallbackObj> results) {
        return results.get(results.size() - 1).toString();
    }

    /** The JSON text JS receives for an ad's result. */
    public static String result(String result, AdsErrorCode code, String adType, String unitid) {
        return "{\"result\":\"" + result + "\",\"errCode\":" + code.getValue()
                + ",\"data\":{\"ad_type\":\"" + adType + "\",\"unitid\":\"" + unitid + "\"}}";
    }

    public static long count(AdsEvent event) {
        return events().stream().filter(e -> e.startsWith(event.getValue() + " ")).count();
    }
}
