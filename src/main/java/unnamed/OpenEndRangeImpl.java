/*
 * Implements Kotlin's OpenEndRange as an immutable start/end pair that excludes its end.
 * Membership and emptiness come from the library defaults, which give start <= value <
 * endExclusive and start >= endExclusive. equals and hashCode treat every empty range as one
 * value.
 */
package unnamed;

import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.OpenEndRange;
import org.jetbrains.annotations.NotNull;

class OpenEndRangeImpl<T extends Comparable<? super T>> implements OpenEndRange<T> {
    @NotNull
    private final T start;
    @NotNull
    private final T endExclusive;

    public OpenEndRangeImpl(@NotNull T start, @NotNull T endExclusive) {
        Intrinsics.checkNotNullParameter(start, "start");
        Intrinsics.checkNotNullParameter(endExclusive, "endExclusive");
        this.start = start;
        this.endExclusive = endExclusive;
    }

    @Override
    @NotNull
    public T getStart() {
        return this.start;
    }

    @Override
    public boolean contains(@NotNull T value) {
        // For 1..<4 this is true for 1, 2 and 3 and false for 4.
        return OpenEndRange.DefaultImpls.contains(this, value);
    }

    @Override
    @NotNull
    public T getEndExclusive() {
        return this.endExclusive;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (!(obj instanceof OpenEndRangeImpl)) {
            return false;
        }
        // Any two empty ranges are equal regardless of bounds; for example 5..<5 equals 9..<2.
        if (isEmpty() && ((OpenEndRangeImpl) obj).isEmpty()) {
            return true;
        }
        OpenEndRangeImpl openEndRangeImpl = (OpenEndRangeImpl) obj;
        return Intrinsics.areEqual(getStart(), openEndRangeImpl.getStart()) && Intrinsics.areEqual(getEndExclusive(), openEndRangeImpl.getEndExclusive());
    }

    @Override
    public int hashCode() {
        // Empty ranges share the hash -1, which keeps hashCode consistent with the equality rule
        // in equals.
        if (isEmpty()) {
            return -1;
        }
        return (getStart().hashCode() * 31) + getEndExclusive().hashCode();
    }

    @Override
    public boolean isEmpty() {
        return OpenEndRange.DefaultImpls.isEmpty(this);
    }

    @Override
    @NotNull
    public String toString() {
        // Prints in Kotlin's open-end form, for example 1..<4.
        return getStart() + "..<" + getEndExclusive();
    }
}
