/*
 * Base holder for the adapter's rows: each bind makes the holder its row's click listener, tags
 * the row with the adapter and caches the bound item, and onViewRecycled undoes all three. Taps go
 * to handleViewClicked, which only logs unless a subclass overrides it.
 */
package com.huawei.netopen.common.ui.view.refresh.recyclerviewx;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.tools.Logger;

import java.util.List;

import androidx.annotation.NonNull;

public abstract class ViewHolder<T extends ListItem>
    extends RecyclerView.ViewHolder
    implements View.OnClickListener {
    private static final String TAG = "ViewHolder";

    protected T mItem;

    public ViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    protected void bindViewHolder(RecyclerViewAdapter adapter, int position, List<Object> payloads) {
        itemView.setOnClickListener(this);
        itemView.setTag(R.id.recycler_view_x_item_view_tag_adpter, adapter);
        // Unchecked cast: the row at this position must be a T.
        mItem = (T) adapter.getDataItem(position);
    }

    protected void handleViewClicked(RecyclerViewAdapter adapter, View view) {
        Logger.verbose(TAG, "handleViewClicked");
    }

    @Override
    public final void onClick(View v) {
        // The adapter comes from the tag set during bind.
        RecyclerViewAdapter adapter = (RecyclerViewAdapter) itemView.getTag(R.id.recycler_view_x_item_view_tag_adpter);
        handleViewClicked(adapter, v);
    }

    protected void onViewRecycled() {
        itemView.setOnClickListener(null);
        itemView.setTag(R.id.recycler_view_x_item_view_tag_adpter, null);
        mItem = null;
    }
}
