// Stand-in for the vendor's safe receiver base (not served): a broadcast is handed on to
// onReceiveMsg, and a failure there does not crash the app.
package com.huawei.secure.android.common.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class SafeBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            onReceiveMsg(context, intent);
        } catch (RuntimeException e) {
            Log.e("SafeBroadcastReceiver", "onReceiveMsg failed", e);
        }
    }

    public abstract void onReceiveMsg(Context context, Intent intent);
}
