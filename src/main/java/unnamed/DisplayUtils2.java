/*
 * Static helpers that read display state from a Context, and that test whether a touch point falls
 * inside a view's bounds with a margin.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import androidx.annotation.NonNull;

public class DisplayUtils2 {
    private static final float TOUCH_MARGIN = 8.0F;

    public static float getFontScale(@NonNull Context context) {
        return context.getResources().getConfiguration().fontScale;
    }

    public static boolean isLayoutRtl(@NonNull Context context) {
        return LayoutDirectionUtil.getLayoutDirection(context) == 1;
    }

    public static boolean isInMultiWindow(@NonNull Context context) {
        // Unwraps ContextWrapper layers until an Activity is found; a context that never reaches
        // an Activity yields false.
        for (; context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) return ((Activity) context).isInMultiWindowMode();
        }

        return false;
    }

    public static boolean isPortrait(@NonNull Context context) {
        return context.getResources().getConfiguration().orientation == 1;
    }

    public static boolean isPointWithinBounds(Rect rect, float x, float y) {
        if (rect == null) {
            return false;
        } else {
            // Coordinates are relative to the rectangle's top-left corner, and the bounds grow by
            // 8 on every side. For a 100 by 50 rect, x in [-8, 108) and y in [-8, 58) count as
            // inside.
            return Float.compare(x,-8F) >= 0 && Float.compare(y, -8F) >= 0 && Float.compare(x, (float) (rect.right - rect.left) + 8F) == -1 && Float.compare(y, (float) (rect.bottom - rect.top) + 8F) == -1;
        }
    }

}
