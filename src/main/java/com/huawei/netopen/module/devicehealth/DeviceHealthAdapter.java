/*
 * Shows a mixed device-health list whose row kind is chosen by each DeviceHealthItem's view type
 * code. Code 2 gives an ONT optical row, code 3 a link quality row on the AP optical layout, and
 * any other code a title row. Binding dispatches on the holder's class, and setData swaps in a new
 * list and refreshes every row.
 */
package com.huawei.netopen.module.devicehealth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import androidx.annotation.NonNull;
import unnamed.DeviceHealthItem;

/**
 * Optical module list adapter
 */
public class DeviceHealthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept as the reference passed in, not a copy, so the caller's changes to that list show up at
     * the next bind.
     */
    private List<DeviceHealthItem> items;

    private Context context;

    /**
     * public constructor
     *
     * @param items   the optical module list
     * @param context the context
     */
    public DeviceHealthAdapter(List<DeviceHealthItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Codes 2 and 3 select special layouts in onCreateViewHolder; every other value falls
        // through to the title row.
        return items.get(position).getViewItemType().getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class was decided from this same item's view type, so holder and item kinds
        // stay in step. Any holder that is neither ONT nor link quality is treated as
        // ApTypeViewHolder, matching the fallback in onCreateViewHolder.
        if (holder instanceof OntOpticalViewHolder) {
            ((OntOpticalViewHolder) holder).bind(items.get(position), context);
        } else if (holder instanceof LinkQualityViewHolder) {
            ((LinkQualityViewHolder) holder).bind(items.get(position), context);
        } else {
            ((ApTypeViewHolder) holder).bind(items.get(position), context);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            // Inflating with the parent but without attaching gives the row the RecyclerView's
            // layout parameters and leaves attaching to the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ont_optical_data_item, parent, false);
            return new OntOpticalViewHolder(view);
        }

        if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ap_optical_data_item, parent, false);
            return new LinkQualityViewHolder(view);
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.title_item, parent, false);
        return new ApTypeViewHolder(view);
    }

    /**
     * set data
     *
     * @param items the optical module list
     */
    public void setData(List<DeviceHealthItem> items) {
        this.items = items;
        // Rebinds every row without item animations.
        notifyDataSetChanged();
    }
}
