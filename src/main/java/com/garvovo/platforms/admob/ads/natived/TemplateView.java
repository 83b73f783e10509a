/*
 * Shows a native ad as plain text. setStyles sets the view's background from a
 * NativeTemplateStyle, and setNativeAd makes the ad's headline the whole text of the view.
 */
package com.garvovo.platforms.admob.ads.natived;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Shows a native ad's text on the style's background.
 */
public class TemplateView extends TextView {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        setBackground(styles.getMainBackgroundColor());
    }

    public void setNativeAd(NativeAd nativeAd) {
        setText(nativeAd.getHeadline());
    }
}
