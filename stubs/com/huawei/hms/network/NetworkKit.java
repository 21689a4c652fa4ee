// Stand-in for the vendor network kit's entry (not served): nothing to prepare, init reports success.
package com.huawei.hms.network;

import android.content.Context;

public final class NetworkKit {
    private static volatile boolean initialized;

    private NetworkKit() {
    }

    public static void init(Context context, Callback callback) {
        initialized = context != null;
        if (callback != null) {
            callback.onResult(initialized);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public abstract static class Callback {
        public abstract void onResult(boolean result);
    }
}
