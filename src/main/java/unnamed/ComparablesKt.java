package unnamed;

import kotlin.SinceKotlin;

public final class ComparablesKt {
    /**
     * The receiver must not be null; right is passed to compareTo as given.
     */
    @InlineUseOnly
    @SinceKotlin(version = "1.6")
    private static final <T> int compare(Comparable<? super T> left, T right) {
        RuntimeChecks.checkNotNullParameter(left, "<this>");
        return left.compareTo(right);
    }
}
