/*
 * An input that scrolls its own text inside a scrolling parent and hands the gesture back at its
 * top or bottom edge. onMeasure decides whether the content overflows, and onTouchEvent uses that
 * to keep the parent from intercepting. onScrollChanged flags the edge, and dispatchTouchEvent
 * turns the rest of that gesture into a cancel until the next finger-down.
 */
package com.huawei.fttr.module.nas.NasUtil.UiUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 可在ScrollView中滚动的输入框
 */
public class NasEditTextWithScrollView extends AppCompatEditText {
    /**
     * Content height minus visible height in pixels; negative when the text fits.
     */
    public int scrollRange;

    public boolean canScroll;

    /**
     * Set at a scroll edge and cleared only by the next ACTION_DOWN.
     */
    public boolean touchCancelled;

    public NasEditTextWithScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NasEditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NasEditTextWithScrollView(Context context) {
        super(context);
    }

    /**
     * 判断是否满足可以滚动的条件
     * @return 内容是否可以滚动
     */
    public final boolean isScrollable() {
        // Calculate the total scrollable range. If 0, not scrollable
        scrollRange = getLayout().getHeight() - (getMeasuredHeight() - getCompoundPaddingTop() -
                getCompoundPaddingBottom());
        // For example, a layout of 600 with a measured height of 300 and paddings of 20 and 20
        // gives 340. When the text fits, for example 100 against 260, the range is -160 and the
        // final test below also returns false at scrollY 0.
        if (scrollRange == 0) {
            return false;
        }
        // Check whether the current scroll position still leaves room to scroll
        int scrollY = getScrollY();
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchCancelled = false;
        }

        if (touchCancelled) {
            // Rewrites the event in place, so this view's handlers see every later event of the
            // gesture as a cancel.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed on every measure, so added or removed text changes whether the parent may
        // intercept.
        canScroll = isScrollable();
    }

    /**
     * 滚动到顶部或底部时，交还父容器处理滚动
     * @param scrollX The current horizontal scroll origin.
     * @param scrollY The current vertical scroll origin.
     * @param oldScrollX Previous horizontal scroll origin.
     * @param oldScrollY Previous vertical scroll origin.
     */
    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);

        // Returns unless the view sits exactly at the top (0) or at the bottom (scrollRange).
        if (scrollY != scrollRange && scrollY != 0) {
            return;
        }

        getParent().requestDisallowInterceptTouchEvent(false);
        touchCancelled = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (canScroll) {
            if (!touchCancelled) {
                // Applies only while content overflows and no edge was hit in this gesture;
                // otherwise the parent may take over the scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return result;
        }

        getParent().requestDisallowInterceptTouchEvent(false);

        return result;
    }
}
