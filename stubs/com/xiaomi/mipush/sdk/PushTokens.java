// Stand-in for the registration id a vendor push service issues (push SDKs are not served): one
// random id per app and vendor, kept in the app's preferences.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class PushTokens {
    private static final String PREFS = "push_stand_in_tokens";

    private PushTokens() {
    }

    public static synchronized String tokenFor(Context context, String vendor) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(vendor, null);
        if (token == null) {
            token = vendor + "-" + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(vendor, token).apply();
        }
        return token;
    }

    public static synchronized void clear(Context context, String vendor) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(vendor).apply();
    }
}
