/*
 * Reads the app's own version name, version code and package name from PackageManager. It uses
 * either a given Context or the one held by ContextHolder. Lookup failures are absorbed into an
 * empty string or zero instead of being thrown.
 */
package com.huawei.hms.petalspeed.speedtest.common.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.hms.petalspeed.speedtest.common.CharSequenceBuilder;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.ContextHolder;
import com.huawei.hms.petalspeed.speedtest.common.utils.Utils;

/**
 * VersionManger
 */
public class VersionManger {
    public static final String TAG = "VersionManger";

    /**
     * getVersionName
     *
     * @return String
     */
    public static String getVersionName() {
        Context context = ContextHolder.getContext();
        // Returns an empty string instead of querying when Utils.isEmpty reports that no usable
        // context is held.
        if (Utils.isEmpty(context)) {
            return "";
        }
        return getVersionName(context);
    }

    /**
     * getVersionName
     *
     * @param context context
     * @return String
     */
    public static String getVersionName(Context context) {
        // Any exception, including PackageManager.NameNotFoundException, is logged and turned into
        // an empty string, so callers never see a failure.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            return packageInfo.versionName;
        } catch (Exception ex) {
            LogManager.w(TAG, CharSequenceBuilder.create("getVersionName Exception: ").append(ex.getMessage()).toString());
            return "";
        }
    }

    /**
     * getPackageName
     *
     * @return String
     */
    public static String getPackageName() {
        return ContextHolder.getContext().getPackageName();
    }

    /**
     * versionCode
     *
     * @return int
     */
    public static int versionCode() {
        // Any failure yields 0, which callers cannot tell apart from a real version code of 0.
        try {
            return ContextHolder.getContext().getPackageManager().
                    getPackageInfo(ContextHolder.getContext().getPackageName(),
                            PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (Exception ex) {
            return 0;
        }
    }
}
