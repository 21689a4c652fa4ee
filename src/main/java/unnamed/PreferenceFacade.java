/*
 * Static entry points for reading and writing preferences by key. Each public operation other than
 * setStore comes in two forms. One takes an explicit PreferenceStore and forwards to the matching
 * store method. The other has no store argument, calls currentStore on every call, and then
 * delegates to the first form. currentStore prefers the store installed through setStore and
 * otherwise falls back to PreferenceStore.defaultInstance(), so setStore must run before the
 * key-only forms if a particular store is wanted.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.Map;
import java.util.Set;

public final class PreferenceFacade {

    /**
     * Read by every key-only method. It stays null until setStore is called, and setting it back
     * to null restores the fallback.
     */
    private static PreferenceStore defaultStore;

    /**
     * Returns whatever the given store returns; handling of a missing key is left entirely to
     * PreferenceStore.
     */
    public static String getString(@NonNull String key, @NonNull PreferenceStore s) {
        return s.getString(key);
    }

    /**
     * d is passed through untouched, and whether it is used for a missing key depends on the
     * store's getStringOrDefault.
     */
    public static String getStringOrDefault(@NonNull String key, String d) {return getStringOrDefault(key, d, currentStore());}

    public static String getStringOrDefault(@NonNull String key, String d, @NonNull PreferenceStore s) {
        return s.getStringOrDefault(key, d);
    }

    /**
     * Nothing is cached here; the store is resolved again on every call.
     */
    public static Set<String> getStringSet(@NonNull String key) {return getStringSet(key, currentStore());}

    public static Set<String> getStringSet(@NonNull String key, @NonNull PreferenceStore s) {
        return s.getStringSet(key);
    }

    public static Set<String> getStringSetOrDefault(@NonNull String key, Set<String> d) {return getStringSetOrDefault(key, d, currentStore());}

    public static Set<String> getStringSetOrDefault(@NonNull String key, Set<String> d, @NonNull PreferenceStore s) {
        return s.getStringSetOrDefault(key, d);
    }

    /**
     * The float, int, long, string, string-set and boolean writers all follow the same
     * two-overload pattern and differ only in value type.
     */
    public static void putFloat(@NonNull String key, float v) {putFloat(key, v, currentStore());}

    public static void putFloat(@NonNull String key, float v, @NonNull PreferenceStore store) {
        store.putFloat(key, v);
    }

    /**
     * blocking is forwarded unchanged to the store's putFloatCommit; the facade itself neither
     * waits nor starts any work.
     */
    public static void putFloatCommit(@NonNull String key, float v, boolean blocking) {putFloatCommit(key, v, blocking, currentStore());}

    public static void putFloatCommit(@NonNull String key, float v, boolean blocking, @NonNull PreferenceStore store) {
        store.putFloatCommit(key, v, blocking);
    }

    public static void putInt(@NonNull String key, int v) {putInt(key, v, currentStore());}

    public static void putInt(@NonNull String key, int v, @NonNull PreferenceStore store) {
        store.putInt(key, v);
    }

    public static void putIntCommit(@NonNull String key, int v, boolean blocking) {putIntCommit(key, v, blocking, currentStore());}

    public static void putIntCommit(@NonNull String key, int v, boolean blocking, @NonNull PreferenceStore store) {
        store.putIntCommit(key, v, blocking);
    }

    public static void putLong(@NonNull String key, long v) {putLong(key, v, currentStore());}

    public static void putLong(@NonNull String key, long v, @NonNull PreferenceStore store) {
        store.putLong(key, v);
    }

    public static void putLongCommit(@NonNull String key, long v, boolean blocking) {putLongCommit(key, v, blocking, currentStore());}

    public static void putLongCommit(@NonNull String key, long v, boolean blocking, @NonNull PreferenceStore store) {
        store.putLongCommit(key, v, blocking);
    }

    public static void putString(@NonNull String key, String v) {putString(key, v, currentStore());}

    public static void putString(@NonNull String key, String v, @NonNull PreferenceStore store) {
        store.putString(key, v);
    }

    public static void putStringCommit(@NonNull String key, String v, boolean blocking) {putStringCommit(key, v, blocking, currentStore());}

    public static void putStringCommit(@NonNull String key, String v, boolean blocking, @NonNull PreferenceStore store) {
        store.putStringCommit(key, v, blocking);
    }

    /**
     * The facade adds no checks on keys or values; s goes to the store exactly as given.
     */
    public static void putStringSet(@NonNull String key, Set<String> s) {putStringSet(key, s, currentStore());}

    public static void putStringSet(@NonNull String key, Set<String> s, @NonNull PreferenceStore store) {
        store.putStringSet(key, s);
    }

    public static void putStringSetCommit(@NonNull String key, Set<String> s, boolean blocking) {putStringSetCommit(key, s, blocking, currentStore());}

    /**
     * Clears whichever store currentStore picks at the moment of the call, not a store chosen
     * earlier.
     */
    public static void clear() {clear(currentStore());}

    public static void putStringSetCommit(@NonNull String key, Set<String> s, boolean blocking, @NonNull PreferenceStore store) {
        store.putStringSetCommit(key, s, blocking);
    }

    public static void clear(@NonNull PreferenceStore store) {
        store.clear();
    }

    public static void putBoolean(@NonNull String key, boolean value) {putBoolean(key, value, currentStore());}

    /**
     * Passes the flag to the store's setEnabled; the facade keeps no enabled state of its own.
     */
    public static void setEnabled(boolean enabled) {setEnabled(enabled, currentStore());}

    public static void putBoolean(@NonNull String key, boolean value, @NonNull PreferenceStore store) {
        store.putBoolean(key, value);
    }

    public static void setEnabled(boolean enabled, @NonNull PreferenceStore store) {
        store.setEnabled(enabled);
    }

    public static void putBooleanCommit(@NonNull String key, boolean value, boolean blocking) {
        putBooleanCommit(key, value, blocking, currentStore());
    }

    public static boolean hasKey(@NonNull String key) {
        return hasKey(key, currentStore());
    }

    public static void putBooleanCommit(@NonNull String key, boolean value, boolean blocking, @NonNull PreferenceStore store) {
        store.putBooleanCommit(key, value, blocking);
    }

    /**
     * The facade never reads values itself to decide whether a key is present; it only asks the
     * store.
     */
    public static boolean hasKey(@NonNull String key, @NonNull PreferenceStore store) {
        return store.hasKey(key);
    }

    public static void remove(@NonNull String key) {
        remove(key, currentStore());
    }

    /**
     * Returns the store's own map result, and the wildcard value type means callers must cast
     * entries themselves.
     */
    public static Map<String, ?> getAll() {
        return getAll(currentStore());
    }

    public static void remove(@NonNull String key, @NonNull PreferenceStore s) {
        s.remove(key);
    }

    public static Map<String, ?> getAll(@NonNull PreferenceStore store) {
        return store.getAll();
    }

    /**
     * The plain, Commit and Async put variants differ only in which store method they reach; their
     * timing behaviour lives in PreferenceStore.
     */
    public static void putBooleanAsync(@NonNull String key, boolean value) {
        putBooleanAsync(key, value, currentStore());
    }

    public static boolean getBoolean(@NonNull String key) {
        return getBoolean(key, currentStore());
    }

    public static void putBooleanAsync(@NonNull String key, boolean value, @NonNull PreferenceStore store) {
        store.putBooleanAsync(key, value);
    }

    public static boolean getBoolean(@NonNull String key, @NonNull PreferenceStore store) {
        return store.getBoolean(key);
    }

    /**
     * Because the field is static, this replaces the store for every later key-only call in the
     * process; pass null to return to PreferenceStore.defaultInstance().
     */
    public static void setStore(PreferenceStore store) {
        PreferenceFacade.defaultStore = store;
    }

    public static boolean getBooleanOrDefault(@NonNull String key, boolean d) {
        return getBooleanOrDefault(key, d, currentStore());
    }

    public static boolean getBooleanOrDefault(@NonNull String key, boolean d, @NonNull PreferenceStore store) {
        return store.getBooleanOrDefault(key, d);
    }

    /**
     * For example, after setStore(a) this returns a, and after setStore(null) it returns
     * PreferenceStore.defaultInstance() again on each call.
     */
    private static PreferenceStore currentStore() {
        if (defaultStore != null) {
            return defaultStore;
        } else {
            return PreferenceStore.defaultInstance();
        }
    }

    public static float getFloat(@NonNull String key) {
        return getFloat(key, currentStore());
    }

    public static float getFloatOrDefault(@NonNull String key, float d) {
        return getFloatOrDefault(key, d, currentStore());
    }

    public static float getFloatOrDefault(@NonNull String key, float d, @NonNull PreferenceStore s) {
        return s.getFloatOrDefault(key, d);
    }

    public static float getFloat(@NonNull String key, @NonNull PreferenceStore s) {
        return s.getFloat(key);
    }

    /**
     * Key-only getters such as getInt take no default argument; getIntOrDefault is the variant
     * that carries a fallback value.
     */
    public static int getInt(@NonNull String key) {return getInt(key, currentStore());}

    public static int getIntOrDefault(@NonNull String key, int d) {return getIntOrDefault(key, d, currentStore());}

    public static int getIntOrDefault(@NonNull String key, int d, @NonNull PreferenceStore s) {
        return s.getIntOrDefault(key, d);
    }

    public static int getInt(@NonNull String key, @NonNull PreferenceStore s) {
        return s.getInt(key);
    }

    /**
     * The long getters mirror the int ones: both overloads resolve the store first and then
     * forward.
     */
    public static long getLong(@NonNull String key) {return getLong(key, currentStore());}

    public static long getLongOrDefault(@NonNull String key, long d) {return getLongOrDefault(key, d, currentStore());}

    public static long getLongOrDefault(@NonNull String key, long d, @NonNull PreferenceStore s) {
        return s.getLongOrDefault(key, d);
    }

    public static long getLong(@NonNull String key, @NonNull PreferenceStore s) {
        return s.getLong(key);
    }

    /**
     * The key-only counterpart of getString(key, store), resolved through currentStore like the
     * others.
     */
    public static String getString(@NonNull String key) {return getString(key, currentStore());}

}
