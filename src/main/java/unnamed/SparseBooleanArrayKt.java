/*
 * Static helpers that give SparseBooleanArray map-like operations: membership tests, defaults,
 * size checks, index-ordered iteration over keys or values, merging and conditional removal. Each
 * helper reads or writes the passed array directly, except plus, which builds a new one. The
 * iterators walk by index position and check the live size on each hasNext.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import kotlin.collections.BooleanIterator;

import kotlin.collections.IntIterator;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import android.util.SparseBooleanArray;
import org.jetbrains.annotations.NotNull;

@kotlin.jvm.internal.SourceDebugExtension("SMAP\nSparseBooleanArray.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SparseBooleanArray.kt\nandroidx/core/util/SparseBooleanArrayKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,95:1\n77#1,4:97\n1#2:96\n*S KotlinDebug\n*F\n+ 1 SparseBooleanArray.kt\nandroidx/core/util/SparseBooleanArrayKt\n*L\n73#1:97,4\n*E\n")
public final class SparseBooleanArrayKt {
    /**
     * Same test as containsKey: a key is present only when indexOfKey finds a non-negative index.
     */
    public static final boolean contains(@NotNull SparseBooleanArray array, int key) {
        return array.indexOfKey(key) >= 0;
    }

    public static final boolean containsKey(@NotNull SparseBooleanArray array, int key) {
        return array.indexOfKey(key) >= 0;
    }

    /**
     * Scans for any entry holding the value and is true if at least one does.
     */
    public static final boolean containsValue(@NotNull SparseBooleanArray array, boolean value) {
        return array.indexOfValue(value) >= 0;
    }

    /**
     * Visits entries by index, which SparseBooleanArray keeps in ascending key order; the size is
     * read once at the start.
     */
    public static final void forEach(@NotNull SparseBooleanArray array, @NotNull Function2<? super Integer, ? super Boolean, Unit> action) {
        int size = array.size();

        for (int index = 0; index < size; ++index) {
            Integer key = array.keyAt(index);
            Boolean value = array.valueAt(index);
            action.invoke(key, value);
        }

    }

    /**
     * Returns defaultValue only when the key is absent; a stored false is returned as false.
     */
    public static final boolean getOrDefault(@NotNull SparseBooleanArray array, int key, boolean defaultValue) {
        return array.get(key, defaultValue);
    }

    /**
     * The supplier runs only when the key is missing.
     */
    public static final boolean getOrElse(@NotNull SparseBooleanArray array, int key, @NotNull Function0<Boolean> defaultValue) {
        int index = array.indexOfKey(key);
        return index < 0 ? defaultValue.invoke() : array.valueAt(index);
    }

    public static final int getSize(@NotNull SparseBooleanArray array) {
        return array.size();
    }

    public static final boolean isEmpty(@NotNull SparseBooleanArray array) {
        return array.size() == 0;
    }

    public static final boolean isNotEmpty(@NotNull SparseBooleanArray array) {
        return array.size() != 0;
    }

    @NotNull
    public static final IntIterator keyIterator(@NotNull SparseBooleanArray array) {
        // Reads keys by position, and the size is re-read on every hasNext.
        return new IntIterator() {
            private int position;

            public final int getPosition() {
                return this.position;
            }

            public final void setPosition(int position) {
                this.position = position;
            }

            @Override
            public boolean hasNext() {
                return this.position < array.size();
            }

            @Override
            public int nextInt() {
                return array.keyAt(this.position++);
            }
        };
    }

    @NotNull
    public static final SparseBooleanArray plus(@NotNull SparseBooleanArray array, @NotNull SparseBooleanArray other) {
        // Capacity is the sum of both sizes; other is copied after array, so on a shared key the
        // value from other wins, e.g. key 3 true in array and false in other gives false.
        SparseBooleanArray result = new SparseBooleanArray(array.size() + other.size());
        putAll(result, array);
        putAll(result, other);
        return result;
    }

    /**
     * Copies every entry of other into array, overwriting matching keys.
     */
    public static final void putAll(@NotNull SparseBooleanArray array, @NotNull SparseBooleanArray other) {
        int size = other.size();

        for (int index = 0; index < size; ++index) {
            int key = other.keyAt(index);
            boolean value = other.valueAt(index);
            array.put(key, value);
        }

    }

    /**
     * Deletes only if the key exists with exactly this value, e.g. key 5 holding true is kept when
     * value is false; the result says whether a delete happened.
     */
    public static final boolean remove(@NotNull SparseBooleanArray array, int key, boolean value) {
        int index = array.indexOfKey(key);
        if (index >= 0 && value == array.valueAt(index)) {
            array.delete(key);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Inserts a new entry or overwrites an existing one.
     */
    public static final void set(@NotNull SparseBooleanArray array, int key, boolean value) {
        array.put(key, value);
    }

    @NotNull
    public static final BooleanIterator valueIterator(@NotNull SparseBooleanArray array) {
        // Same position-based walk as keyIterator, returning values in key order.
        return new BooleanIterator() {
            private int position;

            public final int getPosition() {
                return this.position;
            }

            public final void setPosition(int position) {
                this.position = position;
            }

            @Override
            public boolean hasNext() {
                return this.position < array.size();
            }

            @Override
            public boolean nextBoolean() {
                return array.valueAt(this.position++);
            }
        };
    }
}
