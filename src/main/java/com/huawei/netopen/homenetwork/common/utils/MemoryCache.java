/*
 * Process-wide two-tier bitmap cache keyed by string. Bitmaps live first in an LruCache bounded by
 * bytes. Whenever the LruCache drops or replaces an entry, entryRemoved wraps the old bitmap in a
 * SoftReference and stores it in a small access-ordered map, where the garbage collector may clear
 * it. getBitmap checks the LruCache first, then the soft map, promoting a still-live soft entry
 * back into the LruCache. Code holding both locks takes lruCache before softCache.
 */
package com.huawei.netopen.homenetwork.common.utils;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MemoryCache {

    /**
     * Caps the soft map: when an eleventh entry is added, removeEldestEntry drops the least
     * recently accessed one.
     */
    private static final int MAX_ENTRIES = 10;

    private final Map<String, SoftReference<Bitmap>> softCache;

    private final LruCache<String, Bitmap> lruCache;

    private static volatile MemoryCache instance;

    private MemoryCache() {
        super();
        // Budget is one eighth of the heap limit, measured in bytes because sizeOf returns bitmap
        // bytes; a 256 MB limit gives 32 MB.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        lruCache = new BitmapLruCache(maxSize);
        softCache = new CustomSoftCache(MAX_ENTRIES, 0.75f, true);
    }

    /**
     * Double-checked locking; the volatile field makes other threads see a fully built instance.
     */
    public static MemoryCache getInstance() {
        if (null == instance) {
            synchronized (MemoryCache.class) {
                if (null == instance) {
                    instance = new MemoryCache();
                }
            }
        }
        return instance;
    }

    public Bitmap getBitmap(String key) {
        synchronized (lruCache) {
            Bitmap bitmap = lruCache.get(key);
            // The remove below fires entryRemoved, so a refreshed bitmap also leaves a soft copy
            // in softCache.
            if (null != bitmap) {
                // 先从lrucache中删除该元素
                lruCache.remove(key);
                // 重新添加到cache中
                lruCache.put(key, bitmap);
                return bitmap;
            }
        }
        // 如果lrucache中没有，就去softcache中寻找
        synchronized (lruCache) {
            // Nested inside the lruCache lock because the lruCache.put below can push evicted
            // entries into softCache through entryRemoved.
            synchronized (softCache) {
                SoftReference<Bitmap> ref = softCache.get(key);
                if (null != ref) {
                    Bitmap bitmap = ref.get();
                    if (null != bitmap) {
                        // 存到lruCache中
                        lruCache.put(key, bitmap);
                        // 从softcache中删除该元素
                        instance.softCache.remove(key);
                        return bitmap;
                    } else {
                        // 从softcache中删除该元素
                        instance.softCache.remove(key);
                    }
                }
            }
        }
        return null;
    }

    public void putBitmap(String key, Bitmap value) {
        if (null != value) {
            synchronized (lruCache) {
                lruCache.put(key, value);
            }
        }
    }

    private static class BitmapLruCache extends LruCache<String, Bitmap> {

        public BitmapLruCache(int maxSize) {
            super(maxSize);
        }

        protected int bitmapByteCount(String key, Bitmap value) {
            int result = 0;
            if (null != value) {
                // Bytes of pixel data. For example, a 1080x1920 ARGB_8888 bitmap has 4320 row
                // bytes, giving 8,294,400 bytes, so a 32 MB budget holds about four.
                result = value.getRowBytes() * value.getHeight();
            }
            return result;
        }

        /**
         * 当lruCache中的元素由于存储空间已满而被移除或者主动用remove或put方法进行移除或替换时,
         * 移除的或替换前的元素会被存入softCache中,以保证它们在内存不够用时可以随时被回收而不至于OOM
         */
        @Override
        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            moveToSoftCache(evicted, key, oldValue, newValue);
        }

        protected void moveToSoftCache(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            if (null != oldValue) {
                synchronized (instance.softCache) {
                    // Reaches the map through the singleton field. Removals only happen through
                    // lruCache calls made on the object returned by getInstance, so instance is
                    // already set here.
                    instance.softCache.put(key, new SoftReference<>(oldValue));
                }
            }
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            return bitmapByteCount(key, value);
        }
    }

    private static class CustomSoftCache extends LinkedHashMap<String, SoftReference<Bitmap>> {

        private static final long serialVersionUID = 1L;

        public CustomSoftCache(int capacity, float loadFactor, boolean accessOrder) {
            super(capacity, loadFactor, accessOrder);
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
            return size() > MAX_ENTRIES;
        }
    }
}
