// Stand-in for the Honor push SDK's client (push SDKs are not served): after init the token is a
// local one.
package com.hihonor.push.sdk;

import android.content.Context;

import com.xiaomi.mipush.sdk.PushTokens;

public final class HonorPushClient {
    private static final String VENDOR = "honor";

    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private Context context;

    private HonorPushClient() {
    }

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInitToken) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public boolean checkSupportHonorPush(Context context) {
        return context != null;
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (callback == null) {
            return;
        }
        if (context == null) {
            callback.onFailure(-1, "push client is not initialized");
            return;
        }
        callback.onSuccess(PushTokens.tokenFor(context, VENDOR));
    }
}
