/*
 * Relative layout whose onInterceptTouchEvent returns the flag set through setIntercept. While the
 * flag is true, touches are taken from the children and handled by this layout; the default false
 * leaves them to the children.
 */
package com.huawei.netopen.homenetwork.home.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptLayout extends RelativeLayout {
    private boolean intercepting = false;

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
        return intercepting;
    }

    public void setIntercept(boolean intercept) {
        this.intercepting = intercept;
    }
}
