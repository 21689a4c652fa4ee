package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.huawei.netopen.common.utils.tools.Logger;

/**
 * Stops the app's own services at logout: one by the action it was started with, or all the
 * services the app declares.
 */
public final class ServiceUtil {
    private static final String TAG = ServiceUtil.class.getSimpleName();

    private ServiceUtil() {
    }

    /**
     * Stops the service of this app that answers the given action.
     */
    public static void stopServiceByName(Context context, String action) {
        if (context == null || action == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        try {
            context.stopService(intent);
        } catch (IllegalArgumentException | SecurityException e) {
            Logger.error(TAG, "stop service failed: " + action);
        }
    }

    /**
     * Stops every service declared by this app; does nothing without an application context.
     */
    public static void stopAllServices() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        ServiceInfo[] services;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            services = info.services;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (services == null) {
            return;
        }
        for (ServiceInfo service : services) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context.getPackageName(), service.name));
            try {
                context.stopService(intent);
            } catch (IllegalArgumentException | SecurityException e) {
                Logger.error(TAG, "stop service failed: " + service.name);
            }
        }
    }
}
