package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Util class to support the system of measurement
 *
 */

public class CachedDisplayUtil {
    public static final float ROUNDING_OFFSET = 0.5f;
    /**
     * These cached values are loaded on first use; 0 means not yet loaded. Call loadDisplayMetrics
     * again to refresh them.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static float density;

    /**
     * Gets screen density.
     *
     * @param context context
     * @return density
     */
    public static float getDensity(Context context) {
        if (density == 0) {
            loadDisplayMetrics(context);
        }
        return density;
    }

    /**
     * Convert Dp to Pixels.
     *
     * @param context the current context
     * @param dp      number of Dp
     * @return number of Pixels
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel.
        // Example: 10dp at density 2.75 is 27.5, which becomes 28.
        return (int) (dp * getDensity(context) + ROUNDING_OFFSET);
    }

    /**
     * Gets screen Height.
     *
     * @param context the current context
     * @return screen height
     */
    public static int getScreenHeight(Context context) {
        if (screenHeight == 0) {
            loadDisplayMetrics(context);
        }
        return screenHeight;
    }

    /**
     * Convert Pixels to Dp.
     *
     * @param context the current context
     * @param px      number of Pixels
     * @return number of Dp
     */
    public static int pxToDp(Context context, float px) {
        // Example: 100px at density 3.0 is 33.33, which becomes 33.
        return (int) (px / getDensity(context) + ROUNDING_OFFSET);
    }

    /**
     * Gets screen width.
     *
     * @param context context
     * @return screen width
     */
    public static int getScreenWidth(Context context) {
        if (screenWidth == 0) {
            loadDisplayMetrics(context);
        }
        return screenWidth;
    }

    public static void loadDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = displayMetrics.density;
    }
}
