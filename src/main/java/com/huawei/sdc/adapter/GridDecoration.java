/*
 * Spaces the items of a grid with mSpanCount columns so that each gap between neighbouring columns
 * is exactly mColumnSpacing while the outer edges get none, and every row after the first gets
 * mRowSpacing above it.
 */
package com.huawei.sdc.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

/**
 *  自定义RecylerView Item间距
 *
 */
public class GridDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mRowSpacing;
    private final int mColumnSpacing;

    public GridDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        mSpanCount = spanCount;
        mRowSpacing = rowSpacing;
        mColumnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Guards the modulo and divisions below against a zero span count.
        if (mSpanCount == 0) {
            return;
        }

        // 获取view 在adapter中的位置
        int itemPosition = parent.getChildAdapterPosition(view);
        // 计算这个child 处于第几列
        int column = itemPosition % mSpanCount;
        // 按列把列间距分到左右边距上
        outRect.left = column * mColumnSpacing / mSpanCount;
        outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;

        // Assumes items fill columns in order, so the first mSpanCount positions form the top row.
        if (itemPosition >= mSpanCount) {
            outRect.top = mRowSpacing;
        }
    }
}
