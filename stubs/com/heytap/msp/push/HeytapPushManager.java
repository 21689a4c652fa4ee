// Stand-in for the OPPO push SDK's manager (push SDKs are not served): registering answers with a
// local registration id.
package com.heytap.msp.push;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.xiaomi.mipush.sdk.PushTokens;

public final class HeytapPushManager {
    private static final String VENDOR = "oppo";

    private static volatile Context appContext;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static boolean isSupportPush() {
        return appContext != null;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (callback == null) {
            return;
        }
        if (context == null || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            callback.onRegister(-1, "");
            return;
        }
        callback.onRegister(0, PushTokens.tokenFor(context, VENDOR));
    }

    public static String getRegisterID() {
        return appContext == null ? null : PushTokens.tokenFor(appContext, VENDOR);
    }
}
