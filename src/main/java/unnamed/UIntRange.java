/*
 * Range of unsigned 32-bit values kept in signed ints and built on UIntProgression. Bounds are
 * ordered with Integer.compareUnsigned, so -1 counts as 4294967295. getStart, getEndInclusive and
 * getEndExclusive box the int bounds as UnsignedInt to serve the ClosedRange and OpenEndRange
 * interfaces. One shared EMPTY instance is returned by getEmpty, directly or through the
 * Companion.
 */
package unnamed;

import androidx.annotation.Nullable;
import kotlin.ranges.OpenEndRange;

import kotlin.ranges.ClosedRange;

import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;

/**
 * A range of values of type `UInt`.
 */
@SinceKotlin(version = "1.5")
public final class UIntRange extends UIntProgression implements ClosedRange, OpenEndRange {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * With first = -1 (the largest unsigned value) and last = 0, compareUnsigned puts first above
     * last, so isEmpty is true.
     */
    @NotNull
    private static final UIntRange EMPTY = new UIntRange(-1, 0, null);

    public UIntRange(int start, int endInclusive, DefaultConstructorMarker marker) {
        this(start, endInclusive);
    }

    private UIntRange(int start, int endInclusive) {
        super(start, endInclusive, 1, null);
    }

    @Override
    public java.lang.Comparable getStart() {
        return UnsignedInt.boxImpl(getStartInt());
    }

    @Override
    public java.lang.Comparable getEndInclusive() {
        return UnsignedInt.boxImpl(getEndInclusiveInt());
    }

    @Override
    public boolean contains(Comparable value) {
        // A value that is not an UnsignedInt fails the cast with ClassCastException.
        return containsUInt(((UnsignedInt) value).unboxImpl());
    }

    @Override
    public java.lang.Comparable getEndExclusive() {
        return UnsignedInt.boxImpl(getEndExclusiveInt());
    }

    public boolean equals(@Nullable java.lang.Object other) {
        // Any two empty ranges are equal whatever their bounds; otherwise first and last must
        // match exactly.
        return (other instanceof UIntRange) && (isEmpty() && ((UIntRange) other).isEmpty() || getFirst() == ((UIntRange) other).getFirst() && getLast() == ((UIntRange) other).getLast());
    }

    public int hashCode() {
        if (isEmpty()) {
            // Empty ranges share one hash to agree with equals, since their bounds can differ.
            return -1;
        }
        return (getFirst() * 31) + getLast();
    }

    /** Checks if the specified [value] belongs to this range. */
    public boolean containsUInt(int value) {
        // Example: for 1..4294967295, stored as 1..-1, the value -1 compares as the largest
        // unsigned int, so it is contained.
        return Integer.compareUnsigned(getFirst(), value) <= 0 && Integer.compareUnsigned(value, getLast()) <= 0;
    }

    @Override
    public boolean isEmpty() {
        return Integer.compareUnsigned(getFirst(), getLast()) > 0;
    }

    @DeprecatedApi(message = "Can throw an exception when it's impossible to represent the value with UInt type, for example, when the range includes MAX_VALUE. It's recommended to use 'endInclusive' property that doesn't throw.")
    @WasExperimental(markerClass = kotlin.c.class)
    @SinceKotlin(version = "1.9")
    public static void warnUnsafeEndExclusive() {
    }

    public int getEndExclusiveInt() {
        // A last of -1 is the unsigned maximum, where last + 1 would wrap to 0.
        if (getLast() == -1) throw new IllegalStateException("Cannot return the exclusive upper bound of a range that includes MAX_VALUE.");
        return UnsignedInt.constructorImpl(getLast() + 1);
    }

    public int getEndInclusiveInt() {
        return getLast();
    }

    public int getStartInt() {
        return getFirst();
    }

    @NotNull
    public java.lang.String toString() {
        return UnsignedInt.toStringImpl(getFirst()) + ".." + UnsignedInt.toStringImpl(getLast());
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final UIntRange getEmpty() {
            return UIntRange.getEmpty();
        }
    }

    public static final UIntRange getEmpty() {
        return EMPTY;
    }
}
