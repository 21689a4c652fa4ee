/*
 * A GridLayoutManager whose constructors pass straight through to the parent and which turns off
 * predictive item animations.
 */
package com.huawei.fttr.module.nas.ui.share;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridLayoutMgr extends GridLayoutManager {
    public static final String TAG = "GridLayoutMgr";

    public GridLayoutMgr(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutMgr(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public GridLayoutMgr(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }
}
