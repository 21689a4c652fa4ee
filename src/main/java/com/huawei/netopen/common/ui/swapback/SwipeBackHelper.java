package com.huawei.netopen.common.ui.swapback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Joins an activity to a swipe-back layout: the window turns transparent behind the content and
 * the layout is put between the window's decor and the content.
 */
public class SwipeBackHelper {
    private final Activity activity;

    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Call from the activity's onCreate.
     */
    public void onCreate() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackground(null);
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    /**
     * Call from the activity's onPostCreate, once the content is set.
     */
    public void onPostCreate() {
        if (swipeBackLayout != null && swipeBackLayout.getParent() == null) {
            swipeBackLayout.attachToActivity(activity);
        }
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
