package unnamed;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * Values kept in memory for a while: each entry is put with the time it stays valid, and reads
 * after that time find nothing (the entry is dropped then).
 */
public final class CacheHolder {
    private static final CacheHolder INSTANCE = new CacheHolder();

    private final Map<String, Entry> entries = new ConcurrentHashMap<>();

    private CacheHolder() {
    }

    public static CacheHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps value under key for validMillis milliseconds from now; a null value removes the key.
     */
    public void put(String key, Object value, long validMillis) {
        if (key == null) {
            return;
        }
        if (value == null) {
            entries.remove(key);
            return;
        }
        entries.put(key, new Entry(value, SystemClock.elapsedRealtime() + validMillis));
    }

    /**
     * The value under key, or null when there is none or it is no longer valid.
     */
    public Object get(String key) {
        if (key == null) {
            return null;
        }
        Entry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        if (SystemClock.elapsedRealtime() >= entry.expireAt) {
            entries.remove(key, entry);
            return null;
        }
        return entry.value;
    }

    public void remove(String key) {
        if (key != null) {
            entries.remove(key);
        }
    }

    public void clear() {
        entries.clear();
    }

    private static final class Entry {
        private final Object value;

        private final long expireAt;

        private Entry(Object value, long expireAt) {
            this.value = value;
            this.expireAt = expireAt;
        }
    }
}
