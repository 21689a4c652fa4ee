/*
 * Lays out a grid in which each position fills the whole row, except positions the group adapter
 * reports as item type 3, which take one column each. The constructor installs this span lookup
 * once and then blocks replacement. Any exception thrown during a layout pass is logged rather
 * than passed on.
 */
package com.huawei.fttr.module.nas.ui.groupRecyclerview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.GroupAdapter;
import unnamed.LogUtils;

public class GroupedGridLayoutManager extends GridLayoutManager {
    public static final String TAG = "GroupedGridLayoutManager";
    public final GroupAdapter adapter;
    /**
     * 构造函数
     *
     * @param context context
     * @param spanCount 列宽，分组头的宽度占用列宽
     * @param adapter adapter
     */
    public GroupedGridLayoutManager(Context context, int spanCount, GroupAdapter adapter) {
        super(context, spanCount);
        // Assigned before the lookup is installed; the lookup reads this field on every span
        // query, and a null adapter makes every position full width.
        this.adapter = adapter;
        initSpanSizeLookup();
    }
    public final void initSpanSizeLookup() {
        super.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Defaults to the whole row. With spanCount 4, a type 3 position returns 1 so four
                // sit side by side, while any other type fills its own row.
                int result = getSpanCount();
                if (adapter != null) {
                    // 分组类型
                    int groupItemType = adapter.getGroupItemType(position);
                    if (groupItemType == 3) {
                        result = 1;
                    }
                }
                return result;
            }
        });
    }

    /**
     * 禁止外部调用setSpanSizeLookup
     *
     * @param lookup GridLayoutManager GridLayoutManager.SpanSizeLookup
     */
    @Override
    public void setSpanSizeLookup(GridLayoutManager.SpanSizeLookup lookup) {
    }
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // The exception is only logged, so the RecyclerView carries on after a failed pass
            // instead of crashing.
            LogUtils.logInfoThrowable(TAG, "IndexOutOfBoundsException", e);
        }
    }
}
