/*
 * Iterator over storage addressed by position, where subclasses supply elementAt and removeAt.
 * next reads the current slot and advances. remove deletes the slot just returned and steps back,
 * so iteration goes on with the element that follows.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class IndexedIterator<T> implements Iterator<T> {
    private int position = 0;
    private int size;
    /**
     * Set by next and cleared by remove, so remove works once per next call and throws
     * IllegalStateException otherwise.
     */
    private boolean canRemove;

    IndexedIterator(int size) {
        this.size = size;
    }

    protected abstract T elementAt(int pos);

    protected abstract void removeAt(int pos);

    @Override
    public final boolean hasNext() {
        return position < size;
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        T element = elementAt(position);
        position++;
        canRemove = true;
        return element;
    }

    @Override
    public void remove() {
        if (!canRemove) {
            throw new IllegalStateException();
        }

        // Example: with size 3, one next leaves position at 1; remove then calls removeAt(0),
        // leaving position 0 and size 2, so the next read takes slot 0 again.
        removeAt(--position);
        size--;
        canRemove = false;
    }
}
