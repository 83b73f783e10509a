package com.garvovo.platforms.admob.jsb;

import com.garvovo.platforms.common.jsb.JSBridgeBase;
import com.google.gson.Gson;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's scripts call this; results go back to the JS function that getCallMethod names.
 */
public class JSBridge extends JSBridgeBase {
    public static JSBridge Ins = new JSBridge();

    private JSBridge() {
        TAG = "admob_JSBridge";
    }

    @Override
    public String getCallMethod(String name) {
        return "window.JSBridge." + name;
    }

    @Override
    public void runJs(String callMethod, String result) {
        // The result goes in as a JS string literal.
        Cocos2dxJavascriptJavaBridge.evalString(callMethod + "(" + new Gson().toJson(result) + ")");
    }
}
