/*
 * Handles vivo push SDK callbacks by logging a fixed text only. The registration id and the
 * message content are neither logged nor stored.
 */
package com.huawei.netopen;

import android.content.Context;

import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import unnamed.SensitiveLogger;

public class VivoPushMessageReceiverImpl extends OpenClientPushMessageReceiver
{
    
    private static final String TAG = VivoPushMessageReceiverImpl.class.getSimpleName();
    
    @Override
    public void onReceiveRegId (Context context, String regId)
    {
        // Notes only that registration succeeded. The regId itself stays out of the log.
        SensitiveLogger.info(TAG, "success to register regId");
    }
    
    @Override
    public void onTransmissionMessage (Context context, UnvarnishedMessage msg)
    {
        SensitiveLogger.info(TAG, "onTransmissionMessage");
    }
}
