/*
 * Shows control-strategy entries in a RecyclerView, with each row holding a name, an optional
 * Wi-Fi band label and a checkbox. setEntries replaces the backing list and redraws every row.
 * onBindViewHolder chooses what to show from the content type and wires a row click that flips the
 * checkbox and reports the entry id and the new state to the registered listener. The checkbox
 * itself is made non-clickable, so the row layout is the only way to toggle it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.module.wifimanager.entity.ControlStrategyContentEntity;

import java.util.Collections;
import java.util.List;

public class ControlStrategyAdapter extends RecyclerView.Adapter<ControlStrategyAdapter.ItemViewHolder> {

    public static final String WIFI_24G_LABEL = "2.4G Wi-Fi";

    public static final String WIFI_5G_LABEL = "5G Wi-Fi";

    /**
     * Starts as an empty list so getItemCount returns 0 before setEntries is called.
     */
    private List<ControlStrategyContentEntity> entries = Collections.emptyList();

    private OnItemCheckListener listener;

    /**
     * Maps a radio type value to a label. For example, the 2.4G value gives WIFI_24G_LABEL and the
     * combined value gives a localized string. Any other type gives an empty string.
     */
    private String getRadioDisplayName(String type) {
        if (StringUtils.equals(RadioType.G2P4.getValue(), type)) {
            return WIFI_24G_LABEL;
        }
        if (StringUtils.equals(RadioType.G5.getValue(), type)) {
            return WIFI_5G_LABEL;
        }
        if (StringUtils.equals(RadioType.ALL.getValue(), type)) {
            return CoreApplication.getInstance().getResources().getString(R.string.wifi_type_combined);
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        ControlStrategyContentEntity entry = entries.get(position);
        // Calls equals on the content type directly, so an entry whose content type is null throws
        // here.
        if (entry.getContentType().equals("ssid")) {
            // SsidList类型 展示名称、SSID类型
            holder.nameView.setText(entry.getContentSsidNick());
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText(getRadioDisplayName(entry.getContentSsidType()));
        } else {
            // 其他类型 展示内容ID，SSID类型不展示
            holder.nameView.setText(String.valueOf(entry.getContentId()));
            // Uses GONE rather than clearing the text because holders are recycled. An ssid row
            // that reuses this holder sets the view VISIBLE again.
            holder.typeView.setVisibility(View.GONE);
        }
        // The bound state comes from the entry. A click changes only the view, and the entry keeps
        // its value unless the listener updates it.
        holder.checkBox.setChecked(entry.isSelect());
        // Reads the listener at click time, not bind time, so a listener set later still applies.
        // With no listener set, clicks leave the checkbox unchanged.
        holder.layout.setOnClickListener(view -> {
            if (null != listener) {
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
                listener.onCheckChanged(entry.getContentId(), holder.checkBox.isChecked());
            }
        });
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(com.huawei.netopen.module.wifimanager.R.layout.item_control_strategy, parent, false);
        return new ItemViewHolder(view);
    }

    public void setEntries(List<ControlStrategyContentEntity> data) {
        // A null argument resets the list to empty. Otherwise the caller's list is held by
        // reference, so later changes to it appear on the next bind.
        entries = Collections.emptyList();
        if (null != data) {
            entries = data;
        }
        // Redraws all rows because no finer-grained change information is tracked.
        notifyDataSetChanged();
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }

    public interface OnItemCheckListener {
        /**
         * 当前选中状态改变时
         *
         * @param id      当前item id
         * @param checked 是否选中
         */
        void onCheckChanged(int id, final boolean checked);
    }

    protected static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout layout;

        private final TextView nameView;

        private final TextView typeView;

        private final CheckBox checkBox;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(com.huawei.netopen.module.wifimanager.R.id.ap_device_layout);
            nameView = itemView.findViewById(com.huawei.netopen.module.wifimanager.R.id.ap_name);
            typeView = itemView.findViewById(com.huawei.netopen.module.wifimanager.R.id.ssid_type);
            checkBox = itemView.findViewById(com.huawei.netopen.module.wifimanager.R.id.select_status);
            // Turning off direct clicks keeps the checkbox in step with the row click handler,
            // which does the toggling.
            checkBox.setClickable(false);
        }
    }
}
