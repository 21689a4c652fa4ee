// Stand-in for the vendor mobile services' push token source (not served): a local token per app.
package com.huawei.hms.aaid;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.PushTokens;

public final class HmsInstanceId {
    private static final String VENDOR = "huawei";

    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /**
     * The push token of the given app id; empty without an app id.
     */
    public String getToken(String appId, String scope) {
        return TextUtils.isEmpty(appId) ? "" : PushTokens.tokenFor(context, VENDOR);
    }
}
