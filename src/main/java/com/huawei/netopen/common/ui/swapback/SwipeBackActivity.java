/*
 * Activity whose screen can be swiped away. A SwipeBackHelper is built with this activity in the
 * constructor and driven from onCreate and onPostCreate, each after the superclass call. The
 * layout it exposes switches the gesture on or off.
 */
package com.huawei.netopen.common.ui.swapback;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.huawei.netopen.common.ui.activity.BaseFragmentActivity;

import unnamed.SwipeBackHost;

@SuppressLint("Registered")
public class SwipeBackActivity extends BaseFragmentActivity implements SwipeBackHost {

    private SwipeBackHelper helper;

    public SwipeBackActivity() {
        helper = new SwipeBackHelper(this);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return helper.getSwipeBackLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper.onCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        helper.onPostCreate();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        // If the helper has no layout yet, the call does nothing.
        SwipeBackLayout mSwipeBackLayout = getSwipeBackLayout();
        if (mSwipeBackLayout != null) {
            mSwipeBackLayout.setEnableGesture(enable);
        }
    }
}
