package unnamed;

import java.util.Iterator;

/**
 * This is not java.lang.Iterable, so for-each loops need iterator() called explicitly.
 */
public interface ItemIterable<T> {
    @tq8
    Iterator<T> iterator();
}
