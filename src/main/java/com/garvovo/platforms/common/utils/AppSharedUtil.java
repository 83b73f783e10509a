/*
 * Writes string items into the app-private preferences file named after the package. put and clear
 * commit through apply, which writes to disk asynchronously.
 */
package com.garvovo.platforms.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences, where the game stores its items.
 */
public class AppSharedUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }
}
