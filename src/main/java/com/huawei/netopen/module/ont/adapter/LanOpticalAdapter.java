/*
 * RecyclerView adapter that lists the transmit optical power of LAN PON ports, one row per
 * LanPONPhysicalInfo. Each row shows a title built from the port index, and the Tx power with a
 * dBm suffix, or "--" when no power is reported. An optional activity callback decides for each
 * port whether the value is drawn in red or grey; without a callback every value is grey.
 */
package com.huawei.netopen.module.ont.adapter;

import org.jetbrains.annotations.NotNull;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanPONPhysicalInfo;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.activity.OntMoreDetailActivity;

import java.util.ArrayList;
import java.util.List;


public class LanOpticalAdapter extends RecyclerView.Adapter<LanOpticalAdapter.LanViewHolder> {

    /**
     * Placeholder shown when the Tx power string is empty.
     */
    private static final String EMPTY_DATA = "--";

    private Resources mResource;

    /**
     * Starts empty and is never null, because setData replaces a null argument with a new list.
     */
    private List<LanPONPhysicalInfo> mLanList = new ArrayList<>();

    private OntMoreDetailActivity.ActivityCallback mCallback;

    public LanOpticalAdapter(Resources resources) {
        mResource = resources;
    }

    @Override
    public void onBindViewHolder(
        @NotNull LanViewHolder holder,
        int position) {
        LanPONPhysicalInfo info = mLanList.get(position);
        // Rows with no info or no port index return before binding, leaving the holder's views as
        // they were.
        if (null == info || TextUtils.isEmpty(info.getPortIndex())) {
            return;
        }
        holder.mTitle.setText(String.format(
            holder.itemView.getContext()
                .getString(R.string.new_lan_tx_optical_power),
            info.getPortIndex()));
        // Builds the value as the power text followed by the unit string; for example, a power of
        // "2.5" gives "2.5" followed by the unit_dBm text.
        StringBuilder content = new StringBuilder().append(info.getTxPower());
        String value = String.format("%s%s",
            content.toString(),
            holder.itemView.getContext().getString(com.huawei.netopen.common.R.string.unit_dBm));
        holder.mContent.setText(TextUtils.isEmpty(info.getTxPower()) ? EMPTY_DATA : value);
        // Red is used when the callback's isNormalPowerValue returns true for this port; grey is
        // used otherwise.
        if (mCallback != null && mCallback.isNormalPowerValue(info)) {
            holder.mContent.setTextColor(mResource.getColor(com.huawei.netopen.common.R.color.red));
        } else {
            holder.mContent.setTextColor(mResource.getColor(com.huawei.netopen.common.R.color.text_gray_v3));
        }
    }

    @NotNull
    @Override
    public LanViewHolder onCreateViewHolder(
        @NotNull ViewGroup parent,
        int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_lan_optical, parent, false);
        return new LanViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mLanList.size();
    }

    public void setActivityCallback(OntMoreDetailActivity.ActivityCallback call) {
        mCallback = call;
    }

    /**
     * A null argument becomes an empty list; the list is kept by reference and the whole view is
     * refreshed.
     */
    public void setData(List<LanPONPhysicalInfo> lanPONPhysicalInfoList) {
        this.mLanList = lanPONPhysicalInfoList == null ? new ArrayList<>() : lanPONPhysicalInfoList;
        notifyDataSetChanged();
    }

    static class LanViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;

        TextView mContent;

        LanViewHolder(@NotNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.lan_optical_title);
            mContent = itemView.findViewById(R.id.lan_optical_content);
        }
    }
}
