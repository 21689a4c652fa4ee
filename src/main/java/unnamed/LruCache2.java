package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Size-bounded cache that evicts the least recently used entries first. Each entry counts
 * getItemSize, which is 1 by default, so the limit is an entry count unless a subclass overrides
 * it.
 */
public class LruCache2<T, Y> { // NOSONAR
    /**
     * Access order is true, so get and put move a key to the end. Iteration therefore starts at
     * the least recently used entry, which evict removes first.
     */
    private final Map<T, Entry2<Y>> entries = new LinkedHashMap<>(100, 0.75f, true);
    /**
     * Kept so the multiplier always scales the constructor size, not the current limit.
     */
    private final long initialMaxSize;
    private long maxSize;
    private long size;

    public LruCache2(long size) {
        initialMaxSize = size;
        maxSize = size;
    }

    /**
     * Sets a size multiplier that will be applied to the size provided in the constructor to calculate the maximum
     * size of the cache.
     * If the new size is less than the current size, entries will be evicted until the current size is less than or
     * equal to the new size.
     *
     * @param multiplier The multiplier to apply.
     */
    public synchronized void setSizeMultiplier(float multiplier) {
        if (multiplier < 0) {
            throw new IllegalArgumentException("Multiplier must be >= 0");
        }
        // Example: a size of 100 with multiplier 0.5 gives 50. A multiplier of 0 gives 0, and the
        // trim then empties the cache.
        this.maxSize = Math.round(this.initialMaxSize * multiplier);
        trimToMaxSize();
    }

    /**
     * Returns the sum of the sizes of all the items currently in the cache, as calculated by
     * {@link #getItemSize(Object)}.
     *
     * @return Current size.
     */
    public synchronized long getSize() {
        return this.size;
    }

    /**
     * Returns the current maximum cache size.
     *
     * @return Max size.
     */
    public synchronized long getMaxSize() {
        return this.maxSize;
    }

    /**
     * Returns {@code true} if there is a value for the given key.
     *
     * @param key Key
     * @return Whether the key is present.
     */
    public synchronized boolean contains(@NonNull T key) {
        return entries.containsKey(key);
    }

    /**
     * Returns the value for the given key.
     *
     * @param key Key.
     * @return Value
     */
    @Nullable
    public synchronized Y get(@NonNull T key) {
        Entry2<Y> entry = entries.get(key);
        return entry != null ? entry.value : null;
    }

    protected synchronized int getCount() {
        return entries.size();
    }

    protected int getItemSize(@Nullable Y item) {
        return 1;
    }

    protected void onItemEvicted(@NonNull T key, @Nullable Y item) {
    }

    @Nullable
    public synchronized Y put(@NonNull T key, @Nullable Y value) {
        int itemSize = getItemSize(value);
        // An item at least as large as the whole limit is never stored and is reported as evicted
        // at once. Any existing entry for the key is left in place.
        if (itemSize >= maxSize) {
            onItemEvicted(key, value);
            return null;
        }
        if (value != null)
            size += itemSize;
        Entry2<Y> old = entries.put(key, value == null ? null : new Entry2<>(value, itemSize));
        if (old != null) {
            // The replaced entry's size comes off the total. The old value is reported only when
            // it differs from the new one, so re-putting an equal value reports nothing.
            size -= old.size;
            if(!old.value.equals(value)) {
                onItemEvicted(key, old.value);
            }
        }
        // The new entry is already the most recent here, so the trim removes older entries before
        // it.
        trimToMaxSize();

        return old != null ? old.value : null;
    }

    /**
     * Removes the value for the given key and returns it.
     *
     * @param key Key.
     * @return Value.
     */
    @Nullable
    public synchronized Y remove(@NonNull T key) {
        Entry2<Y> old = entries.remove(key);
        if (old == null) {
            return null;
        }
        // Unlike eviction and replacement, an explicit remove does not call onItemEvicted.
        size -= old.size;
        return old.value;
    }

    /**
     * Clears the entire cache, removing all values.
     */
    public void clear() {
        // Evicting down to zero removes every entry and reports each one through onItemEvicted.
        evict(0);
    }

    /**
     * Removes the least recently used items from the cache until the current size is at most the given size, and
     * calls {@link #onItemEvicted(Object, Object)} for each removed entry.
     *
     * @param targetSize Target size.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected synchronized void evict(long targetSize) {
        // A fresh iterator on each pass always starts at the least recently used entry that
        // remains.
        while (this.size > targetSize) {
            final Iterator<Map.Entry<T, Entry2<Y>>> iterator = entries.entrySet().iterator();
            final Map.Entry<T, Entry2<Y>> next = iterator.next();
            final Entry2<Y> value = next.getValue();
            size -= value.size;
            final T key = next.getKey();
            iterator.remove();
            // The callback runs under the lock, after the entry is removed and the total reduced.
            onItemEvicted(key, value.value);
        }
    }

    private void trimToMaxSize() {
        evict(this.maxSize);
    }

    static final class Entry2<Y> {
        final Y value;
        final int size;

        Entry2(Y value, int size) {
            this.value = value;
            this.size = size;
        }
    }
}
