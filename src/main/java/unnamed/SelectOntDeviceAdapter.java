/*
 * RecyclerView adapter for a selectable device list. setData fills the adapter's own list.
 * onBindViewHolder shows each device's image and tag, and shrinks the name text for long names.
 * Tapping a row passes its device to the registered listener. getDevices returns the live backing
 * list, so outside edits show only after a notify call.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.common.CommonUtils;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.entry.OntDeviceItem;

import java.util.ArrayList;
import java.util.List;

/**
 * SelectOntDeviceAdapter
 */
public class SelectOntDeviceAdapter extends RecyclerView.Adapter<SelectOntDeviceAdapter.DeviceViewHolder> {
    /**
     * Names longer than 10 characters, 11 or more, use the small text size.
     */
    private static final int LONG_NAME_LENGTH = 10;

    /**
     * TextView.setTextSize(float) reads this as scaled sp, so long names show at 8sp.
     */
    private static final int SMALL_TEXT_SIZE = 8;

    private final Context context;

    private final List<OntDeviceItem> devices;

    /**
     * Null until set, and clicks do nothing while it is null.
     */
    private ItemClickListener<OntDeviceItem> itemClickListener;

    /**
     * 构造函数
     *
     * @param context context
     */
    public SelectOntDeviceAdapter(Context context) {
        this.context = context;
        devices = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * getDevices
     *
     * @return List<OntDeviceItem>
     */
    public List<OntDeviceItem> getDevices() {
        return devices;
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        // Ignores positions outside the list, which also covers an empty list.
        if (position < 0 || position >= getItemCount() || CommonUtils.isEmpty(devices)) {
            return;
        }
        final OntDeviceItem item = devices.get(position);
        if (item == null) {
            return;
        }
        holder.deviceImage.setImageResource(
                DeviceUtil.getOntImageByType(CoreApplication.getInstance(), item.getDrawableName(), item.isOnt()));
        // INVISIBLE rather than GONE keeps the tag's space in the layout for devices that are not
        // ONTs.
        holder.tagName.setVisibility(item.isOnt() ? View.VISIBLE : View.INVISIBLE);
        holder.tagBackground.setVisibility(item.isOnt() ? View.VISIBLE : View.INVISIBLE);
        // A 13-character name such as "Living Router" is longer than 10, so it gets the small
        // size.
        if (item.getDeviceName().length() > LONG_NAME_LENGTH) {
            holder.deviceName.setTextSize(SMALL_TEXT_SIZE);
        } else {
            // Recycled holders may still carry the small size, so short names get the original
            // size back. It is given in px because getTextSize returns pixels.
            holder.deviceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.defaultNameTextSize);
        }
        holder.deviceName.setText(item.getDeviceName());
        // The lambda reads itemClickListener when clicked, so a listener set after binding is
        // still used.
        holder.itemLayout
                .setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false, as RecyclerView expects, so the
        // item's layout params apply.
        return new DeviceViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_select_ont_device_simulation, parent, false));
    }

    /**
     * setItemClickListener
     *
     * @param itemClickListener itemClickListener
     */
    public void setItemClickListener(ItemClickListener<OntDeviceItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * setData
     *
     * @param dataList dataList
     */
    public void setData(List<OntDeviceItem> dataList) {
        // A null or empty list is ignored, so setData cannot clear the list and the old devices
        // stay on screen.
        if (CommonUtils.isEmpty(dataList)) {
            return;
        }
        if (!CommonUtils.isEmpty(devices)) {
            devices.clear();
        }
        devices.addAll(dataList);
        // The whole list is replaced, so every row is refreshed.
        notifyDataSetChanged();
    }

    /**
     * DeviceViewHolder
     */
    protected static class DeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView deviceImage;

        TextView deviceName;

        LinearLayout itemLayout;

        ImageView tagBackground;

        TextView tagName;

        float defaultNameTextSize;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            deviceImage = itemView.findViewById(R.id.pick_device_image);
            deviceName = itemView.findViewById(R.id.pick_device_name);
            // Stores the XML-defined size before any bind changes it, so onBindViewHolder can
            // restore it later.
            defaultNameTextSize = deviceName.getTextSize();
            itemLayout = itemView.findViewById(R.id.ll_pick_device);
            tagBackground = itemView.findViewById(R.id.ont_tag_bg);
            tagName = itemView.findViewById(R.id.ont_tag_name);
        }
    }
}
