/*
 * A header row in an expandable list that shows a group title and an arrow; tapping it toggles the
 * group's expanded state, flips the arrow and asks ExpandRecyclerViewAdapter to insert or remove
 * that group's rows. Whether the row reacts to taps at all is fixed at construction by
 * isNeedExpand, while mExpanded changes with each tap.
 */
package com.huawei.netopen.common.ui.view.refresh.expandrecyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ViewHolder;

import java.util.List;

public class DividerItem extends ListItem {

    /**
     * Used as the arrow's scaleY: 1 draws it as is, and -1 mirrors it vertically to show the
     * collapsed state.
     */
    private static final int SHOW_MORE = 1;
    private static final int COLLAPSE_MORE = -1;

    /**
     * Shared by every DividerItem. A holder takes isNeedExpand from the item it is bound to.
     */
    protected static final RecyclerViewAdapter.ViewHolderFactory FACTORY = new RecyclerViewAdapter.ViewHolderFactory() {
        @Override
        public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.layout_connected_device_item_divider, parent, false);
            return new DividerViewHolder(view);
        }
    };

    private final String mTitle;

    /**
     * Set once from the constructor flag; when false, the arrow is hidden and clicks are ignored.
     */
    private final boolean isNeedExpand;

    // expanded state of this divider's group
    private boolean mExpanded;

    public DividerItem(String title,boolean isExpanded) {
        super(FACTORY);
        mTitle = title;
        isNeedExpand = isExpanded;
        mExpanded = isExpanded;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isExpand() { return mExpanded;}

    /**
     * Despite its name, this sets the current expanded state and leaves isNeedExpand unchanged.
     */
    public void setNeedExpand(boolean needExpand) { mExpanded = needExpand;}

    public static class DividerViewHolder extends ViewHolder<DividerItem> {
        private final TextView mTitle;
        private final ImageView mDividerStatus;

        public DividerViewHolder(View view) {
            super(view);
            mTitle = view.findViewById(R.id.tv_device_list_divider);
            mDividerStatus = view.findViewById(R.id.iv_device_list_divider_status);
        }

        @Override
        protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
            super.bindViewHolder(adapter, position, payloads);
            mTitle.setText(mItem.mTitle);
            mDividerStatus.setScaleY(mItem.isExpand() ? SHOW_MORE : COLLAPSE_MORE);
            // The arrow is hidden when the item was created without expand support.
            mDividerStatus.setVisibility(mItem.isNeedExpand ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void handleViewClicked(RecyclerViewAdapter adapter, View view) {
            if (!mItem.isNeedExpand) {
                return;
            }
            // The state is toggled before the adapter is told, because handleDividerClicked reads
            // isExpand to choose between inserting and removing rows. The cast requires that this
            // holder is bound by an ExpandRecyclerViewAdapter.
            mItem.setNeedExpand(!mItem.isExpand());
            mDividerStatus.setScaleY(mItem.isExpand() ? SHOW_MORE : COLLAPSE_MORE);
            ((ExpandRecyclerViewAdapter) adapter).handleDividerClicked(mItem);
        }
    }
}
