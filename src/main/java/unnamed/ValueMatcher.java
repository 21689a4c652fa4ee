/*
 * Answers whether a given value, which may be null, matches.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface ValueMatcher {
    boolean matches(@Nullable Object value);
}
