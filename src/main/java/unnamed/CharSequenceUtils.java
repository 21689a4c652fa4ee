package unnamed;

import android.text.TextUtils;
import org.jetbrains.annotations.NotNull;

public final class CharSequenceUtils {

    /**
     * Delegates to TextUtils. An empty sequence gives true.
     */
    public static final boolean isDigitsOnly(@NotNull CharSequence charSequence) {
        return TextUtils.isDigitsOnly(charSequence);
    }

    /**
     * Delegates to TextUtils, which trims characters up to ' ' at both ends.
     */
    public static final int getTrimmedLength(@NotNull CharSequence charSequence) {
        return TextUtils.getTrimmedLength(charSequence);
    }
}
