/*
 * List view that measures all its rows and does not scroll by itself. Its height spec is replaced
 * with an effectively unlimited AT_MOST bound, it never intercepts touches, and it returns true
 * from dispatch whatever its own handlers report.
 */
package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class NoScrollListView extends ListView {

    /**
     * Largest size that fits in a MeasureSpec's 30 size bits, used as the height bound.
     */
    private static final int NO_SCROLL_FLAG = Integer.MAX_VALUE >> 2;

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        // Children still see the event. Returning true keeps the rest of the gesture coming to
        // this view, while the parent may still intercept drags.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(NO_SCROLL_FLAG, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        // super still processes the event, but this false result, like super's, is overridden by
        // dispatchTouchEvent returning true.
        return false;
    }

}
