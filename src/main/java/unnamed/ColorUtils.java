package unnamed;

import android.graphics.Color;

/**
 * Colours of the Wi-Fi coverage map: a signal at or above the best value is green, at or below the
 * worst value red, and in between it goes from red through yellow to green.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static int gradientColor(double value, double maxValue, double minValue) {
        double span = maxValue - minValue;
        double ratio = span == 0 ? (value >= maxValue ? 1 : 0) : (value - minValue) / span;
        ratio = Math.max(0d, Math.min(1d, ratio));
        int red;
        int green;
        if (ratio < 0.5) {
            red = 255;
            green = (int) Math.round(255 * ratio * 2);
        } else {
            red = (int) Math.round(255 * (1 - ratio) * 2);
            green = 255;
        }
        return Color.rgb(red, green, 0);
    }
}
