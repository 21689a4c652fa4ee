/*
 * List view that always measures its height against an effectively unlimited AT_MOST bound, so it
 * reports the full height of all its rows instead of scrolling them itself.
 */
package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewForScrollView extends ListView {
    private static final int MEASURE_SPEC_MODE_SHIFT = 2;

    /**
     * Largest size a MeasureSpec can carry: its top two bits hold the mode, so the size must fit
     * in the remaining 30 bits.
     */
    private static final int MAX_SIZE = Integer.MAX_VALUE >> MEASURE_SPEC_MODE_SHIFT;

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(MAX_SIZE, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
