/*
 * Sorts a range of a byte, short, int or long array in place, treating each element as an unsigned
 * value, with a recursive quicksort. Each public sort method takes a half-open range [fromIndex,
 * toIndex), checks the array for null and passes the inclusive bounds fromIndex..toIndex-1 to the
 * matching quickSort method. That method calls its partition method, which swaps elements around a
 * middle pivot and returns the first index of the upper part. It then recurses into each side that
 * still holds at least two elements. The four element types share no state and differ only in how
 * elements are read and compared as unsigned.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class ArraySortKt {
    /**
     * Partitions array[left..right] around the value at the middle index, using
     * Long.compareUnsigned so that a value with the top bit set ranks above every value without
     * it. On return, elements before the returned index are no greater than the pivot, and
     * elements from it on are no smaller.
     */
    @kotlin.ExperimentalUnsignedTypes
    private static final int partitionLongs(long[] array, int left, int right) {
        long pivot = UnsignedLongArray.getElement(array, (left + right) / 2);
        while (left <= right) {
            long tmp;
            // Skips elements already on the correct side; the scan stops on one equal to or above
            // the pivot.
            while (Long.compareUnsigned(UnsignedLongArray.getElement(array, left), pivot) < 0) {
                ++left;
            }
            while (Long.compareUnsigned(UnsignedLongArray.getElement(array, right), pivot) > 0) {
                --right;
            }
            // The cursors have crossed, so continue re-tests the loop condition, finds it false
            // and ends the loop without a swap.
            if (left > right) continue;
            tmp = UnsignedLongArray.getElement(array, left);
            UnsignedLongArray.setElement(array, left, UnsignedLongArray.getElement(array, right));
            UnsignedLongArray.setElement(array, right, tmp);
            // Stepping both cursors past the swapped pair ensures progress even when both elements
            // equal the pivot.
            ++left;
            --right;
        }
        // The returned index is where the upper part starts; the quickSort methods split the range
        // there.
        return left;
    }

    /**
     * toIndex is exclusive, so toIndex - 1 is the last index sorted; for example, fromIndex 2 and
     * toIndex 5 sorts indices 2, 3 and 4.
     */
    @kotlin.ExperimentalUnsignedTypes
    public static final void sortBytes(@NotNull byte[] array, int fromIndex, int toIndex) {
        Intrinsics.checkNotNullParameter(array, "array");
        ArraySortKt.quickSortBytes(array, fromIndex, toIndex - 1);
    }

    @kotlin.ExperimentalUnsignedTypes
    private static final int partitionShorts(short[] array, int left, int right) {
        short pivot = UnsignedShortArray.getElement(array, (left + right) / 2);
        while (left <= right) {
            short tmp;
            // Masking with 0xFFFF reads each short as unsigned, so (short) 0x8000 compares as
            // 32768 rather than -32768.
            while (Intrinsics.compare(UnsignedShortArray.getElement(array, left) & 0xFFFF, pivot & 0xFFFF) < 0) {
                ++left;
            }
            while (Intrinsics.compare(UnsignedShortArray.getElement(array, right) & 0xFFFF, pivot & 0xFFFF) > 0) {
                --right;
            }
            if (left > right) continue;
            tmp = UnsignedShortArray.getElement(array, left);
            UnsignedShortArray.setElement(array, left, UnsignedShortArray.getElement(array, right));
            UnsignedShortArray.setElement(array, right, tmp);
            ++left;
            --right;
        }
        return left;
    }

    /**
     * Sorts array[left..right] inclusive. After partitioning, index - 1 ends the lower part and
     * index starts the upper part, and each part is sorted only when it has two or more elements.
     */
    @kotlin.ExperimentalUnsignedTypes
    private static final void quickSortBytes(byte[] array, int left, int right) {
        int index = ArraySortKt.partitionBytes(array, left, right);
        int beforeIndex = index - 1;
        if (left < beforeIndex) {
            ArraySortKt.quickSortBytes(array, left, beforeIndex);
        }
        if (index < right) {
            ArraySortKt.quickSortBytes(array, index, right);
        }
    }

    @kotlin.ExperimentalUnsignedTypes
    private static final int partitionInts(int[] array, int left, int right) {
        int pivot = UIntArrayCollection.getStorageElement(array, (left + right) / 2);
        while (left <= right) {
            int tmp;
            // Integer.compareUnsigned ranks negative ints above all non-negative ones, so -1
            // (0xFFFFFFFF) is the largest value.
            while (Integer.compareUnsigned(UIntArrayCollection.getStorageElement(array, left), pivot) < 0) {
                ++left;
            }
            while (Integer.compareUnsigned(UIntArrayCollection.getStorageElement(array, right), pivot) > 0) {
                --right;
            }
            if (left > right) continue;
            tmp = UIntArrayCollection.getStorageElement(array, left);
            UIntArrayCollection.setStorageElement(array, left, UIntArrayCollection.getStorageElement(array, right));
            UIntArrayCollection.setStorageElement(array, right, tmp);
            ++left;
            --right;
        }
        return left;
    }

    @kotlin.ExperimentalUnsignedTypes
    private static final void quickSortLongs(long[] array, int left, int right) {
        int index = ArraySortKt.partitionLongs(array, left, right);
        int beforeIndex = index - 1;
        if (left < beforeIndex) {
            ArraySortKt.quickSortLongs(array, left, beforeIndex);
        }
        if (index < right) {
            ArraySortKt.quickSortLongs(array, index, right);
        }
    }

    @kotlin.ExperimentalUnsignedTypes
    private static final int partitionBytes(byte[] array, int left, int right) {
        byte pivot = ByteArrayElements.getElement(array, (left + right) / 2);
        while (left <= right) {
            byte tmp;
            // Masking with 0xFF reads bytes as 0..255. For example, on {(byte) 0x80, 0x01} the
            // pivot is index 0 with value 128, and neither cursor moves. The pair swaps to {0x01,
            // 0x80} and 1 is returned, so 0x80 ends up last, where a signed sort would put it
            // first.
            while (Intrinsics.compare(ByteArrayElements.getElement(array, left) & 0xFF, pivot & 0xFF) < 0) {
                ++left;
            }
            while (Intrinsics.compare(ByteArrayElements.getElement(array, right) & 0xFF, pivot & 0xFF) > 0) {
                --right;
            }
            if (left > right) continue;
            tmp = ByteArrayElements.getElement(array, left);
            ByteArrayElements.setElement(array, left, ByteArrayElements.getElement(array, right));
            ByteArrayElements.setElement(array, right, tmp);
            ++left;
            --right;
        }
        return left;
    }

    @kotlin.ExperimentalUnsignedTypes
    private static final void quickSortInts(int[] array, int left, int right) {
        int index = ArraySortKt.partitionInts(array, left, right);
        int beforeIndex = index - 1;
        if (left < beforeIndex) {
            ArraySortKt.quickSortInts(array, left, beforeIndex);
        }
        if (index < right) {
            ArraySortKt.quickSortInts(array, index, right);
        }
    }

    /**
     * Same exclusive-to-inclusive conversion as sortBytes, for long elements.
     */
    @kotlin.ExperimentalUnsignedTypes
    public static final void sortLongs(@NotNull long[] array, int fromIndex, int toIndex) {
        Intrinsics.checkNotNullParameter(array, "array");
        ArraySortKt.quickSortLongs(array, fromIndex, toIndex - 1);
    }

    @kotlin.ExperimentalUnsignedTypes
    public static final void sortShorts(@NotNull short[] array, int fromIndex, int toIndex) {
        Intrinsics.checkNotNullParameter(array, "array");
        ArraySortKt.quickSortShorts(array, fromIndex, toIndex - 1);
    }

    @kotlin.ExperimentalUnsignedTypes
    public static final void sortInts(@NotNull int[] array, int fromIndex, int toIndex) {
        Intrinsics.checkNotNullParameter(array, "array");
        ArraySortKt.quickSortInts(array, fromIndex, toIndex - 1);
    }

    @kotlin.ExperimentalUnsignedTypes
    private static final void quickSortShorts(short[] array, int left, int right) {
        int index = ArraySortKt.partitionShorts(array, left, right);
        int beforeIndex = index - 1;
        if (left < beforeIndex) {
            ArraySortKt.quickSortShorts(array, left, beforeIndex);
        }
        if (index < right) {
            ArraySortKt.quickSortShorts(array, index, right);
        }
    }
}
