/*
 * Wraps Comparable.compareTo in an inline-only helper that first rejects a null receiver through
 * Intrinsics.
 */
package unnamed;

import kotlin.SinceKotlin;

public final class ComparablesKt {
    @kotlin.internal.InlineOnly
    @SinceKotlin(version = "1.6")
    private static final <T> int compare(Comparable<? super T> left, T right) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(left, "<this>");
        return left.compareTo(right);
    }
}
