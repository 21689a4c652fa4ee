package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.common.entity.ToolItem;

import java.util.List;

/**
 * The replace-plugin dialog's grid of plugin cards: each card its icon above its title. One card is
 * selected at a time, the first to begin with; a tap selects the card and hands its plugin to the
 * listener.
 */
public class ToolItemAdapter extends RecyclerView.Adapter<ToolItemAdapter.CardHolder> {
    private static final int CARD_PADDING_DP = 12;

    private static final int SELECTED_COLOR = 0xFFDCE8FA;

    private final Context context;

    private final List<ToolItem> items;

    private int selectedPosition;

    private OnItemSelectedListener itemSelectedListener;

    public ToolItemAdapter(Context context, List<ToolItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView card = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CARD_PADDING_DP,
            context.getResources().getDisplayMetrics());
        card.setPadding(padding, padding, padding, padding);
        card.setCompoundDrawablePadding(padding);
        card.setGravity(Gravity.CENTER);
        card.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CardHolder(card);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        ToolItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(0, item.getIconResourceId(), 0, 0);
        boolean selected = position == selectedPosition;
        holder.itemView.setSelected(selected);
        holder.itemView.setBackgroundColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(v -> {
            int previous = selectedPosition;
            selectedPosition = holder.getBindingAdapterPosition();
            notifyItemChanged(previous);
            notifyItemChanged(selectedPosition);
            if (itemSelectedListener != null) {
                itemSelectedListener.onItemSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(ToolItem item);
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView title;

        CardHolder(TextView itemView) {
            super(itemView);
            this.title = itemView;
        }
    }
}
