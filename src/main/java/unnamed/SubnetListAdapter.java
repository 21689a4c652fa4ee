/*
 * RecyclerView adapter that lists subnets by name and checks the radio button of the row whose id
 * equals the selected subnet's id. updateSubnets replaces both the list and the selection and
 * rebinds every row. Taps go to the listener without changing the selection here.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.mobile.sdk.service.gateway.pojo.SubnetInfo;
import com.huawei.netopen.module.home.R;

import java.util.Collections;
import java.util.List;

/**
 * 子网
 *
 */
public class SubnetListAdapter extends RecyclerView.Adapter<SubnetListAdapter.SubnetViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before the first update.
     */
    private List<SubnetInfo> subnets = Collections.emptyList();

    private SubnetInfo selectedSubnet;

    private OnSubnetSelectListener listener;

    @Override
    public int getItemCount() {
        return subnets.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SubnetViewHolder holder, int position) {
        final SubnetInfo subnetInfo = subnets.get(position);
        holder.nameText.setText(subnetInfo.getSubnetName());

        // Requires a non-null selectedSubnet with a non-null id once any row binds, because the id
        // comparison is called on it.
        boolean selected = selectedSubnet.getSubnetId().equals(subnetInfo.getSubnetId());
        holder.selectRadio.setChecked(selected);

        // A tap only reports the item, and the radio stays as it is until updateSubnets supplies a
        // new selection. A listener must be set before the first tap.
        holder.layoutItem.setOnClickListener(
                v -> listener.onSubnetSelected(subnetInfo)
        );
    }

    @NonNull
    @Override
    public SubnetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subnet_list, parent, false);
        return new SubnetViewHolder(view);
    }

    public void setListener(OnSubnetSelectListener listener) {
        this.listener = listener;
    }

    /**
     * updateSubnets
     *
     * @param subnets       subnets
     * @param selectSubnets selectSubnets
     */
    public void updateSubnets(List<SubnetInfo> subnets, SubnetInfo selectSubnets) {
        if (subnets == null) {
            this.subnets = Collections.emptyList();
        } else {
            // The caller's list reference is stored, not copied, so the caller must not change it
            // without notifying the adapter.
            this.subnets = subnets;
        }
        this.selectedSubnet = selectSubnets;
        // Rebinds all rows, since both the items and the checked row may change.
        notifyDataSetChanged();
    }

    static class SubnetViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout layoutItem;

        private final TextView nameText;

        private final RadioButton selectRadio;

        public SubnetViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.subnet_item_layout);
            nameText = itemView.findViewById(R.id.subnet_name);
            selectRadio = itemView.findViewById(R.id.subnet_select);
        }
    }


    public interface OnSubnetSelectListener {
        void onSubnetSelected(SubnetInfo subnetInfo);
    }
}
