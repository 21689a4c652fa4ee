/*
 * Singleton comparator that sorts Comparables in descending order and whose reversed view is
 * NaturalComparator.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import java.util.Comparator;

final class ReverseOrderComparator implements Comparator {
    @NotNull
    public static final ReverseOrderComparator INSTANCE = new ReverseOrderComparator();

    private ReverseOrderComparator() {
    }

    @Override
    @NotNull
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) NaturalComparator.INSTANCE;
    }

    public int compare(@NotNull Comparable<Object> a, @NotNull Comparable<Object> b) {
        NullChecks.checkParameterNotNull(a, "a");
        NullChecks.checkParameterNotNull(b, "b");
        // Swapping the operands inverts the order: compare(1, 2) returns 2.compareTo(1), which is
        // positive, so 2 sorts first.
        return b.compareTo(a);
    }

    @Override
    public int compare(Object o, Object o1) {
        // Both arguments are cast, so a value that is not Comparable throws ClassCastException.
        return compare((Comparable) o, (Comparable) o1);
    }
}
