/*
 * GridView meant to sit inside a ScrollView: with a WRAP_CONTENT height it measures tall enough
 * for all its rows, and unless setParentHandleTouchEvent(true) is called it asks its parents not
 * to intercept touch events, so it keeps the gesture itself.
 */
package com.huawei.netopen.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 防止 GridView 与 ScrollView 嵌套冲突，自定义GridView
 *
 */
public class GridViewForScrollView extends GridView {
    private static final int defaultColumns = 2;

    private boolean parentHandleTouchEvent;

    public GridViewForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewForScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!parentHandleTouchEvent) {
            // Repeated on every event, since a parent's disallow request lasts only for the
            // current gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec;
        if (getLayoutParams().height == LayoutParams.WRAP_CONTENT) {
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold; AT_MOST with it
            // lets the grid take the full height of all its rows.
            heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        } else {
            heightSpec = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    public void setParentHandleTouchEvent(boolean parentHandleTouchEvent) {
        this.parentHandleTouchEvent = parentHandleTouchEvent;
    }
}
