/*
 * Keeps the fallback entries for one host and converts them to and from JSON shaped as {"host":
 * ..., "fbs": [...]}. Entries are added by loadFromJson or upsertFallback, trimmed by
 * pruneFallbacks, and chosen by pickActiveFallback, which also records the use with
 * FallbackManager. Those methods and toJson lock on this instance; the getters and toString do
 * not.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HostFallbacks {

    private String host;
    /**
     * Order matters: later entries win in pickActiveFallback, and upsertFallback keeps a replaced
     * entry at its old position.
     */
    private final ArrayList<HostFallback> fallbacks = new ArrayList<HostFallback>();


    public HostFallbacks() {
    }

    public HostFallbacks(String hostName) {
        if (TextUtils.isEmpty(hostName)) {
            throw new IllegalArgumentException("the host is empty");
        }
        this.host = hostName;
    }

    public synchronized HostFallback pickActiveFallback() {
        int size = fallbacks.size();
        // Scans from the end, so the most recently appended active entry is returned. The result
        // is null when no entry is active or the list is empty.
        for (int index = size - 1; index >= 0; index--) {
            final HostFallback item = fallbacks.get(index);
            if (item.isActive()) {
                FallbackManager.getInstance().markUsed(item.getTarget());
                return item;
            }
        }
        return null;
    }

    public synchronized HostFallbacks loadFromJson(JSONObject json) throws JSONException {
        host = json.getString("host");
        JSONArray fbArray = json.getJSONArray("fbs");
        for (int index = 0; index < fbArray.length(); index++) {
            // Entries are appended to whatever the list already holds. A missing "host" or "fbs"
            // key throws JSONException.
            fallbacks.add(new HostFallback(host).fromJson(fbArray.getJSONObject(index)));
        }
        return this;
    }

    public String getHost() {
        return host;
    }

    public ArrayList<HostFallback> getFallbacks() {
        // Returns the live list, not a copy, without taking the lock.
        return fallbacks;
    }

    public synchronized JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("host", host);
        JSONArray fbjArray = new JSONArray();
        for (final HostFallback fallback : fallbacks) {
            fbjArray.put(fallback.toJson());
        }
        result.put("fbs", fbjArray);
        return result;
    }

    public synchronized void upsertFallback(HostFallback fb) {
        int fbIndex = 0;
        for (; fbIndex < fallbacks.size(); fbIndex++) {
            // Only the first entry that isSameAs the new one is replaced. If none matches, the
            // loop ends with fbIndex equal to the size, and the entry is appended.
            if (fallbacks.get(fbIndex).isSameAs(fb)) {
                fallbacks.set(fbIndex, fb);
                break;
            }
        }
        if (fbIndex >= fallbacks.size()) {
            fallbacks.add(fb);
        }
    }

    public synchronized void pruneFallbacks(boolean forDeletion) {
        // Walking backwards stops remove(index) from shifting entries not yet visited. With
        // forDeletion true, entries whose canDelete holds are dropped; with false, entries that
        // are not isUsable are dropped.
        for (int index = this.fallbacks.size() - 1; index >= 0; index--) {
            final HostFallback item = this.fallbacks.get(index);
            if (forDeletion) {
                if (item.canDelete()) {
                    this.fallbacks.remove(index);
                }
            } else {
                if (!item.isUsable()) {
                    this.fallbacks.remove(index);
                }
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(host).append("\n");
        for (final HostFallback fbm : fallbacks) {
            builder.append(fbm);
        }
        return builder.toString();
    }
}
