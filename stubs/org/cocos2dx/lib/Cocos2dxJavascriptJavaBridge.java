// Stand-in for the Cocos2d-x engine's JS bridge (the engine is not here): writes each script it
// is handed to the Android log instead of running it in the game's JavaScript.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        Log.d("Cocos2dxJavascriptJavaBridge", "evalString: " + script);
    }
}
