/*
 * Represents an inclusive range of unsigned 64-bit values, held as raw longs in ULongProgression,
 * which is built from start, end and 1L. All ordering uses Long.compareUnsigned, so -1L acts as
 * the largest value. The generic Comparable accessors box values with UnsignedLong.of, and
 * contains unboxes them again. A range is empty when first is greater than last, which is how the
 * shared EMPTY instance is built.
 */
package unnamed;

import kotlin.ranges.OpenEndRange;

import kotlin.ranges.ClosedRange;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;

/**
 * A range of values of type `ULong`.
 */
@SinceKotlin(version = "1.5")
public final class ULongRange extends ULongProgression implements ClosedRange, OpenEndRange {
    @NotNull
    public static final ULongRange.Companion companion = new ULongRange.Companion(null);
    @NotNull
    private static final ULongRange EMPTY = new ULongRange(-1L, 0L, null);

    public ULongRange(long start, long endInclusive, ConstructorMarker marker) {
        this(start, endInclusive);
    }

    private ULongRange(long start, long endInclusive) {
        super(start, endInclusive, 1L, null);
    }

    public static final ULongRange getEmpty() {
        return EMPTY;
    }

    @DeprecatedApi(
            message = "Can throw an exception when it's impossible to represent the value with ULong type, for example, when the range includes MAX_VALUE. It's recommended to use 'endInclusive' property that doesn't throw."
    )
    @FormerlyExperimental(
            markerClass = kotlin.c.class
    )
    @SinceKotlin(
            version = "1.9"
    )
    public static void requireNoOverflow$annotations() {
    }

    @Override
    public Comparable getStart() {
        return UnsignedLong.of(this.getStartValue());
    }

    @Override
    public Comparable getEndInclusive() {
        return UnsignedLong.of(this.getEndInclusiveValue());
    }

    @Override
    public boolean contains(Comparable comparable) {
        return contains(((UnsignedLong) comparable).unbox());
    }

    @Override
    public Comparable getEndExclusive() {
        return UnsignedLong.of(this.getEndExclusiveValue());
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other instanceof ULongRange) {
            // All empty ranges compare equal whatever their bounds; any other pair must match in
            // both first and last.
            if (this.isEmpty() && ((ULongRange) other).isEmpty()) {
                return true;
            }

            long first = this.getFirst();
            ULongProgression otherRange = (ULongRange) other;
            if (first == otherRange.getFirst()) {
                if (this.getLast() == otherRange.getLast()) {
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1, matching equals, which treats all of them as equal; a
        // non-empty range combines first and last, with the first weighted by 31.
        if (this.isEmpty()) {
            return -1;
        } else {
            int firstHash = (int) UnsignedLong.constructorImpl(this.getFirst() ^ UnsignedLong.constructorImpl(this.getFirst() >>> 32)) * 31;
            return firstHash + (int) UnsignedLong.constructorImpl(this.getLast() ^ UnsignedLong.constructorImpl(this.getLast() >>> 32));
        }
    }

    public boolean contains(long value) {
        // The comparison is unsigned, so for the range 0..5 the value -1L (the unsigned maximum)
        // falls outside it, even though as a signed value it would sort below 0.
        return Long.compareUnsigned(this.getFirst(), value) <= 0 && Long.compareUnsigned(value, this.getLast()) <= 0;
    }

    @Override
    public boolean isEmpty() {
        return Long.compareUnsigned(this.getFirst(), this.getLast()) > 0;
    }

    public long getEndExclusiveValue() {
        // A last value of -1L is the unsigned maximum, and adding one would wrap to 0, so no
        // exclusive end exists; any other range returns last + 1.
        if (this.getLast() == -1L) {
            throw new IllegalStateException("Cannot return the exclusive upper bound of a range that includes MAX_VALUE.");
        } else {
            return UnsignedLong.constructorImpl(this.getLast() + UnsignedLong.constructorImpl(1 & 0xffffffffL));
        }
    }

    public long getEndInclusiveValue() {
        return this.getLast();
    }

    public long getStartValue() {
        return this.getFirst();
    }

    @Override
    @NotNull
    public String toString() {
        return UnsignedLong.toDecimalString(this.getFirst()) + ".." + UnsignedLong.toDecimalString(this.getLast());
    }

    public static final class Companion {
        public Companion(ConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        @NotNull
        public final ULongRange getEmptyRange() {
            return ULongRange.getEmpty();
        }
    }
}
