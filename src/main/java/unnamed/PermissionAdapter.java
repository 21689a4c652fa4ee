package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.model.entity.PermissionSettingEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of one phone brand's permission settings for backups: each row shows the step's text
 * and its picture (permission_item_view).
 */
public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {
    public final List<PermissionSettingEntity> steps = new ArrayList<>();

    /**
     * Shows the given steps; the list is copied.
     */
    public void setData(List<PermissionSettingEntity> data) {
        steps.clear();
        if (data != null) {
            steps.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PermissionViewHolder(
            PermissionItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, int position) {
        PermissionSettingEntity step = steps.get(position);
        holder.binding.backgroundDesc.setText(step.getDesc());
        holder.binding.descIcon.setImageResource(step.getImageResourceId());
    }

    @Override
    public int getItemCount() {
        return steps.size();
    }

    /**
     * One step row.
     */
    public static class PermissionViewHolder extends RecyclerView.ViewHolder {
        public final PermissionItemBinding binding;

        public PermissionViewHolder(PermissionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
