/*
 * Item predicate with combinators that mirror java.util.function.Predicate: not and isEqual build
 * predicates, while and, or and negate compose them into new lambdas evaluated on each test.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.Objects;

@SuppressLint("UnknownNullness")
public interface ItemPredicate<T> {
    boolean test(T item);

    @SuppressLint("MissingNullability")
    static <T> ItemPredicate<T> not(@SuppressLint("MissingNullability") ItemPredicate<? super T> predicate) {
        Objects.requireNonNull(predicate);
        // The cast is unchecked; negate returns a predicate over a supertype of T, which accepts
        // every T.
        return (ItemPredicate<T>) predicate.negate();
    }

    @SuppressLint("MissingNullability")
    static <T> ItemPredicate<T> isEqual(@SuppressLint("MissingNullability") Object reference) {
        // A null reference matches only null items; otherwise the reference's own equals decides.
        return (null == reference) ? t -> Objects.isNull(t) : t -> reference.equals(t);
    }

    @SuppressLint("MissingNullability")
    default ItemPredicate<T> or(
            @SuppressLint("MissingNullability") ItemPredicate<? super T> other) {
        Objects.requireNonNull(other);
        // Short-circuits, so other is not evaluated once this predicate returns true; and below
        // likewise skips other after a false.
        return t -> test(t) || other.test(t);
    }

    @SuppressLint("MissingNullability")
    default ItemPredicate<T> and(
            @SuppressLint("MissingNullability") ItemPredicate<? super T> other) {
        Objects.requireNonNull(other);
        return t -> test(t) && other.test(t);
    }

    @SuppressLint("MissingNullability")
    default ItemPredicate<T> negate() {
        return t -> !test(t);
    }
}
