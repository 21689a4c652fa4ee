package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Helpers of the looping banner: sizes and the mapping from adapter positions to real pages.
 */
public final class BannerUtils {
    private BannerUtils() {
    }

    /**
     * @param dp size in dp
     * @return size in pixels on this screen
     */
    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Maps an adapter position of a looping banner (real pages at 1..realCount, an edge page on
     * each side) to the index of its real page.
     *
     * @param position adapter position
     * @param realCount number of real pages
     * @return real page index, 0 when there is no page
     */
    public static int getRealPosition(int position, int realCount) {
        if (realCount <= 0) {
            return 0;
        }
        if (position == 0) {
            return realCount - 1;
        }
        if (position == realCount + 1) {
            return 0;
        }
        return position - 1;
    }
}
