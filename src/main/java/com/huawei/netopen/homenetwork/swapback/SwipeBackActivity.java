/*
 * Screen base class whose swipe-back behaviour is delegated to a SwipeBackHelper. The helper is
 * created in onCreate after super and told about onPostCreate. Layout access and gesture toggling
 * go through it.
 */
package com.huawei.netopen.homenetwork.swapback;

import android.os.Bundle;

import com.huawei.netopen.common.ui.swapback.SwipeBackHelper;
import com.huawei.netopen.common.ui.swapback.SwipeBackLayout;
import com.huawei.netopen.homenetwork.common.activity.UIFragmentActivity;

import unnamed.SwipeBackHost;

public class SwipeBackActivity extends UIFragmentActivity implements SwipeBackHost {
    private SwipeBackHelper swipeBackHelper;

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Valid only after onCreate, because the helper is null until then.
        return swipeBackHelper.getSwipeBackLayout();
    }

    /**
     * Closes the screen as a finished swipe does.
     */
    public void scrollToFinishActivity() {
        finish();
    }

    public void setGestureEnabled(boolean isEnabled) {
        SwipeBackLayout layout = getSwipeBackLayout();
        // The helper's layout may be null, and then the request is ignored.
        if (layout != null) {
            layout.setEnableGesture(isEnabled);
        }
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        // The interface entry point reuses setGestureEnabled, so both paths share the null check.
        setGestureEnabled(enable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.onCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }
}
