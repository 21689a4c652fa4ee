/*
 * Caches values under a composite key of model, width and height, backed by an LRU map of pooled
 * key objects. Lookups borrow a key from a static pool shared by every cache and return it at
 * once, while a stored key stays with the cache until the eviction hook gives it back.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Queue;

/**
 * A size-bounded cache of items keyed by model, width and height.
 */
public class MultiKeyCache<A, B> {
    private static final int DEFAULT_SIZE = 250;
    private final LruCache2<Key2<A>, B> cache;

    public MultiKeyCache() {
        this(DEFAULT_SIZE);
    }

    public MultiKeyCache(long size) {
        cache = new LruCache2<Key2<A>, B>(size) {
            @Override
            protected void onItemEvicted(@NonNull Key2<A> key, @Nullable B item) {
                key.recycle();
            }
        };
    }

    public void clear() {
        cache.clear();
    }

    /**
     * Returns the item stored for the given model, width and height, or null if there is none.
     */
    @Nullable
    public B get(A model, int width, int height) {
        Key2<A> key = Key2.obtain(model, width, height);
        B result = cache.get(key);
        // The key is only needed for the lookup, so it goes back to the pool right away.
        key.recycle();
        return result;
    }

    /**
     * Stores the given item for the given model, width and height.
     */
    public void put(A model, int width, int height, B item) {
        Key2<A> key = Key2.obtain(model, width, height);
        // The key is not recycled here because the cache keeps it as its entry key.
        cache.put(key, item);
    }

    @VisibleForTesting
    static final class Key2<A> {
        private static final Queue<Key2<?>> POOL =
                com.bumptech.glide.util.Util.createQueue(0);
        private A model;
        private int width;
        private int height;

        private Key2() {
        }

        @SuppressWarnings("unchecked")
        static <A> Key2<A> obtain(A model, int width, int height) {
            Key2<A> result;
            // POOL is static and shared by all caches, so every access locks on it.
            synchronized (POOL) {
                result = (Key2<A>) POOL.poll();
            }
            // An empty pool yields null, in which case a fresh key is made.
            if (result == null) {
                result = new Key2<A>();
            }
            result.init(model, width, height);
            return result;
        }

        private void init(A model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        public void recycle() {
            synchronized (POOL) {
                // The key keeps its model reference while pooled, until the next obtain overwrites
                // it.
                POOL.offer(this);
            }
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof Key2) {
                Key2<?> other = (Key2<?>) o;
                return width == other.width && height == other.height && model.equals(other.model);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Example: height 2, width 3 and a model hash of 5 give (2*31+3)*31+5 = 2020. A null
            // model throws NullPointerException here and in equals.
            int result = height;
            result = 31 * result + width;
            result = 31 * result + model.hashCode();
            return result;
        }
    }
}
