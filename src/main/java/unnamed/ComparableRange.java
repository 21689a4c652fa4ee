package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;

import kotlin.ranges.ClosedRange;

/**
 * Represents a range of comparable values.
 *
 * The range is declared by its [start] and [end] bounds: both bounds are included in the range.
 * The range is empty if its [start] is not less than or equal to its [end].
 */
@SinceKotlin(version = "1.1")
public interface ComparableRange<T extends Comparable<? super T>> extends ClosedRange<T> {

    /**
     * Checks whether the first value is less than or equal to the second one.
     */
    boolean lessThanOrEqual(@NotNull T a, @NotNull T b);

    /**
     * Checks whether the specified [value] belongs to the range.
     */
    @Override
    boolean contains(@NotNull T value);

    /**
     * Checks whether the range is empty.
     */
    @Override
    boolean isEmpty();

    public static final class Helpers {
        /**
         * Checks whether the specified [value] belongs to the range.
         */
        public static <T extends Comparable<? super T>> boolean contains(@NotNull ComparableRange<T> _this, @NotNull T value) {
            // Only value is null-checked; a null _this fails at the first call on it.
            Intrinsics.checkNotNullParameter(value, "value");
            // Both bounds are inclusive, and ordering comes from lessThanOrEqual rather than
            // compareTo.
            return _this.lessThanOrEqual(_this.getStart(), value) && _this.lessThanOrEqual(value, _this.getEndInclusive());
        }

        /**
         * Checks whether the range is empty.
         */
        public static <T extends Comparable<? super T>> boolean isEmpty(@NotNull ComparableRange<T> _this) {
            // The range is empty only when start is not lessThanOrEqual to end. A range whose
            // start equals its end holds one value.
            return !(_this.lessThanOrEqual(_this.getStart(), _this.getEndInclusive()));
        }
    }
}
