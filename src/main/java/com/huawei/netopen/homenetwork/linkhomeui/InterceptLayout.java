/*
 * Makes a RelativeLayout whose onInterceptTouchEvent simply returns a flag. When
 * setIntercept(true) has been called, every touch gesture is claimed by this layout instead of
 * being passed down to its children.
 */
package com.huawei.netopen.homenetwork.linkhomeui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Relative layout that can be set to intercept all touch events of its children.
 */
public class InterceptLayout extends RelativeLayout {

    /**
     * False by default, so children get touches until setIntercept(true) is called.
     */
    private boolean intercept = false;

    public InterceptLayout(Context context) {
        super(context);
    }

    public InterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept;
    }

    public void setIntercept(boolean on) {
        intercept = on;
    }

}
