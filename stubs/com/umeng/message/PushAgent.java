// Stand-in for the Umeng push SDK's agent (the push part is not served): registering answers with
// a local device token; a tapped notification goes to the click handler.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushMessageHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.PushTokens;

public final class PushAgent {
    private static final String VENDOR = "umeng";

    private static volatile PushAgent instance;

    private final Context context;

    private UPushMessageHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(UPushRegisterCallback callback) {
        if (callback != null) {
            callback.onSuccess(PushTokens.tokenFor(context, VENDOR));
        }
    }

    public String getRegistrationId() {
        return PushTokens.tokenFor(context, VENDOR);
    }

    public void setNotificationClickHandler(UPushMessageHandler handler) {
        this.notificationClickHandler = handler;
    }

    /**
     * A notification of this app was tapped.
     */
    public void onNotificationClicked(UMessage message) {
        if (notificationClickHandler != null) {
            notificationClickHandler.handleMessage(context, message);
        }
    }
}
