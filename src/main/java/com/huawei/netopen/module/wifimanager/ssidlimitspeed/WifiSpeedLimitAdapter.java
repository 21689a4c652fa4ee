/*
 * Shows the Wi-Fi networks as radio buttons and draws checked only the row whose position equals
 * selectedPosition. A click reports the network and its current position to the listener. The
 * stored selection changes only through setSelectPosition, which redraws every row.
 */
package com.huawei.netopen.module.wifimanager.ssidlimitspeed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;

/**
 * Wi-Fi限速界面适配器，用于适配每一个Wi-Fi的限速配置项
 */
public class WifiSpeedLimitAdapter extends RecyclerView.Adapter<WifiSpeedLimitAdapter.SpeedLimitViewHolder> {
    protected static class SpeedLimitViewHolder extends RecyclerView.ViewHolder {
        private final RadioButton radioButton;

        public SpeedLimitViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.speed_limit_value);
        }
    }

    private List<WifiInfo> wifiList = Collections.emptyList();

    private OnItemClickListener listener;

    /**
     * 当前选中的ssid条目的位置，默认一个都不选中，即默认值为-1
     */
    private int selectedPosition = -1;

    @Override
    public int getItemCount() {
        return wifiList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SpeedLimitViewHolder holder, int position) {
        final WifiInfo wifiInfo = wifiList.get(position);
        holder.radioButton.setText(wifiInfo.getSsid());
        // Checked state is reset on every bind because holders are recycled; otherwise a reused
        // row could keep a stale check.
        boolean isActivated = selectedPosition == position;
        holder.radioButton.setChecked(isActivated);
        holder.radioButton.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read at click time, so the reported position stays current
                // if rows shift after binding. The WifiInfo is the one captured at bind.
                listener.onItemClick(wifiInfo, holder.getAdapterPosition());
            }
        });
    }

    @NonNull
    @Override
    public SpeedLimitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ap_speed_limit,
            parent, false);
        return new SpeedLimitViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list becomes an empty list. Any other list is stored as the same reference and the
     * whole list redraws.
     */
    public void setWifiList(List<WifiInfo> wifiList) {
        if (wifiList == null) {
            this.wifiList = Collections.emptyList();
        } else {
            this.wifiList = wifiList;
        }
        notifyDataSetChanged();
    }

    /**
     * -1 clears the selection; every row is rebound so the old check disappears.
     */
    public void setSelectPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        /**
         * ssid的条目点击事件
         *
         * @param item     被点击的wifi条目
         * @param position 被点击的wifi条目位置
         */
        void onItemClick(WifiInfo item, int position);
    }
}
