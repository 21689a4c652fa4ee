/*
 * Read-only Iterator over a non-null array, walking it from index 0 upward with a single cursor;
 * remove always throws.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.NoSuchElementException;
import org.jetbrains.annotations.NotNull;

final class ArrayIterator<T> implements Iterator<T>, KotlinCollectionMarker {
    private int index;
    @NotNull
    private final T[] array;

    public ArrayIterator(@NotNull T[] array) {
        Intrinsics.checkNotNullParameter((Object)array, "array");
        this.array = array;
    }

    @NotNull
    public final T[] getArray() {
        return this.array;
    }

    @Override
    public boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public T next() {
        try {
            return this.array[this.index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undo the increment so repeated calls past the end keep index at array.length, then
            // rethrow as the NoSuchElementException that Iterator.next requires.
            --this.index;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
