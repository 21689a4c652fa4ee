package com.huawei.sdc.utils;

import android.content.Context;

/**
 * Screen sizes for the camera pages.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /**
     * The dp value in pixels of the context's screen, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * The width of the context's screen in pixels.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
