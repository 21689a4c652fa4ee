/*
 * Static helpers that give SparseIntArray map-like operations: membership tests, default lookups,
 * size checks, iteration, merging and conditional removal. Each takes the array as its first
 * parameter and works through index-based calls, so iteration follows the array's ascending key
 * order. plus builds a new array and leaves both inputs unchanged, while putAll, set and remove
 * change the array they are given.
 */
package unnamed;

import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;

import android.util.SparseIntArray;

@SourceDebugExtension("SMAP\nSparseIntArray.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SparseIntArray.kt\nandroidx/core/util/SparseIntArrayKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,93:1\n75#1,4:95\n1#2:94\n*S KotlinDebug\n*F\n+ 1 SparseIntArray.kt\nandroidx/core/util/SparseIntArrayKt\n*L\n71#1:95,4\n*E\n")
public final class SparseIntArrayKt {
    
    public static final boolean contains(@NotNull SparseIntArray $this$contains, int key) {
        // indexOfKey returns a negative value when the key is absent, so any index of 0 or more
        // means present. containsKey below runs the same test.
        return $this$contains.indexOfKey(key) >= 0;
    }
    
    public static final boolean containsKey(@NotNull SparseIntArray $this$containsKey, int key) {
        return $this$containsKey.indexOfKey(key) >= 0;
    }
    
    public static final boolean containsValue(@NotNull SparseIntArray $this$containsValue, int value) {
        // indexOfValue scans the values one by one, so the cost grows with size.
        return $this$containsValue.indexOfValue(value) >= 0;
    }
    
    public static final void forEach(@NotNull SparseIntArray $this$forEach, @NotNull FoldOperation<? super Integer, ? super Integer, UnitObject> action) {
        // Size is read once before the loop, so action must not add or remove entries while it
        // runs.
        int size = $this$forEach.size();
        for (int index = 0; index < size; ++index) {
            action.invoke($this$forEach.keyAt(index), $this$forEach.valueAt(index));
        }
    }
    
    public static final int getOrDefault(@NotNull SparseIntArray $this$getOrDefault, int key, int defaultValue) {
        return $this$getOrDefault.get(key, defaultValue);
    }
    
    public static final int getOrElse(@NotNull SparseIntArray $this$getOrElse, int key, @NotNull PagingSourceFactory<Integer> defaultValue) {
        // Unlike getOrDefault, the fallback is computed only when the key is absent. For example,
        // a missing key 5 calls defaultValue.invoke() and unboxes its Number result.
        int index = $this$getOrElse.indexOfKey(key);
        return index >= 0 ? $this$getOrElse.valueAt(index) : ((Number) defaultValue.invoke()).intValue();
    }
    
    public static final int size(@NotNull SparseIntArray $this$size) {
        return $this$size.size();
    }
    
    public static final boolean isEmpty(@NotNull SparseIntArray $this$isEmpty) {
        return $this$isEmpty.size() == 0;
    }
    
    public static final boolean isNotEmpty(@NotNull SparseIntArray $this$isNotEmpty) {
        return $this$isNotEmpty.size() != 0;
    }
    
    @NotNull
    public static final PrimitiveIntIterator keyIterator(@NotNull final SparseIntArray $this$keyIterator) {
        return new PrimitiveIntIterator() {
            private int index;
            
            
            public final int getIndex() {
                return this.index;
            }
            
            public final void setIndex(int value) {
                this.index = value;
            }
            
            @Override
            public boolean hasNext() {
                // Size is read on each call, so the iterator sees the array's current length
                // rather than a snapshot.
                return this.index < $this$keyIterator.size();
            }
            
            @Override
            public int nextInt() {
                return $this$keyIterator.keyAt(this.index++);
            }
        };
    }
    
    @NotNull
    public static final SparseIntArray plus(@NotNull SparseIntArray $this$plus, @NotNull SparseIntArray other) {
        // The capacity is only a hint covering both inputs. Entries from other are put second, so
        // other's value wins on a shared key: {1:10} plus {1:20} gives {1:20}.
        SparseIntArray result = new SparseIntArray($this$plus.size() + other.size());
        putAll(result, $this$plus);
        putAll(result, other);
        return result;
    }
    
    public static final void putAll(@NotNull SparseIntArray $this$putAll, @NotNull SparseIntArray other) {
        int size = other.size();
        for (int index = 0; index < size; ++index) {
            $this$putAll.put(other.keyAt(index), other.valueAt(index));
        }
    }
    
    public static final boolean remove(@NotNull SparseIntArray $this$remove, int key, int value) {
        int index = $this$remove.indexOfKey(key);
        // Removal happens only when both the key and the value match. With {3:7}, remove(3, 7)
        // deletes the entry and returns true, while remove(3, 8) leaves it and returns false.
        if (index >= 0 && value == $this$remove.valueAt(index)) {
            $this$remove.removeAt(index);
            return true;
        } else {
            return false;
        }
    }
    
    public static final void set(@NotNull SparseIntArray $this$set, int key, int value) {
        $this$set.put(key, value);
    }
    
    @NotNull
    public static final PrimitiveIntIterator valueIterator(@NotNull final SparseIntArray $this$valueIterator) {
        // This uses the same cursor scheme as keyIterator but yields valueAt, so a key iterator
        // and a value iterator walked together stay paired.
        return new PrimitiveIntIterator() {
            private int index;
            
            
            public final int getIndex() {
                return this.index;
            }
            
            public final void setIndex(int value) {
                this.index = value;
            }
            
            @Override
            public boolean hasNext() {
                return this.index < $this$valueIterator.size();
            }
            
            @Override
            public int nextInt() {
                return $this$valueIterator.valueAt(this.index++);
            }
        };
    }
}
