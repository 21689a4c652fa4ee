/*
 * Converts a value of type T into a V, given a non-null TypeContext.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface Transformer3 <T, V> {
    V apply(final T from, @NotNull TypeContext<?> context);
}
