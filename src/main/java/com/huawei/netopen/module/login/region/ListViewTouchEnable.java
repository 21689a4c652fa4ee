/*
 * Wraps ListView so touch input can be switched off; while the flag set by setCanTouch is false,
 * every event is reported as handled and goes nowhere.
 */
package com.huawei.netopen.module.login.region;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView control whether you can press it
 */
public class ListViewTouchEnable extends ListView {

    /**
     * Whether to enable touch events
     */
    private boolean touchEnabled;

    public ListViewTouchEnable(Context context) {
        super(context);
    }

    public ListViewTouchEnable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewTouchEnable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // The false branch returns true, consuming the event; touch starts disabled because the
        // field defaults to false.
        return touchEnabled ? super.dispatchTouchEvent(ev) : !touchEnabled;
    }

    public void setCanTouch(boolean canTouch) {
        this.touchEnabled = canTouch;
    }

}
