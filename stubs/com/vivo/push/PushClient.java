// Stand-in for the vivo push SDK's client (push SDKs are not served): turning push on issues a
// local registration id.
package com.vivo.push;

import android.content.Context;

import com.xiaomi.mipush.sdk.PushTokens;

public final class PushClient {
    private static final String VENDOR = "vivo";

    private static volatile PushClient instance;

    private final Context context;

    private boolean initialized;

    private boolean on;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public void initialize() {
        initialized = true;
    }

    public boolean isSupport() {
        return true;
    }

    /**
     * State 0 means push is on.
     */
    public void turnOnPush(IPushActionListener listener) {
        on = initialized;
        if (listener != null) {
            listener.onStateChanged(on ? 0 : 101);
        }
    }

    public String getRegId() {
        return on ? PushTokens.tokenFor(context, VENDOR) : null;
    }
}
