package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/*
Builds an unmodifiable set from an array.
Null elements are rejected, and a duplicate element throws an IllegalArgumentException.
 */
public final class ElementSetFactory {
    /**
     * Throws NullPointerException on a null array or element, and an empty array yields an empty
     * set; the result cannot be modified.
     */
    public static <T> Set<T> toUniqueSet(T[] toSet) {
        Set hashSet = new HashSet(toSet.length);
        for (T t : toSet) {
            Objects.requireNonNull(t);
            // add returns false when an equal element is already present.
            if (!hashSet.add(t)) {
                throw new IllegalArgumentException("duplicate element: " + t);
            }
        }
        return Collections.unmodifiableSet(hashSet);
    }
}
