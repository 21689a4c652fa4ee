package unnamed;

import android.graphics.drawable.GradientDrawable;

import androidx.cardview.widget.CardView;

/**
 * Gives a card its own radius for each corner, so tiles in a row can round only their outer sides.
 */
public final class CardViewUtil {
    private CardViewUtil() {
    }

    /**
     * Replaces the card's background with a shape of the card's colour and the given corner radii
     * in pixels, and clips the content to it. The card's own radius setter must not be used on it
     * afterwards.
     */
    public static void setCornerRadius(CardView cardView, float topLeft, float topRight, float bottomLeft,
        float bottomRight) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(cardView.getCardBackgroundColor());
        shape.setCornerRadii(new float[] {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft,
            bottomLeft});
        cardView.setBackground(shape);
        cardView.setClipToOutline(true);
    }
}
