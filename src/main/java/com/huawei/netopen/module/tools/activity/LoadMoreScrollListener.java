/*
 * Adds paging to the entry screen's solution list: after each scroll it asks the activity's
 * adapter to load more once the last item is visible.
 */
package com.huawei.netopen.module.tools.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final SimulationEntryActivity activity;

    final LinearLayoutManager layoutManager;

    LoadMoreScrollListener(SimulationEntryActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Loading needs the last adapter position to be visible, a non-empty list and vertical
        // movement; with 10 items, a last visible position of 9 qualifies. The dy check skips the
        // zero-offset callback RecyclerView sends after a layout.
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        // 滚动到最后一项时加载更多
        if (lastVisibleItem == totalItemCount - 1 && totalItemCount > 0 && dy != 0) {
            // Posting runs loadMore after the current scroll dispatch rather than inside it.
            recyclerView.post(() -> activity.houseSolutionAdapter.loadMore());
        }
    }
}
