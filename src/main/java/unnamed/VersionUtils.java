package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version as its package declares it.
 */
public final class VersionUtils {
    private static final String TAG = VersionUtils.class.getSimpleName();

    private VersionUtils() {
    }

    /**
     * The version name of the app the context belongs to; "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            SensitiveLogger.error(TAG, "package info not found");
            return "";
        }
    }
}
