package com.garvovo.platforms.common.utils;

import android.app.Activity;
import android.content.res.Resources;

public class Util {
    /**
     * The system navigation bar height in px, 0 if the system has none.
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int resId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
    }
}
