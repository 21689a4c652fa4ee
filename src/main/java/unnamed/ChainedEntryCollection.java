/*
 * Ordered set whose superclass is given a HashMap and whose entries are ChainedEntry nodes, each
 * holding one element and optionally linked to a following node. Iteration starts at the
 * superclass's head node and follows next() from node to node. The iterator's remove goes through
 * the collection's own remove with the element last returned.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.HashMap;
import java.util.Iterator;

public class ChainedEntryCollection<T> extends OrderedEntrySet<T>
{
    public ChainedEntryCollection() {
        super(new HashMap<>());
    }

    /**
     * Uses the linking constructor only when a following node is given, otherwise the
     * single-argument one.
     */
    @Override
    public LinkedNode<T> createEntry(final T t, final LinkedNode<T> entryNext) {
        if (entryNext != null) {
            return new ChainedEntry<T>(t, entryNext);
        }
        return new ChainedEntry<T>(t);
    }

    @Override
    @NonNull
    public Iterator<T> iterator() {
        return new Iterator<T>(){
            // head is read once, when the iterator is made.
            public Cursor2<T> cursor = head;
            // The node whose element next() returned most recently.
            public Cursor2<T> last;

            @Override
            public boolean hasNext() {
                return cursor != null;
            }

            @Override
            public T next() {
                // Past the end this returns null rather than throwing NoSuchElementException.
                if (cursor == null) {
                    return null;
                }
                final T t = cursor.current();
                last = cursor;
                cursor = cursor.next();

                return t;
            }

            // Removes the element most recently returned by next(); the cursor already points past it.
            @Override
            public void remove() {
                // With no prior next(), or on a second call after one, nothing happens, since last
                // is cleared after each removal.
                if (last == null) {
                    return;
                }
                ChainedEntryCollection.this.remove(last.current());
                last = null;
            }


        };
    }

    /**
     * Node that keeps its element in a final field and returns it from current(); linking is left
     * to the LinkedNode constructor.
     */
    public static class ChainedEntry<T> extends LinkedNode<T> {
        public final T value;

        public ChainedEntry(final T t) {
            value = t;
        }

        public ChainedEntry(final T t, final LinkedNode<T> linkedNode) {
            super(linkedNode);
            value = t;
        }

        @Override
        public T current() {
            return value;
        }
    }
}
