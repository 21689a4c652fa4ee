/*
 * Static wrappers over android.text.TextUtils: a digits-only check and the text length without
 * leading and trailing whitespace.
 */
package unnamed;

import android.text.TextUtils;
import org.jetbrains.annotations.NotNull;

public final class CharSequenceUtils {

    public static final boolean isDigitsOnly(@NotNull CharSequence text) {
        return TextUtils.isDigitsOnly(text);
    }

    public static final int getTrimmedLength(@NotNull CharSequence text) {
        return TextUtils.getTrimmedLength(text);
    }
}
