// Stand-in for the AppLovin MAX SDK (an ad service): ad formats and their sizes in dp.
package com.applovin.mediation;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat();

    /** The full screen width; 90 dp high on a screen at least 728 dp wide, else 50 dp. */
    public Size getAdaptiveSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int widthDp = Math.round(metrics.widthPixels / metrics.density);
        return new Size(widthDp, widthDp >= 728 ? 90 : 50);
    }
}
