/*
 * Callback that receives a ListIterator over Drawable2 elements.
 */
package unnamed;

import java.util.ListIterator;

interface ListIteratorConsumer {
    void accept(ListIterator<Drawable2> iterator);
}
