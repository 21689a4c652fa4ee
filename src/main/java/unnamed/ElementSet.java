package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import java.util.Arrays;

/**
 * 一组不可变的{@link TrackSelectionEntry}元素。
 */
@Keep
public final class ElementSet {
    
    /**
     * The number of elements in the set.
     */
    public final int size;
    private final TrackSelectionEntry[] elements;
    private int hashCache;
    
    /**
     * @param elements The elements of the set.
     */
    public ElementSet(TrackSelectionEntry... elements) {
        // The array is kept, not copied. Changing the passed array changes this set and leaves
        // hashCache stale. Passing no arguments gives size 0.
        this.elements = elements;
        this.size = elements.length;
    }
    
    /**
     * Returns the element at a given index in the set.
     *
     * @param index The index, a value between 0 (inclusive) and {@link #size} (exclusive).
     * @return The element at the index.
     */
    public @Nullable TrackSelectionEntry getElement(int index) {
        return elements[index];
    }
    
    /**
     * Returns a copy of the elements of the set.
     *
     * @return The elements of the set.
     */
    public TrackSelectionEntry[] getElements() {
        // Returns a clone so callers cannot alter the internal array.
        return elements.clone();
    }
    
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ElementSet other = (ElementSet) obj;
        return Arrays.equals(elements, other.elements);
    }
    
    @Override
    public int hashCode() {
        // 0 means not yet computed, so a set whose hash is 0 recomputes it on every call. The
        // value is 527 (17 * 31) plus the array hash, with int overflow wrapping.
        if (hashCache == 0) {
            // It doesn't matter if we double-calculate on races.
            hashCache = 17 * 31 + Arrays.hashCode(elements);
        }
        return hashCache;
    }
}
