/*
 * Handles Xiaomi push SDK callbacks by logging them only. The arrival and click of a notification
 * each log a fixed text, and a command result logs its result code. Message contents are never
 * read or passed on.
 */
package com.huawei.netopen;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import unnamed.SensitiveLogger;

/**
 * XiaoMi Push Message Receiver.
 *
 */
public class MiPushMessageReceiver extends PushMessageReceiver
{
    private static final String TAG = MiPushMessageReceiver.class.getSimpleName();
    
    @Override
    public void onNotificationMessageArrived (Context context, MiPushMessage message)
    {
        SensitiveLogger.info(TAG, "onNotificationMessageArrived");
    }
    
    @Override
    public void onNotificationMessageClicked (Context context, MiPushMessage message)
    {
        SensitiveLogger.info(TAG, "onNotificationMessageClicked");
    }
    
    @Override
    public void onCommandResult (Context context, MiPushCommandMessage message)
    {
        // Only the result code is logged. The command and its other fields are left out.
        SensitiveLogger.infoFormat(TAG, "message.getResultCode: %s", message.getResultCode());
    }
}
