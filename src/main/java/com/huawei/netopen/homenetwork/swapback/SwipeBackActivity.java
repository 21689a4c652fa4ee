package com.huawei.netopen.homenetwork.swapback;

import android.os.Bundle;

import com.huawei.netopen.homenetwork.common.activity.UIFragmentActivity;

/**
 * Activity that can be closed by a swipe gesture, delegating to SwipeBackHelper.
 */
public class SwipeBackActivity extends UIFragmentActivity implements SwipeBackCallback {
    private SwipeBackHelper swipeBackHelper;

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // swipeBackHelper is created in onCreate, so this and the methods below fail if called
        // earlier.
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    public void scrollToFinishActivity() {
        SwipeBackUtils.prepareForSwipeFinish(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void setGestureEnabled(boolean isEnabled) {
        getSwipeBackLayout().setEnableGesture(isEnabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate so the helper works on an initialised activity.
        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }
}
