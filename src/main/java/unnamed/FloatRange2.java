package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A closed float range from start to end, including both ends.
 */
final class FloatRange2 implements ComparableRange {

    private final float start;
    private final float end;

    public FloatRange2(float start, float end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean lessThanOrEqualTo(Comparable a, Comparable b) {
        // Both values must be Numbers, or the cast throws ClassCastException.
        return isOrdered(((Number) a).floatValue(), ((Number) b).floatValue());
    }

    @Override
    public boolean contains(Comparable value) {
        return containsFloat(((Number) value).floatValue());
    }

    /**
     * Checks if the specified point belongs to the range.
     */
    public boolean containsFloat(float value) {
        return value >= start && value <= end;
    }

    @NotNull
    @Override
    public Float getEndInclusive() {
        return end;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other instanceof FloatRange2) {
            // Any two empty ranges are equal, for example 3..1 and 5..0. hashCode returns -1 for
            // all of them to stay consistent.
            if (isEmpty() && ((FloatRange2) other).isEmpty()) return true;
            return start == ((FloatRange2) other).start && end == ((FloatRange2) other).end;
        }
        return false;
    }

    @NotNull
    @Override
    public Float getStart() {
        return start;
    }

    public boolean isOrdered(float start, float end) {
        return start <= end;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) return -1;
        return Float.hashCode(start) * 31 + Float.hashCode(end);
    }

    @Override
    public boolean isEmpty() {
        // Written as a negation so that a NaN bound also makes the range empty. For example, 2..1
        // is empty.
        return !(start <= end);
    }

    @NotNull
    @Override
    public String toString() {
        return start + ".." + end;
    }
}
