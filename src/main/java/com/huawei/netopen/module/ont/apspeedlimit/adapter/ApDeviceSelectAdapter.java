/*
 * Shows a list of AP devices, each with a checkbox, for the user to pick from. setApList supplies
 * the rows, and setSearchText sets the text to highlight. Each bind looks up the row's
 * ApSelectEntity by position and fills the icon, the highlighted MAC, the name and the check
 * state. Tapping a row flips its checkbox and reports the device MAC and the new state to the
 * registered ItemClickListener.
 */
package com.huawei.netopen.module.ont.apspeedlimit.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.apspeedlimit.model.ApSelectEntity;

import java.util.Collections;
import java.util.List;

import androidx.annotation.NonNull;

public class ApDeviceSelectAdapter extends RecyclerView.Adapter<ApDeviceSelectAdapter.ViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 until setApList is called.
     */
    private List<ApSelectEntity> apSelectList = Collections.emptyList();
    private ApDeviceSelectAdapter.ItemClickListener listener;
    /**
     * Read on every bind. Setting it does not refresh rows that are already drawn.
     */
    private String searchText;

    @NonNull
    @Override
    public ApDeviceSelectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_ap_device_view, parent, false);
        return new ApDeviceSelectAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ApDeviceSelectAdapter.ViewHolder holder, int position) {
        ApSelectEntity apSelectEntity = apSelectList.get(position);
        LanDevice entity = apSelectEntity.getLanDevice();
        // The icon is chosen from the AP device type, not from the name.
        holder.apIcon.setImageResource(LanDeviceUtil.getApImageByType(BaseApplication.getInstance(), apSelectEntity.getLanDevice().getApDeviceType()));
        // The MAC is wrapped in the mac_addr format string. Html.fromHtml parses the result, so
        // the highlight markup is rendered as styled text.
        holder.apMac.setText(Html.fromHtml(
                BaseApplication.getInstance().getResources().getString(R.string.mac_addr,
                        TextUtil.getSearchHighlightText(apSelectEntity.getLanDevice().getMac(), searchText, true))));
        // A device with a null or empty name is shown by its AP device type instead.
        String apName = TextUtils.isEmpty(entity.getName())
                ? entity.getApDeviceType()
                : entity.getName();
        holder.apName.setText(Html.fromHtml(TextUtil.getSearchHighlightText(apName, searchText, false)));
        holder.selectStatus.setChecked(apSelectEntity.isSelect());
        // Without a listener a tap does nothing, not even toggle the box. The tap does not write
        // the new state back to ApSelectEntity, so the listener has to store it, or the old value
        // returns on the next rebind.
        holder.apDeviceLayout.setOnClickListener((view) -> {
            if (listener != null) {
                holder.selectStatus.setChecked(!holder.selectStatus.isChecked());
                listener.onClick(entity.getMac(), holder.selectStatus.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return apSelectList.size();
    }

    /**
     * A null argument becomes an empty list, so getItemCount never hits a null. The given list is
     * kept as it is, and every row is rebound.
     */
    public void setApList(List<ApSelectEntity> apSelectList) {
        if (apSelectList == null) {
            this.apSelectList = Collections.emptyList();
        } else {
            this.apSelectList = apSelectList;
        }
        notifyDataSetChanged();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout apDeviceLayout;
        private final ImageView apIcon;
        private final TextView apMac;
        private final TextView apName;
        private final CheckBox selectStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            apDeviceLayout = itemView.findViewById(R.id.ap_device_layout);
            apIcon = itemView.findViewById(R.id.ap_icon);
            apMac = itemView.findViewById(R.id.ap_mac);
            apName = itemView.findViewById(R.id.ap_name);
            selectStatus = itemView.findViewById(R.id.select_status);
        }
    }

    public void setItemClickListener(ApDeviceSelectAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onClick(String mac, boolean isSelect);
    }

    /**
     * Takes effect only for rows bound after this call, so callers must refresh the list
     * themselves.
     */
    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }
}
