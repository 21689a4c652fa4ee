package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.SubnetInfo;

import java.util.Collections;
import java.util.List;

/**
 * Subnet area adapter
 */
public class SubnetAreaAdapter extends RecyclerView.Adapter<SubnetAreaAdapter.SubnetViewHolder> {
    /**
     * The scale is a float, so it is compared within a tolerance instead of with ==.
     */
    private static final float SCALE_EPSILON = 1e-6f;
    /**
     * The arrow shows collapsed by flipping vertically (scaleY -1). The click handler reads this
     * back from the view to decide the toggle direction.
     */
    private static final float COLLAPSED_SCALE_Y = -1f;
    private static final float EXPANDED_SCALE_Y = 1f;
    /**
     * Entries with this id are shown in the lighter color and their row is disabled.
     */
    private static final String INVALID_SUBNET_ID = "-1";

    private List<SubnetInfo> subnets = Collections.emptyList(); // Data source for subnet information
    private boolean isFiltered; // Flag to indicate if the data is filtered
    /**
     * This is reset to 0 by the constructor and setFilteredData, but setDataList leaves it
     * unchanged.
     */
    private int expandedPosition; // Position of the currently expanded item
    private OnSubnetClickListener listener; // Click listener for subnet items

    private final Context context; // Context for resource access

    /**
     * Constructor for SubnetAreaAdapter.
     *
     * @param context The context used for resource access.
     */
    public SubnetAreaAdapter(Context context) {
        this.context = context;
        expandedPosition = 0;
    }

    /**
     * Binds the filtered data item to the view holder.
     *
     * @param holder      The view holder to bind the data to.
     * @param position    The position of the item in the data set.
     * @param subnetInfo  The subnet information to bind.
     */
    private void bindFilteredItem(SubnetViewHolder holder, int position, SubnetInfo subnetInfo) {
        // In filtered mode, every row shows the expanded arrow.
        holder.arrowIcon.setScaleY(EXPANDED_SCALE_Y);
        holder.nameText.setText(subnetInfo.getSubnetName());
        // Rows up to and including expandedPosition get the darker text, and later rows get the
        // lighter one.
        holder.nameText.setTextColor(position <= expandedPosition ?
                context.getColor(R.color.text_black_v3) : context.getColor(R.color.text_black_20_v3));
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in the data set.
     */
    @Override
    public int getItemCount() {
        return subnets.size();
    }

    /**
     * Sets the filtered data to be displayed in the adapter.
     *
     * @param subnets The list of subnets to be displayed, filtered according to the provided criteria.
     */
    public void setFilteredData(List<SubnetInfo> subnets) {
        // Expects a non-null list. The list is kept by reference, so later changes show only after
        // another notify.
        this.subnets = subnets;
        isFiltered = true;
        expandedPosition = 0;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SubnetViewHolder holder, int position) {
        SubnetInfo subnetInfo = subnets.get(position);
        ViewGroup.LayoutParams layoutParams = holder.subnetItem.getLayoutParams();
        holder.subnetItem.setLayoutParams(layoutParams);

        if (isFiltered) {
            bindFilteredItem(holder, position, subnetInfo);
        } else {
            holder.nameText.setText(subnetInfo.getSubnetName());
            boolean invalidSubnet = INVALID_SUBNET_ID.equals(subnetInfo.getSubnetId());
            holder.nameText.setTextColor(invalidSubnet ?
                    context.getColor(R.color.text_black_20_v3) : context.getColor(R.color.text_gray_v3));
            // Every row is bound with the expanded arrow, so a recycled holder drops a flip
            // made by a click on another row.
            holder.arrowIcon.setScaleY(EXPANDED_SCALE_Y);
        }

        // Rows with the invalid id are disabled, so a tap on them does not reach the click
        // handler.
        holder.subnetItem.setEnabled(!INVALID_SUBNET_ID.equals(subnetInfo.getSubnetId()));
        // setOnSubnetClickListener must be called before any row is clicked, or the handler throws
        // NullPointerException.
        holder.subnetItem.setOnClickListener(v -> {
            // A collapsed arrow is expanded and reported as true, and any other state is collapsed
            // and reported as false.
            if (Math.abs(holder.arrowIcon.getScaleY() - COLLAPSED_SCALE_Y) < SCALE_EPSILON) {
                holder.arrowIcon.setScaleY(EXPANDED_SCALE_Y);
                holder.nameText.setTextColor(context.getColor(R.color.text_gray_v3));
                // The position is read at click time, so it reflects the current layout rather
                // than the bound position.
                listener.onSubnetClick(subnetInfo, holder.getLayoutPosition(), true);
            } else {
                holder.arrowIcon.setScaleY(COLLAPSED_SCALE_Y);
                holder.nameText.setTextColor(context.getColor(R.color.theme_color_v3));
                listener.onSubnetClick(subnetInfo, holder.getLayoutPosition(), false);
            }
            // Only the field is updated. Other rows keep their colors until the next rebind.
            if (holder.getLayoutPosition() != expandedPosition) {
                expandedPosition = holder.getLayoutPosition();
            }
        });
    }

    @NonNull
    @Override
    public SubnetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // It inflates unattached because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(com.huawei.netopen.module.home.R.layout.item_subnet_area, parent, false);
        return new SubnetViewHolder(view);
    }

    /**
     * Sets the listener for subnet menu click events.
     *
     * @param listener The listener to be notified of subnet menu click events.
     */
    public void setOnSubnetClickListener(OnSubnetClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the data list for the adapter and notifies changes.
     *
     * @param dataList the new data list to display
     */
    public void setDataList(List<SubnetInfo> dataList) {
        // Null becomes an empty list, so getItemCount and onBindViewHolder never see null.
        if (dataList == null) {
            this.subnets = Collections.emptyList();
        } else {
            this.subnets = dataList;
        }
        this.isFiltered = false;
        notifyDataSetChanged();
    }

    /**
     * View holder for subnet items in the list.
     */
    static class SubnetViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout subnetItem;
        private final TextView nameText;
        private final ImageView arrowIcon;

        /**
         * Creates a new instance of SubnetViewHolder.
         *
         * @param itemView The view for the subnet item.
         */
        public SubnetViewHolder(@NonNull View itemView) {
            super(itemView);
            subnetItem = itemView.findViewById(com.huawei.netopen.module.home.R.id.subnet_area_item);
            nameText = itemView.findViewById(com.huawei.netopen.module.home.R.id.level_name);
            arrowIcon = itemView.findViewById(com.huawei.netopen.module.home.R.id.level_icon);
        }
    }

    /**
     * Interface definition for a callback to be invoked when a subnet item is clicked.
     */
    public interface OnSubnetClickListener {
        /**
         * Called when a subnet item is clicked.
         *
         * @param subnetInfo The information about the clicked subnet.
         * @param position   The position of the clicked item in the list.
         * @param isExpand   Indicates if the item should be expanded or collapsed.
         */
        void onSubnetClick(SubnetInfo subnetInfo, int position, boolean isExpand);
    }
}
