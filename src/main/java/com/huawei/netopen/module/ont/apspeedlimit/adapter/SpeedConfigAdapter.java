/*
 * Shows a fixed list of four speed-limit choices as radio buttons, with one of them checked. The
 * choices are no limit, 10Mbps, 30Mbps and custom, at positions 0 to 3. A tap only reports the
 * position to the ItemClickListener. The check moves only when setSelectPosition is called, which
 * rebinds every row.
 */
package com.huawei.netopen.module.ont.apspeedlimit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;

public class SpeedConfigAdapter extends RecyclerView.Adapter<SpeedConfigAdapter.ViewHolder> {

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final RadioButton radioButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.speed_limit_value);
        }
    }

    /**
     * Starts at 0, so the no-limit choice is checked until setSelectPosition is called.
     */
    private int selectPosition;
    private final List<String> speedConfigList;
    private ItemClickListener listener;
    private final Context context;

    public SpeedConfigAdapter() {
        // Labels are read from the application context, so they do not depend on any Activity.
        context = CoreApplication.getInstance().getBaseContext();
        String[] configs = new String[] {
            context.getString(R.string.limit_nolimit),
            "10Mbps",
            "30Mbps",
            context.getString(R.string.custom)
        };
        // The list cannot be changed after construction, so getItemCount is always 4.
        speedConfigList = Collections.unmodifiableList(Arrays.asList(configs));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_ap_speed_limit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String configName = speedConfigList.get(position);
        holder.radioButton.setText(configName);
        // Exactly one button is checked, and only when selectPosition is between 0 and 3.
        holder.radioButton.setChecked(selectPosition == position);
        // getAdapterPosition gives the row's position at the time of the tap rather than when it
        // was bound. The listener must be set before any tap.
        holder.radioButton.setOnClickListener((view) -> listener.onClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return speedConfigList.size();
    }

    public void setClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onClick(int position);
    }

    /**
     * Rebinds every row so that the old choice is unchecked and the new one checked.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
