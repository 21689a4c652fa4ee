package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid placed inside a scrolling page: it measures all its rows at full height, so it never
 * scrolls itself and the page scrolls it as a whole.
 */
public class ScrollGridView extends GridView {
    private static final int FULL_HEIGHT = Integer.MAX_VALUE >> 2;

    public ScrollGridView(Context context) {
        super(context);
    }

    public ScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(FULL_HEIGHT, MeasureSpec.AT_MOST));
    }
}
