/*
 * Multi-line input that scrolls its own text inside a scrolling parent and hands the gesture back
 * to the parent at its ends. Each measure pass recomputes whether the text overflows. Touch
 * handling then keeps the parent from intercepting while the text can still scroll. Once the
 * scroll reaches the top or bottom, the rest of that gesture is cancelled until the next
 * ACTION_DOWN.
 */
package com.huawei.netopen.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 多行文字输入框视图，可滚动
 *
 */
public class EditTextWithScrollView extends AppCompatEditText {
    /**
     * 是否可滚动的标志位，默认不可滚动
     */
    private boolean scrollable;

    /**
     * 滚动范围
     */
    private int scrollRange;

    /**
     * 滑动到达edittext边界标识位
     */
    private boolean scrollEdgeReached;

    public EditTextWithScrollView(Context context) {
        super(context);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 判断是否可滚动
     *
     * @return 可滚动为true 不可滚动为false
     */
    private boolean isScrollable() {
        // Overflow is the layout height minus the area inside the compound padding, e.g. 500 -
        // (300 - 20 - 20) = 240. When the text fits, the range is 0 or negative and the result is
        // false.
        scrollRange = getLayout().getHeight()
                - (getMeasuredHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        final int currentScrollIndex = getScrollY();
        return currentScrollIndex > 0 || currentScrollIndex < scrollRange - 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A new gesture clears the edge flag; once an edge is hit, every further event of the
        // gesture is turned into ACTION_CANCEL.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scrollEdgeReached = false;
        }
        if (scrollEdgeReached) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        scrollable = isScrollable();
    }

    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        // Reaching either end releases the parent so it can take over the scroll.
        if (vert == scrollRange || vert == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            scrollEdgeReached = true;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouchEvent = super.onTouchEvent(event);
        // While the text can still scroll, the parent is kept from intercepting; text that fits
        // never blocks the parent.
        if (scrollable) {
            if (!scrollEdgeReached) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return onTouchEvent;
    }

}
