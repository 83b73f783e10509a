/*
 * Builds an ad SDK config from the app id string resource, the launcher icon and Main.Ins.isDebug,
 * then passes it to PAGSdk.init. The init callback only logs: on success it logs the SDK version,
 * on failure a bare message.
 */
package com.garvovo.platforms.admob.utils;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.norbelor.sddzz.R;
import com.garvovo.platforms.admob.Main;

public class PangleUtil {
    /**
     * This is the single shared instance; the constructor is protected, so only code in the
     * package or a subclass can make another.
     */
    public static PangleUtil Ins = new PangleUtil();
    protected String TAG = "PangleUtil";

    protected PangleUtil() {
    }

    private PAGConfig buildNewConfig(Context context) {

        String pangleAppId = context.getResources().getString(R.string.PANGLE_APPID);

        PAGConfig config = new PAGConfig.Builder()
                .appId(pangleAppId)
                .appIcon(R.mipmap.ic_launcher)
                .debugLog(Main.Ins.isDebug)
                .supportMultiProcess(false)
                .build();
        return config;
    }

    public void init(Context context) {
        PAGConfig config = buildNewConfig(context);
        Log.d(TAG, "init: ");
        PAGSdk.init(context, config, new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
                Log.d(TAG, "success: " + PAGSdk.getSDKVersion());
            }

            @Override
            public void fail(int code, String msg) {
                // Neither the failure code nor the message is logged.
                Log.d(TAG, "fail: ");
            }
        });
    }
}
