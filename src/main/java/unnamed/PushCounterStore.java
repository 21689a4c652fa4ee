/*
 * Keeps per-key counters in an in-memory list inside a lazily created singleton, and string extras
 * keyed by enum name in the mipush_extra SharedPreferences file. Counter methods build a probe
 * CounterEntry holding only the key and find matches through List.contains, List.remove and
 * CounterEntry.equals. Counter methods lock the items list while extras lock the instance, so the
 * two never block each other.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PushCounterStore {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object.
     */
    private static volatile PushCounterStore INSTANCE = null;

    private Context context;

    private List<CounterEntry> items = new ArrayList<CounterEntry>();

    private PushCounterStore(Context context) {
        this.context = context.getApplicationContext();

        // Falls back to the given context when getApplicationContext returns null.
        if (this.context == null) {
            this.context = context;
        }

    }

    /**
     * Only the first caller's context is used; later arguments are ignored.
     */
    public static PushCounterStore getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (PushCounterStore.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PushCounterStore(context);
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Returns 0 for a key that has no entry.
     */
    public int getCount(String key) {
        synchronized (items) {
            CounterEntry item = new CounterEntry();
            item.key = key;
            if (items.contains(item)) {
                for (CounterEntry i : items) {
                    if (i.equals(item)) {
                        return i.count;
                    }
                }
            }
        }
        return 0;
    }

    public synchronized String getExtra(com.xiaomi.mipush.sdk.au as) {
        return context.getSharedPreferences("mipush_extra", 0).getString(as.name(), "");
    }

    public synchronized void putExtra(com.xiaomi.mipush.sdk.au as, String value) {
        // commit writes synchronously before returning, under the instance lock.
        context.getSharedPreferences("mipush_extra", 0).edit().putString(as.name(), value).commit();
    }

    /**
     * Resets the key's count to 0 and moves its entry to the end of the list.
     */
    public void add(String key) {
        synchronized (items) {
            CounterEntry item = new CounterEntry();
            item.count = 0;
            item.key = key;
            if (items.contains(item)) {
                items.remove(item);
            }
            items.add(item);
        }
    }

    public boolean contains(String key) {
        synchronized (items) {
            CounterEntry item = new CounterEntry();
            item.key = key;
            if (items.contains(item)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * An existing entry with count 2 becomes 3; an unknown key gets the probe entry incremented
     * from its initial count. Either way the entry moves to the end.
     */
    public void increment(String key) {
        synchronized (items) {
            CounterEntry item = new CounterEntry();
            item.key = key;
            if (items.contains(item)) {
                for (CounterEntry i : items) {
                    if (item.equals(i)) {
                        item = i;
                        break;
                    }
                }
            }
            item.count = item.count + 1;
            items.remove(item);
            items.add(item);
        }
    }

    public void remove(String key) {
        synchronized (items) {
            CounterEntry item = new CounterEntry();
            item.key = key;
            if (items.contains(item)) {
                items.remove(item);
            }
        }
    }
}
