package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one home module card (family network, storage, smart home, ...): its title, its
 * status message, a switch action and a "more" action. A tap on the card, the switch or "more"
 * goes to the listener given for it.
 */
public class FamilyModuleCardHolder {
    private final View itemView;

    private final TextView titleView;

    private final TextView messageView;

    private final TextView toggleView;

    private final TextView moreView;

    private ToolTaskState item;

    public FamilyModuleCardHolder(View view) {
        itemView = view;
        Context context = view.getContext();
        titleView = newText(context, 16);
        messageView = newText(context, 12);
        toggleView = newText(context, 12);
        moreView = newText(context, 16);
        moreView.setText("\u22EF");
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group instanceof LinearLayout) {
                ((LinearLayout) group).setOrientation(LinearLayout.VERTICAL);
            }
            group.addView(titleView);
            group.addView(messageView);
            group.addView(toggleView);
            group.addView(moreView);
        }
    }

    private static TextView newText(Context context, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return textView;
    }

    public void setItem(ToolTaskState item) {
        this.item = item;
    }

    public void bindView(Context context, ToolTaskState card, CardActions.OnCardClickListener itemListener,
        CardActions.OnToggleListener toggleListener, CardActions.OnMoreClickListener moreListener) {
        titleView.setText(HomeCardManager.getCardTitle(card));
        messageView.setText(card.getMessage());
        messageView.setVisibility(card.getMessage() == null ? View.GONE : View.VISIBLE);
        itemView.setVisibility(card.getVisible() ? View.VISIBLE : View.GONE);
        itemView.setOnClickListener(itemListener == null ? null : v -> itemListener.onCardClick(card));
        toggleView.setVisibility(toggleListener == null || !card.getCheckable() ? View.GONE : View.VISIBLE);
        toggleView.setText(card.getSelected() ? "\u25CF" : "\u25CB");
        toggleView.setOnClickListener(toggleListener == null ? null : v -> toggleListener.onToggle(card));
        moreView.setVisibility(moreListener == null || card.getDevice() == null ? View.GONE : View.VISIBLE);
        moreView.setOnClickListener(moreListener == null ? null : v -> moreListener.onMoreClick(card));
    }
}
