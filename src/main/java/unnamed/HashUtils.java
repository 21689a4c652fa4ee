/*
 * Holds a private helper that returns an object's hash code, or 0 for null.
 */
package unnamed;

import kotlin.SinceKotlin;

import kotlin.internal.InlineOnly;

public final class HashUtils {
    @InlineOnly
    @SinceKotlin(version = "1.3")
    private static final int safeHashCode(Object obj) {
        if (obj != null) {
            return obj.hashCode();
        }
        return 0;
    }
}
