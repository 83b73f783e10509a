/*
 * Describes how a TemplateView is drawn. Builder writes straight into a single
 * NativeTemplateStyle, and build returns that same object rather than a copy.
 */
package com.garvovo.platforms.admob.ads.natived;

import android.graphics.drawable.ColorDrawable;

/**
 * How a TemplateView draws its native ad.
 */
public class NativeTemplateStyle {
    /**
     * This stays null until withMainBackgroundColor sets it, and TemplateView.setStyles uses it as
     * the background.
     */
    private ColorDrawable mainBackgroundColor;

    public ColorDrawable getMainBackgroundColor() {
        return mainBackgroundColor;
    }

    public static class Builder {
        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable mainBackgroundColor) {
            style.mainBackgroundColor = mainBackgroundColor;
            return this;
        }

        public NativeTemplateStyle build() {
            return style;
        }
    }
}
