/*
 * Fixed spacing and padding values for layout code. @Keep keeps the class through shrinking, and
 * the private constructor stops instantiation.
 */
package unnamed;

import androidx.annotation.Keep;

@Keep
public final class LayoutConstants {

    public static final int TINY_SPACING = 3;

    public static final int COMPACT_SPACING = 4;

    public static final int DENSE_SPACING = 6;

    public static final int DEFAULT_SPACING = 4;

    public static final int SMALL_SPACING = 4;

    public static final int MEDIUM_SPACING = 6;

    public static final int LARGE_SPACING = 38;

    public static final int PADDING_BASE = 16;

    public static final int NONE = 0;

    private LayoutConstants() {
    }
}
