/*
 * Handles calls from web content. Each public method parses its JSON text argument and either acts
 * on Main.Ins (hiding the splash view, opening a link, storing a key/value pair) or builds a
 * reply. The reply goes to runJs under the callback name returned by getCallMethod, so subclasses
 * decide how it reaches the page.
 */
package com.garvovo.platforms.common.jsb;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garvovo.platforms.admob.Main;
import com.garvovo.platforms.common.utils.AppSharedUtil;
import com.garvovo.platforms.common.utils.LogUtil;

public abstract class JSBridgeBase {
    protected String TAG = "JSBridgeBase";
    //接收并处理web端的hideLoading事件，该事件用于hide住原生中使用其他等待方式以让用户避免在这段时间操作页面
    public void hideLoading(String params) {
        JsonObject param = parseParams("hideLoading",params);
        // The hide is posted through Main.Ins.handler so the splash view changes on that handler's
        // looper rather than on the thread that invoked the bridge.
        Main.Ins.handler.post(new Runnable() {
            @Override
            public void run() {
                Main.Ins.hideSplashView();
            }
        });
    }

    public void getUserInfo() {
    }

    public void getLaunchData(String params) {
        JsonObject object = new JsonObject();
        object.addProperty("sType", Main.Ins.sType);
        object.addProperty("sGameid", Main.Ins.sGameid);
        // The reply is the JSON text of an object holding sType and sGameid, e.g.
        // {"sType":1,"sGameid":5}.
        runJs(getCallMethod("getLaunchDataResult"),object.toString());
    }

    public void getUuid(String params) {
        String deviceId = Main.Ins.getDeviceId();
        runJs(getCallMethod("getUuid"), deviceId);
    }

    public abstract String getCallMethod(String name);

    public void naviToApp(String params) {
        JsonObject param = parseParams("naviToApp",params);
        int gameid = 0;
        String url = "";
        String urlFail = "";
        if (param.has("gameid")) {
            gameid = param.get("gameid").getAsInt();
        }
        if (param.has("url")) {
            url = param.get("url").getAsString();
        }
        if (param.has("url_fail")) {
            urlFail = param.get("url_fail").getAsString();
        }
        // A missing gameid stays 0, so url "U" becomes "U?gameid=0"; with gameid 7 it becomes
        // "U?gameid=7".
        String url2 = url +"?gameid="+gameid;
        try {
            // An empty url opens nothing, and the url_fail fallback is not tried either.
            if (url.equals("")) {
                return;
            }
            Uri uri = Uri.parse(url2);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            Main.Ins.mMainActivity.startActivity(intent);
        } catch (Exception e) {
            if (urlFail.equals("")) return;
            try {
                Uri uri = Uri.parse(urlFail);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                Main.Ins.mMainActivity.startActivity(intent);
            } catch (Exception e2) {

            }
        }
    }

    /**
     * Returns true only when the package manager finds the named package; NameNotFoundException
     * leaves packageInfo null, which yields false.
     */
    protected boolean checkPackInfo(String packName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = Main.Ins.mMainActivity.getPackageManager().getPackageInfo(packName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public void getAppInfo(String params) {
        JsonObject object = Main.Ins.getAppInfo();
        runJs(getCallMethod("getAppInfoResult"), object.toString());
    }

    public void setItem(String params) {
        JsonObject param = parseParams("setItem",params);
        String key = "";
        String value = "";
        if (param.has("key")) {
            key = param.get("key").getAsString();
        }
        if (param.has("value")) {
            value = param.get("value").getAsString();
        }
        // An empty or missing key stores nothing; a missing value is stored as the empty string.
        if (key.equals("")) return;
        AppSharedUtil.put(Main.Ins.mMainActivity, key, value);
    }

    public abstract void runJs(String callMethod, String result);

    protected JsonObject parseParams(String type,String params){
        // Gson throws on malformed text, and getAsJsonObject throws when the top level isn't an
        // object; callers here don't catch either.
        LogUtil.d(TAG,type+"请求参数："+params);
        return JsonParser.parseString(params).getAsJsonObject();
    }
}
