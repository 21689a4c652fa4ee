package com.huawei.netopen.common.ui.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: a transparent status bar drawn over by the screen, a view that takes the
 * place of the bar, and dark or light bar icons.
 */
public final class StatusBarCompat {
    private static final String STATUS_BAR_HEIGHT = "status_bar_height";

    private StatusBarCompat() {
    }

    /**
     * Lets the screen draw under a transparent status bar.
     */
    public static void translucentStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * @param dark true for dark icons and text on a light bar
     */
    public static void darkMode(Activity activity, boolean dark) {
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Colours the status bar and picks the icon colour.
     */
    public static void setStatusBarColor(Activity activity, int color, boolean dark) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        darkMode(activity, dark);
    }

    /**
     * Gives the place-holder view the height of the status bar and the colour of the bar.
     */
    public static void inertStatusBarPlaceHolder(Activity activity, View placeHolder, int color) {
        inertStatusBarPlaceHolder(activity, placeHolder, color, true);
    }

    /**
     * @param takeSpace false when the page draws its own top area: the place-holder is then hidden
     */
    public static void inertStatusBarPlaceHolder(Activity activity, View placeHolder, int color,
        boolean takeSpace) {
        if (activity == null || placeHolder == null) {
            return;
        }
        if (!takeSpace) {
            placeHolder.setVisibility(View.GONE);
            return;
        }
        placeHolder.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = placeHolder.getLayoutParams();
        if (params != null) {
            params.height = getStatusBarHeight(activity);
            placeHolder.setLayoutParams(params);
        }
        placeHolder.setBackgroundColor(color);
    }

    /**
     * @return the height of the status bar in pixels, 0 where the system declares none
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int resId = context.getResources().getIdentifier(STATUS_BAR_HEIGHT, "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
