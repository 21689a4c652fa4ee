package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.entity.ToolItem;

import java.util.List;

/**
 * The network page's tool grid: cards (large cells) and plugins (small cells), each showing the
 * tool's icon and title. A tap opens the tool; a long press asks to edit the grid.
 */
public class PluginAdapter extends RecyclerView.Adapter<PluginAdapter.PluginHolder> {
    private final Context context;

    private final List<ToolItemViewTyped> viewItems;

    private OnItemClickListener itemClickListener;

    private EditListener editListener;

    public PluginAdapter(Context context, List<ToolItemViewTyped> viewItems) {
        this.context = context;
        this.viewItems = viewItems;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setEditListener(EditListener listener) {
        this.editListener = listener;
    }

    /**
     * @param items the tools shown
     * @param views the cells made from them; the grid shows these
     */
    public void updateData(List<ToolItem> items, List<ToolItemViewTyped> views) {
        if (views != viewItems) {
            viewItems.clear();
            if (views != null) {
                viewItems.addAll(views);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return viewItems.get(position).getViewType().getValue();
    }

    @NonNull
    @Override
    public PluginHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        cell.addView(title);
        return new PluginHolder(cell, title);
    }

    @Override
    public void onBindViewHolder(@NonNull PluginHolder holder, int position) {
        ToolItem item = viewItems.get(position).getToolItem();
        holder.title.setText(item.getTitle());
        if (item.getIconResourceId() != 0) {
            holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.getIconResourceId(), 0, 0);
        } else {
            holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (editListener == null) {
                return false;
            }
            editListener.onEdit();
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return viewItems.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ToolItem item);
    }

    public interface EditListener {
        void onEdit();
    }

    static class PluginHolder extends RecyclerView.ViewHolder {
        final TextView title;

        PluginHolder(LinearLayout itemView, TextView title) {
            super(itemView);
            this.title = title;
        }
    }
}
