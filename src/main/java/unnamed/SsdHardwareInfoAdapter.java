/*
 * Shows a list of SSD entries in a RecyclerView. Each row shows the product name, the hardware
 * name, a health label whose colour and text are chosen from the status string, and a capacity
 * string run through SizeFormatter. SsdInfo is the immutable row value, and its equals and
 * hashCode drive the differ's change checks.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;

import java.util.List;
import java.util.Objects;

/**
 * Rows are read from differ, which takes the list that submitList passes on.
 */
public class SsdHardwareInfoAdapter extends RecyclerView.Adapter<SsdHardwareInfoAdapter.SsdInfoViewHolder> {
    /**
     * Public, so a caller can also submit lists or read the current list through it directly.
     */
    public final AsyncListDiffer<SsdInfo> differ;

    public SsdHardwareInfoAdapter() {
        DiffUtil.ItemCallback<SsdInfo> diffCallback = new DiffUtil.ItemCallback<SsdInfo>() {
            private final Object payload = new Object();

            @Override
            public boolean areItemsTheSame(@NonNull SsdInfo oldItem,
                    @NonNull SsdInfo newItem) {
                // Compares identity, so a new SsdInfo with the same field values is treated as a
                // different item: one removal and one insertion.
                return oldItem == newItem;
            }

            @Override
            public boolean areContentsTheSame(@NonNull SsdInfo oldItem,
                    @NonNull SsdInfo newItem) {
                // Compares all four string fields through SsdInfo.equals.
                return newItem.equals(oldItem);
            }

            @Nullable
            @Override
            public Object getChangePayload(@NonNull SsdInfo oldItem, @NonNull SsdInfo newItem) {
                return payload;
            }

        };
        this.differ = new AsyncListDiffer<>(this, diffCallback);
        // Stable ids are off, so RecyclerView does not depend on the position-based ids from
        // getItemId.
        super.setHasStableIds(false);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Before the first submitList, the differ's current list is empty, so the count is zero.
        return this.differ.getCurrentList().size();
    }

    @Override
    @NonNull
    public SsdInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ssd_info_view, parent, false);

        return new SsdInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SsdInfoViewHolder holder, int position) {
        SsdInfo ssdInfo = this.differ.getCurrentList().get(position);
        holder.productNameView.setText(SsdInfo.getProductName(ssdInfo));
        holder.hardwareNameView.setText(SsdInfo.getHardwareName(ssdInfo));
        // The literal is compared first, so a null status falls through to the damaged branch.
        if ("PASSED".equals(SsdInfo.getHealthStatus(ssdInfo))) {
            // Restores the colours captured when the holder was created, because a recycled holder
            // may still carry red from an earlier row.
            holder.healthStatusView.setTextColor(holder.defaultStatusColors);
            holder.healthStatusView.setText(R.string.ssd_status_normal);
        } else if ("NOT_ACTIVATED".equals(SsdInfo.getHealthStatus(ssdInfo))) {
            holder.healthStatusView.setTextColor(
                    AppContextHolder.getContext().getColor(R.color.nas_text_red_v3));
            holder.healthStatusView.setText(R.string.nas_ssd_status_not_activate);
        } else {
            holder.healthStatusView.setTextColor(
                    AppContextHolder.getContext().getColor(R.color.nas_text_red_v3));
            holder.healthStatusView.setText(R.string.ssd_status_damaged);
        }
        LogUtils.logVerbose("HardwareInfo", "healthStatus is :" + SsdInfo.getHealthStatus(ssdInfo));
        // Removes thousands separators before parsing, so "1,024" becomes "1024".
        String capacity = SsdInfo.getCapacity(ssdInfo).replace(",", "");
        long temp = 0;
        // An empty capacity is only logged, and zero is passed on to the formatter.
        if (capacity.isEmpty()) {
            LogUtils.logInfo("HardwareInfo", "capacity is :" + SsdInfo.getCapacity(ssdInfo));
        } else {
            temp = ExtendedStringUtils.parseLong(capacity);
        }
        holder.capacityView.setText(SizeFormatter.format(temp));
    }

    public void submitList(List<SsdInfo> ssdInfos) {
        // getItemCount follows the differ, which notifies its changes.
        this.differ.submitList(ssdInfos);
    }

    public static class SsdInfoViewHolder extends RecyclerView.ViewHolder {
        public final TextView productNameView;
        public final TextView hardwareNameView;
        public final TextView healthStatusView;
        public final TextView capacityView;
        /**
         * Read in the constructor before any bind has changed the colour, so it keeps the layout's
         * own colours.
         */
        private final ColorStateList defaultStatusColors;

        public SsdInfoViewHolder(@NonNull View itemView) {
            super(itemView);
            this.productNameView = itemView.findViewById(R.id.tv_product_name);
            this.hardwareNameView = itemView.findViewById(R.id.tv_hardware_name);
            this.healthStatusView = itemView.findViewById(R.id.tv_health_status);
            this.defaultStatusColors = this.healthStatusView.getTextColors();
            this.capacityView = itemView.findViewById(R.id.tv_capacity);
        }
    }

    /**
     * Immutable row data; equals and hashCode use the same four fields, which keeps the two
     * consistent for the differ.
     */
    public static class SsdInfo {
        public final String productName;
        public final String hardwareName;
        public final String healthStatus;
        public final String capacity;

        public SsdInfo(String productName, String hardwareName, String healthStatus,
                String capacity) {
            this.productName = productName;
            this.hardwareName = hardwareName;
            this.healthStatus = healthStatus;
            this.capacity = capacity;
        }

        /**
         * These static getters take the instance as an argument rather than being called on it.
         */
        public static String getProductName(SsdInfo ssdInfo) {
            return ssdInfo.productName;
        }

        public static String getHardwareName(SsdInfo ssdInfo) {
            return ssdInfo.hardwareName;
        }

        public static String getHealthStatus(SsdInfo ssdInfo) {
            return ssdInfo.healthStatus;
        }

        public static String getCapacity(SsdInfo ssdInfo) {
            return ssdInfo.capacity;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SsdInfo)) {
                return false;
            }
            SsdInfo ssdInfo = (SsdInfo) obj;
            return this.productName.equals(ssdInfo.productName) && this.hardwareName.equals(
                    ssdInfo.hardwareName) && this.healthStatus.equals(
                    ssdInfo.healthStatus) && this.capacity.equals(
                    ssdInfo.capacity);
        }

        @Override
        public int hashCode() {

            return Objects.hash(this.productName, this.hardwareName, this.healthStatus,
                    this.capacity);
        }
    }
}
