/*
 * Handles only the ACTION_CANCEL_NOTIFICATION broadcast, passing its EXTRA_NOTIFICATION_ID to
 * BackupProgressNotifier to cancel that notification.
 */
package com.huawei.fttr.module.nas.NasUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BackupProgressNotifier;

public class NotificationDeletedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if(!"ACTION_CANCEL_NOTIFICATION".equals(action)){//判断通知是否来自取消通知
            return;
        }
        // -1 is the default when the extra is absent, so a broadcast without an id cancels
        // nothing.
        int notificationId = intent.getIntExtra("EXTRA_NOTIFICATION_ID", -1);
        if (notificationId != -1) {
            BackupProgressNotifier.getInstance().cancel(context, notificationId);
        }
    }
}
