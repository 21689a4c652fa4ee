/*
 * Adapter that keeps a pull-to-refresh header as the first row in front of the data. Both ways of
 * setting data fill the list first and then call checkAndAddRefreshHead, so the header row is
 * present even when only the empty tip is shown. The header view comes from setRefreshHeader,
 * which must run before the first view holder is created.
 */
package com.huawei.netopen.common.ui.view.refresh.recyclerviewx;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import androidx.annotation.NonNull;

public class PullRefreshAdapter extends RecyclerViewAdapter {
    private RecyclerViewHeader mRefreshHeader;

    private final RecyclerViewAdapter.ViewHolderFactory mHeadFactory = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder<ListItem> createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            // Every header row wraps the same RecyclerViewHeader instance given by
            // setRefreshHeader.
            return new HeaderViewHolder(mRefreshHeader);
        }
    };

    private final ListItem mHeadItem = new ListItem(mHeadFactory);

    public PullRefreshAdapter() {
    }

    public PullRefreshAdapter(EmptyTipItem emptyTipItem) {
        super(emptyTipItem);
    }

    protected void checkAndAddRefreshHead() {
        // Removing first means a repeated call never leaves two header rows.
        mDataList.remove(mHeadItem);
        mDataList.add(0, mHeadItem);
    }

    @Override
    public void setDataList(List<? extends ListItem> dataList) {
        super.setDataList(dataList);
        checkAndAddRefreshHead();
    }

    public void setDataListWithoutSort(List<? extends ListItem> dataList) {
        super.setDataList(dataList, false);
        checkAndAddRefreshHead();
    }

    protected void setRefreshHeader(RecyclerViewHeader refreshHeader) {
        mRefreshHeader = refreshHeader;
    }

    private static class HeaderViewHolder extends ViewHolder<ListItem> {

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The header is the pull-to-refresh area (0 px high until pulled), not a row: it takes no tap.
         */
        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            // Runs after the base bind, which had just set this holder as the click listener.
            itemView.setOnClickListener(null);
        }
    }
}
