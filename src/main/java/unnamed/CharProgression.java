/*
 * Immutable progression of chars from first toward last by a non-zero step, usable from Java as an
 * Iterable. The constructor checks the step and replaces last with the value
 * RangeMath.lastElementOfProgression computes. iterator, equals, hashCode and toString all read
 * that stored last. All empty progressions count as equal and share one hash code.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlin.ranges.CharProgressionIterator;

import kotlin.collections.CharIterator;

/**
 * A progression of values of type `Char`.
 */
public class CharProgression implements Iterable<Character>, kotlin.jvm.internal.markers.KMappedMarker {
    /**
     * Companion holder whose fromClosedRange just calls the constructor with the same three
     * arguments.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);
    private final char first;
    private final char last;
    private final int step;

    public CharProgression(char first, char last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        } else if (step == Integer.MIN_VALUE) {
            // Integer.MIN_VALUE is rejected because negating it overflows back to itself, and
            // toString negates negative steps.
            throw new IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.");
        } else {
            this.first = first;
            // The stored last is the computed last element, so it can differ from the argument;
            // the int result is narrowed to char.
            this.last = (char) RangeMath.lastElementOfProgression(first, last, step);
            this.step = step;
        }
    }


    public final char getFirst() {
        return this.first;
    }

    public final char getLast() {
        return this.last;
    }

    public final int getStep() {
        return this.step;
    }

    @NotNull
    public CharIterator iterator() {
        // Returns a new iterator on each call, so separate iterations do not share a position.
        return new CharProgressionIterator(this.first, this.last, this.step);
    }

    public boolean isEmpty() {
        // Empty when first lies past last in the step's direction: first > last for a positive
        // step, first < last for a negative one.
        return this.step > 0 ? Intrinsics.compare(this.first, this.last) > 0 : Intrinsics.compare(this.first, this.last) < 0;
    }

    public boolean equals(@Nullable Object other) {
        if (other instanceof CharProgression) {
            // Any two empty progressions are equal whatever their bounds or steps; otherwise
            // first, last and step must all match.
            return this.isEmpty() && ((CharProgression) other).isEmpty() || this.first == ((CharProgression) other).first && this.last == ((CharProgression) other).last && this.step == ((CharProgression) other).step;
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Returning -1 for every empty progression keeps hashCode consistent with equals. E.g.
        // 'a'..'c' step 1 gives (97*31 + 99)*31 + 1 = 96287.
        return this.isEmpty() ? -1 : (this.first * 31 + this.last) * 31 + this.step;
    }

    @NotNull
    public String toString() {
        // Negative steps print with downTo and the step negated, e.g. step -2 shows as "step 2".
        return this.step > 0 ? this.first + ".." + this.last + " step " + this.step : this.first + " downTo " + this.last + " step " + -this.step;
    }

    public static final class Companion {
        /**
         * Takes Kotlin's synthetic marker argument, ignores it and delegates to the private no-arg
         * constructor.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        @NotNull
        public final CharProgression fromClosedRange(char rangeStart, char rangeEnd, int step) {
            return new CharProgression(rangeStart, rangeEnd, step);
        }
    }

}
