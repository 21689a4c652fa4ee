/*
 * Append-only growable list of primitive longs that avoids boxing. get checks the index against
 * the logical size, not the capacity, and toArray returns a copy trimmed to that size.
 */
package unnamed;

import kotlinx.coroutines.InternalCoroutinesApi;

import java.util.Arrays;

@InternalCoroutinesApi
public final class LongArrayList {
    private static final int DEFAULT_CAPACITY = 32;

    private long[] values;

    private int size;

    public LongArrayList() {
        this(DEFAULT_CAPACITY);
    }

    public LongArrayList(int size) {
        values = new long[size];
    }

    public void add(long value) {
        if (size == values.length) {
            // Capacity doubles when the array is full: with the default 32, the 33rd add grows the
            // array to 64.
            values = Arrays.copyOf(values, size * 2);
        }

        values[size++] = value;
    }

    public long get(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
        }
        return values[index];
    }

    public int size() {
        return size;
    }

    public long[] toArray() {
        return Arrays.copyOf(values, size);
    }
}
