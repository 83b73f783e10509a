// Stand-in for the Pangle SDK (an ad service, not served): logs the configuration it is given and
// answers later on the main looper; it refuses only when a test sets refuse.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class PAGSdk {
    public static boolean refuse = false;

    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        Log.d("PAGSdk", "init appId=" + config.appId + " appIcon=" + config.appIcon + " debugLog=" + config.debugLog);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (refuse) {
                callback.fail(4000, "init refused for " + config.appId);
            } else {
                callback.success();
            }
        });
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
