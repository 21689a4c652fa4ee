/*
 * Shows a selectable list of devices in a RecyclerView. setData copies a new list into the
 * adapter's own list and redraws it. Each bound row shows an icon, the device name, an optional
 * tip and a checkbox. Toggling the checkbox writes the selected flag back into the item and
 * reports the whole list to the listener from setSelectionListener, so that listener must be set
 * before any checkbox can be toggled.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.common.CommonUtils;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.entry.OntDeviceItem;

import java.util.ArrayList;
import java.util.List;

public class OntDeviceAdapter extends RecyclerView.Adapter<OntDeviceAdapter.DeviceViewHolder> {


    private static final String TIP_KEY_B671 = "";

    private static final String TIP_KEY_B675 = "";

    private final Context context;

    private final List<OntDeviceItem> devices;
    private DataCallback<List<OntDeviceItem>> selectionListener;

    public OntDeviceAdapter(Context context) {
        this.context = context;
        this.devices = new ArrayList<>();
    }

    /**
     * Compares the name with the two tip keys in order and returns the matching string resource,
     * or an empty string when neither matches.
     */
    private String getTipText(String deviceName) {
        if (TIP_KEY_B671.equals(deviceName)) {
            return context.getString(R.string.simulation_b671_device_tip);
        } else if (TIP_KEY_B675.equals(deviceName)) {
            return context.getString(R.string.simulation_b675_device_tip);
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public List<OntDeviceItem> getDevices() {
        return devices;
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        // Out-of-range positions and null items leave the row unbound instead of throwing.
        if (position < 0 || position >= getItemCount() || CommonUtils.isEmpty(devices)) {
            return;
        }
        final OntDeviceItem item = devices.get(position);
        if (item == null) {
            return;
        }
        holder.iconView.setImageResource(
                DeviceUtil.getOntImageByType(BaseApplication.getInstance(),item.getDrawableName(), item.isOnt()));
        holder.deviceNameView.setText(item.getDeviceName());
        String deviceType = getTipText(item.getDeviceName());
        holder.deviceTypeView.setText(deviceType);
        // The listener is cleared before setChecked because a recycled holder still carries the
        // previous row's listener. Left in place, that listener would fire and change the other
        // item's selection.
        holder.selectedCheckBox.setOnCheckedChangeListener(null);
        holder.selectedCheckBox.setChecked(item.isSelected());
        holder.selectedCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Uses the position captured at bind time, so this relies on the list not changing
            // before the row is bound again.
            devices.get(position).setSelected(isChecked);
            selectionListener.onData(devices);
        });
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_ont_and_ap_device, parent, false));
    }

    public void setSelectionListener(DataCallback<List<OntDeviceItem>> selectionListener){
        this.selectionListener = selectionListener;
    }

    public void setData(List<OntDeviceItem> devices) {
        // A null or empty list is ignored, so the previous items stay on screen; otherwise the old
        // items are replaced.
        if (CommonUtils.isEmpty(devices)) {
            return;
        }
        if (!CommonUtils.isEmpty(this.devices)) {
            this.devices.clear();
        }
        this.devices.addAll(devices);
        notifyDataSetChanged();
    }


    protected static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public DeviceViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_ont_ap);
            deviceNameView = itemView.findViewById(R.id.tv_device_name);
            deviceTypeView = itemView.findViewById(R.id.tv_device_type);
            selectedCheckBox = itemView.findViewById(R.id.checkbox_selected);
        }

        ImageView iconView;
        TextView deviceNameView;
        TextView deviceTypeView;
        CheckBox selectedCheckBox;
    }
}
