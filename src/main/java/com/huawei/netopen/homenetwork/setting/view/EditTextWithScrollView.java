/*
 * EditText for use inside a scrolling parent: it keeps vertical drags for its own text while it
 * can still scroll, and hands them to the parent once it hits an edge. onMeasure decides whether
 * the text overflows, and onTouchEvent then blocks parent interception. onScrollChanged marks an
 * edge, and from then on dispatchTouchEvent cancels the rest of the gesture until the next finger
 * down.
 */
package com.huawei.netopen.homenetwork.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class EditTextWithScrollView extends EditText {
    private int scrollRange;
    private boolean canScroll;
    private boolean edgeReached;

    public EditTextWithScrollView(Context context) {
        super(context);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A new gesture clears the edge flag, so each drag starts out owned by this view.
            edgeReached = false;
        }
        if (edgeReached) {
            // After an edge is reached, the rest of the gesture is turned into a cancel, so the
            // text stops moving.
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        canScroll = isContentScrollable();
    }

    private boolean isContentScrollable() {
        int scrollOffset = getScrollY();
        int contentHeight = getLayout().getHeight();
        // Example: content 500 px, measured 220 and paddings 10 and 10 give visible 200 and
        // scrollRange 300. If the content is shorter, the range is negative and the check below
        // yields false at offset 0.
        int paddingHeight = getMeasuredHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        scrollRange = contentHeight - paddingHeight;
        if (scrollRange == 0) {
            return false;
        } else {
            return scrollOffset > 0 || scrollOffset < scrollRange - 1;
        }
    }

    @Override
    protected void onScrollChanged(int l, int top, int oldl, int oldt) {
        super.onScrollChanged(l, top, oldl, oldt);
        // The edge test uses exact equality with the scrollRange from the last measure.
        if (top == scrollRange || top == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            edgeReached = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (canScroll) {
            if (edgeReached) {
                return result;
            } else {
                // Stops the parent from taking the drag while the text can still scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return result;
    }
}
