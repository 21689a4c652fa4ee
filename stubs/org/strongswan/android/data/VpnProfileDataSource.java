// Stand-in for the strongSwan VPN client library (not served): the store of VPN profiles, kept in
// memory for the process.
package org.strongswan.android.data;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class VpnProfileDataSource {
    private static final Map<UUID, VpnProfile> PROFILES = new LinkedHashMap<>();

    private static long nextId = 1;

    private boolean open;

    public VpnProfileDataSource(Context context) {
    }

    public VpnProfileDataSource open() {
        open = true;
        return this;
    }

    public void close() {
        open = false;
    }

    /**
     * The stored profile of that UUID (as text), or null.
     */
    public static VpnProfile findProfile(String uuid) {
        if (uuid == null) {
            return null;
        }
        synchronized (PROFILES) {
            for (Map.Entry<UUID, VpnProfile> entry : PROFILES.entrySet()) {
                if (uuid.equals(String.valueOf(entry.getKey()))) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Stores the profile under its UUID, replacing one stored before; gives null while closed.
     */
    public VpnProfile insertProfile(VpnProfile profile) {
        if (!open || profile == null) {
            return null;
        }
        synchronized (PROFILES) {
            profile.setId(nextId++);
            PROFILES.put(profile.getUUID(), profile);
        }
        return profile;
    }
}
