/*
 * Kotlin-style extension helpers over android.util.SparseArray, written as static methods that
 * take the array as their first parameter: key and value lookup, null-to-default retrieval,
 * iteration, merging and conditional removal. The loops and iterators walk the array by index from
 * 0 up to size() through keyAt and valueAt, so they follow SparseArray's ascending key order. The
 * two iterators keep a live index and read size() on every hasNext, so they see entries added or
 * removed while iterating and do not detect such changes.
 */
package unnamed;

import kotlin.collections.IntIterator;

import kotlin.jvm.functions.Function0;

import android.util.SparseArray;

import java.util.Iterator;
import org.jetbrains.annotations.NotNull;

/*
Extension helpers for SparseArray.
*/
@SourceMapInfo("SMAP\nSparseArray.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SparseArray.kt\nandroidx/core/util/SparseArrayKt\n*L\n1#1,94:1\n76#1,4:95\n*S KotlinDebug\n*F\n+ 1 SparseArray.kt\nandroidx/core/util/SparseArrayKt\n*L\n72#1:95,4\n*E\n")
public final class SparseArrayKt {

    public static final <T> boolean containsKey(@NotNull SparseArray<T> $this$containsKey, int key) {
        // indexOfKey returns a negative insertion point for a missing key, so any value of 0 or
        // more means present.
        return $this$containsKey.indexOfKey(key) >= 0;
    }

    public static final <T> boolean hasKey(@NotNull SparseArray<T> $this$hasKey, int key) {
        return $this$hasKey.indexOfKey(key) >= 0;
    }

    /**
     * SparseArray.indexOfValue compares with == rather than equals, so an equal but distinct
     * object is not found.
     */
    public static final <T> boolean containsValue(@NotNull SparseArray<T> $this$containsValue, T value) {
        return $this$containsValue.indexOfValue(value) >= 0;
    }

    public static final <T> void forEach(@NotNull SparseArray<T> $this$forEach, @NotNull FoldOperation<? super Integer, ? super T, UnitObject> action) {
        int index = 0;
        // The size is read once before the loop; each key is boxed to Integer when passed to the
        // action.
        for (int size = $this$forEach.size(); index < size; ++index) {
            int key = $this$forEach.keyAt(index);
            T value = $this$forEach.valueAt(index);
            action.invoke(key, value);
        }

    }

    public static final <T> T getOrDefault(@NotNull SparseArray<T> $this$getOrDefault, int key, T defaultValue) {
        T ret = $this$getOrDefault.get(key);
        // A key stored with a null value also yields the default, since get returns null for both
        // a missing key and a stored null.
        return ret == null ? defaultValue : ret;
    }

    public static final <T> T getOrElse(@NotNull SparseArray<T> $this$getOrElse, int key, @NotNull Function0<? extends T> defaultValue) {
        T ret = $this$getOrElse.get(key);
        // The supplier runs only when the lookup gives null, so its cost is paid only on a miss.
        return ret == null ? defaultValue.invoke() : ret;
    }

    public static final <T> int count(@NotNull SparseArray<T> $this$size) {
        return $this$size.size();
    }

    public static final <T> boolean isEmpty(@NotNull SparseArray<T> $this$isEmpty) {
        return $this$isEmpty.size() == 0;
    }

    public static final <T> boolean isNotEmpty(@NotNull SparseArray<T> $this$isNotEmpty) {
        return $this$isNotEmpty.size() != 0;
    }

    @NotNull
    public static final <T> IntIterator keyIterator(@NotNull final SparseArray<T> $this$keyIterator) {
        // nextInt performs no bounds check of its own, so callers should check hasNext first; each
        // call reads the key at the current index and then advances it.
        return new IntIterator() {
            private int index;

            @Override
            public int nextInt() {
                int key = $this$keyIterator.keyAt(this.index++);
                return key;
            }

            public final int getIndex() {
                return this.index;
            }

            public final void setIndex(int index) {
                this.index = index;
            }

            @Override
            public boolean hasNext() {
                return this.index < $this$keyIterator.size();
            }
        };
    }

    @NotNull
    public static final <T> SparseArray<T> plus(@NotNull SparseArray<T> $this$plus, @NotNull SparseArray<T> other) {
        // Capacity is the sum of both sizes; on a shared key the other array wins because it is
        // copied second, e.g. {1:a} plus {1:b} gives {1:b}.
        SparseArray<T> result = new SparseArray<>($this$plus.size() + other.size());
        putAll(result, $this$plus);
        putAll(result, other);
        return result;
    }

    public static final <T> void putAll(@NotNull SparseArray<T> $this$putAll, @NotNull SparseArray<T> other) {
        int i = 0;

        for (int size = other.size(); i < size; ++i) {
            int key = other.keyAt(i);
            $this$putAll.put(key, other.valueAt(i));
        }

    }

    public static final <T> boolean remove(@NotNull SparseArray<T> $this$remove, int key, T value) {
        int index = $this$remove.indexOfKey(key);
        // Removes only when the key is present and its stored value matches by
        // Intrinsics.areEqual; e.g. with {5:"x"}, remove(5, "y") leaves the array unchanged and
        // returns false.
        if (index >= 0 && Intrinsics.areEqual(value, $this$remove.valueAt(index))) {
            $this$remove.removeAt(index);
            return true;
        } else {
            return false;
        }
    }

    public static final <T> void set(@NotNull SparseArray<T> $this$set, int key, T value) {
        $this$set.put(key, value);
    }

    @NotNull
    public static final <T> Iterator<T> valueIterator(@NotNull final SparseArray<T> $this$valueIterator) {
        // Walks the values by index with the same live-size check as keyIterator; remove is
        // unsupported, so the iterator is read-only.
        final class ValueIterator implements Iterator<T>, KotlinCollectionMarker {
            private int index;

            ValueIterator() {}

            public final int getIndex() {
                return this.index;
            }

            public final void setIndex(int index) {
                this.index = index;
            }

            @Override
            public boolean hasNext() {
                return this.index < $this$valueIterator.size();
            }

            @Override
            public T next() {
                T value = $this$valueIterator.valueAt(this.index++);
                return value;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new ValueIterator();
    }
}
