/*
 * getSystemService fetches a system service and casts it to the caller's type; checkSelfPermission
 * is true only for non-null arguments and a grant for this pid and uid.
 */
package com.huawei.hms.petalspeed.mobileinfo;

import android.content.Context;
import android.os.Process;

import com.huawei.hms.petalspeed.speedtest.common.utils.SafeContextCompat;

import androidx.annotation.Nullable;

public class SafeContextCompatProxy {
    @Nullable
    public static <T> T getSystemService(Context context, String str) {
        Object systemService = SafeContextCompat.getSystemService(context, str);
        if (systemService == null) {
            return null;
        }
        // The cast is unchecked, so a mismatched T fails with ClassCastException where the caller
        // uses the result.
        return (T) systemService;
    }

    public static boolean checkSelfPermission(Context context, String str) {
        return (context == null || str == null || context.checkPermission(str, Process.myPid(), Process.myUid()) != 0) ? false : true;
    }
}
