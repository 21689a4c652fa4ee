package com.huawei.netopen.common.utils.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.netopen.common.utils.tools.Logger;

/**
 * The unread count on the app's launcher icon, set through the launcher's badge provider. A
 * launcher without one shows no badge.
 */
public final class BadgeUtil {
    private static final String TAG = BadgeUtil.class.getSimpleName();

    private static final Uri BADGE_URI = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

    private BadgeUtil() {
    }

    /**
     * @param count the unread count; 0 clears the badge
     */
    public static void setBadgeCount(Context context, int count) {
        if (context == null) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch == null ? null : launch.getComponent();
        if (launcher == null) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("package", context.getPackageName());
        extras.putString("class", launcher.getClassName());
        extras.putInt("badgenumber", Math.max(0, count));
        try {
            context.getContentResolver().call(BADGE_URI, "change_badge", null, extras);
        } catch (IllegalArgumentException | SecurityException e) {
            Logger.info(TAG, "launcher has no badge provider");
        }
    }
}
