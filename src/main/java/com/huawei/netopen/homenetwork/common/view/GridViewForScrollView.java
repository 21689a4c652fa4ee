/*
 * Keeps a GridView usable inside a ScrollView: onMeasure passes an AT_MOST height spec with a very
 * large size, so the grid measures itself as tall as all its rows, and the enclosing scroll view
 * does the scrolling.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 解决gridview在scrollview中不完全显示的问题
 */
public class GridViewForScrollView extends GridView {
    public GridViewForScrollView(Context context) {
        super(context);
    }

    public GridViewForScrollView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public GridViewForScrollView(Context context, AttributeSet attr, int index) {
        super(context, attr, index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec packs its mode into the top two bits, so the size is shifted right by two
        // to fit in the remaining bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Simply delegates; touch handling is the same as in GridView.
        return super.dispatchTouchEvent(event);
    }

}
