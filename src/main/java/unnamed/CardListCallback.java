package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The home's application-service cards (two to a row): each card shows its title and message and
 * opens its service on a tap. onCardsUpdated redraws the cards after the list changed.
 */
public class CardListCallback extends RecyclerView.Adapter<CardListCallback.CardHolder> {
    private final Context context;

    private List<ToolTaskState> cards;

    private OnItemClickListener itemClickListener;

    public CardListCallback(List<ToolTaskState> cards, Context context) {
        this.cards = cards;
        this.context = context;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void onCardsUpdated(List<ToolTaskState> updated) {
        cards = updated;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
            context.getResources().getDisplayMetrics());
        card.setPadding(padding, padding, padding, padding);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        TextView message = new TextView(context);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        card.addView(title);
        card.addView(message);
        return new CardHolder(card, title, message);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        ToolTaskState card = cards.get(position);
        holder.title.setText(card.getTitle());
        holder.message.setText(card.getMessage());
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(card);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards == null ? 0 : cards.size();
    }

    public interface OnItemClickListener {
        void onItemClick(ToolTaskState card);
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        final TextView title;

        final TextView message;

        CardHolder(LinearLayout itemView, TextView title, TextView message) {
            super(itemView);
            this.title = title;
            this.message = message;
        }
    }
}
