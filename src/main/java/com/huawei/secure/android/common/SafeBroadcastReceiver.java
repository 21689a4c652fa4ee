package com.huawei.secure.android.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Security BroadcastReceiver that only passes valid Intents on, wrapped in a {@link SafeIntent}.
 */
@Deprecated
public abstract class SafeBroadcastReceiver extends BroadcastReceiver {
    /**
     * Handle business for received {@code Intent} by invoking this method. Note that only valid Intent
     * will be handled.
     *
     * @param context Context
     * @param intent  the received Intent wrapped in a {@link SafeIntent}
     */
    @Deprecated
    public abstract void handleSafeReceive(Context context, Intent intent);

    /**
     * Receiving the asynchronous {@link Intent}.
     *
     * @param context Context
     * @param intent  the received Intent
     */
    @Deprecated
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Invalid intents are dropped without calling handleSafeReceive. onReceive is final, so
        // subclasses cannot bypass this check.
        if (!isValidIntent(context, intent)) {
            return;
        }

        // wrap the Intent before passing it on
        SafeIntent safeIntent = new SafeIntent(intent);
        handleSafeReceive(context, safeIntent);
    }

    private boolean isValidIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        /*
         * Reading an extra unparcels the extras; a malformed Intent throws here
         */
        try {
            // The extra's value is ignored. Any exception while unparceling marks the Intent
            // invalid.
            intent.getStringExtra("TestIntent");
        } catch (Exception exception) {
            return false;
        }

        String action = intent.getAction();
        // An Intent with no action is rejected.
        if (action == null) {
            return false;
        }
        return true;
    }
}
