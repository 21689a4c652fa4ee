// Stand-in for the vivo push SDK's receiver base (push SDKs are not served): a broadcast with a
// registration id or a message text is handed to the matching callback.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UnvarnishedMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_REG_ID = "vivo_reg_id";

    public static final String EXTRA_MESSAGE = "vivo_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        String regId = intent.getStringExtra(EXTRA_REG_ID);
        if (regId != null) {
            onReceiveRegId(context, regId);
        }
        String text = intent.getStringExtra(EXTRA_MESSAGE);
        if (text != null) {
            UnvarnishedMessage message = new UnvarnishedMessage();
            message.setMessage(text);
            onTransmissionMessage(context, message);
        }
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
    }
}
