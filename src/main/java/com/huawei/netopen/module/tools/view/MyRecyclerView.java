/*
 * Extends RecyclerView only to change measurement. The parent's height spec is replaced with a
 * very large AT_MOST limit, so the view sizes itself to the full height of its items, while the
 * width spec passes through unchanged.
 */
package com.huawei.netopen.module.tools.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Largest AT_MOST height so that every item is measured and laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Shifting right by two keeps the value inside the bits MeasureSpec reserves for size,
        // clear of the two top mode bits.
        super.onMeasure(widthSpec, expandSpec);
    }
}
