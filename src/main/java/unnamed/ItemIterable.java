/*
 * Declares one contract: supply a non-null Iterator over the implementer's items.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import java.util.Iterator;

public interface ItemIterable<T> {
    @NotNull
    Iterator<T> iterator();
}
