package unnamed;

/**
 * What a home card reports: a tap on the card, on its "more" action, and on its switch.
 */
public final class CardActions {
    private CardActions() {
    }

    public interface OnCardClickListener {
        void onCardClick(ToolTaskState card);
    }

    public interface OnMoreClickListener {
        void onMoreClick(ToolTaskState card);
    }

    public interface OnToggleListener {
        void onToggle(ToolTaskState card);
    }
}
