package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.entity.ToolItem;

import java.util.List;

/**
 * The plug-in page's function menu: one row per tool, its icon before its title; a tap hands the
 * tool to the listener.
 */
public class ToolMenuAdapter extends RecyclerView.Adapter<ToolMenuAdapter.MenuHolder> {
    private static final int ROW_PADDING_DP = 12;

    private final List<ToolItem> items;

    private OnItemClickListener itemClickListener;

    public ToolMenuAdapter(List<ToolItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView row = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_PADDING_DP,
            context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setCompoundDrawablePadding(padding);
        row.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MenuHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
        ToolItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIconResourceId(), 0, 0, 0);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ToolItem item);
    }

    static class MenuHolder extends RecyclerView.ViewHolder {
        final TextView title;

        MenuHolder(TextView itemView) {
            super(itemView);
            this.title = itemView;
        }
    }
}
