/*
 * Tints drawn pixels with one color through SRC_ATOP, keeping each pixel's alpha and replacing its
 * color.
 */
package unnamed;

import androidx.annotation.ColorInt;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

public class SrcAtopColorFilter extends PorterDuffColorFilter {
    public SrcAtopColorFilter(@ColorInt int color) {
        super(color, PorterDuff.Mode.SRC_ATOP);
    }
}
