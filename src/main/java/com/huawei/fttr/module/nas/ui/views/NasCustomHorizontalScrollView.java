/*
 * Forwards each scroll-position change of a HorizontalScrollView to one ScrollChangeListener after
 * the superclass handles it.
 */
package com.huawei.fttr.module.nas.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class NasCustomHorizontalScrollView extends HorizontalScrollView {
    public ScrollChangeListener scrollListener;

    public NasCustomHorizontalScrollView(Context context) {
        super(context);
    }

    public NasCustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NasCustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NasCustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * An overload taking this file's listener type, separate from View's
     * setOnScrollChangeListener; passing null stops the callbacks.
     */
    public void setOnScrollChangeListener(ScrollChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            // Arguments are the new then old offsets in pixels, so a listener can derive the step:
            // l = 120 and oldl = 100 means scrollX grew by 20.
            scrollListener.onScrolled(l, t, oldl, oldt);
        }
    }

    public interface ScrollChangeListener {
        void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
