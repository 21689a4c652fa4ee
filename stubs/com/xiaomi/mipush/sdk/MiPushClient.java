// Stand-in for the Xiaomi push SDK's client (push SDKs are not served): registering issues a local
// registration id.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.text.TextUtils;

public final class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    private static final String VENDOR = "xiaomi";

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return;
        }
        PushTokens.tokenFor(context, VENDOR);
    }

    public static String getRegId(Context context) {
        return context == null ? null : PushTokens.tokenFor(context, VENDOR);
    }

    public static void unregisterPush(Context context) {
        if (context != null) {
            PushTokens.clear(context, VENDOR);
        }
    }
}
