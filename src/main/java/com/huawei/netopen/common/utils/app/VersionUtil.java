/*
 * Reads the installed app's version code and version name from PackageManager, using the
 * application instance's own package name. If the package lookup fails, it logs the error and
 * returns -1 for the code or an empty string for the name.
 */
package com.huawei.netopen.common.utils.app;

import android.content.pm.PackageManager;
import android.os.Build;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.utils.tools.Logger;

public final class VersionUtil {
    private static final String TAG = VersionUtil.class.getName();

    private static final long INIT_INVALID_VERSION_CODE = -1L;

    private VersionUtil() {

    }

    public static long getVersionCode() {
        try {
            // Below Android P only the int versionCode field exists, and it is widened to long
            // here. From P onward, getLongVersionCode also includes the high bits of the version
            // code.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return CoreApplication.getInstance().getPackageManager().getPackageInfo(CoreApplication.getInstance().getPackageName(), 0).versionCode;
            } else {
                return CoreApplication.getInstance().getPackageManager().getPackageInfo(CoreApplication.getInstance().getPackageName(), 0).getLongVersionCode();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "getVersionCode error");
        }
        // Reached only after NameNotFoundException, so -1 means the lookup failed.
        return INIT_INVALID_VERSION_CODE;
    }

    public static String getVersionName() {
        String versionName = "";
        try {
            versionName = CoreApplication.getInstance().getPackageManager()
                    .getPackageInfo(CoreApplication.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "get app version failed with NameNotFoundException", e);
        }
        return versionName;
    }
}
