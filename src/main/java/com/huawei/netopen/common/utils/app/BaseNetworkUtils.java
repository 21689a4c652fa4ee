/*
 * Wraps the Android connectivity and location services. It classifies the current network as none,
 * Wi-Fi or mobile, reports whether location is on, and asks the user to turn location on before
 * the location permission check. In checkGps, on Android 9 and later with location off, a dialog's
 * confirm button opens the system location settings through openGps. Otherwise checkGps hands off
 * to PermissionPresenter and passes its result to the caller's callback. Each of the three
 * is...Network methods calls getNetworkState, so every call queries the connectivity service
 * again.
 */
package com.huawei.netopen.common.utils.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Build;
import android.provider.Settings;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.utils.tools.Logger;

/**
 * 网络状态管理工具类
 *
 */
public final class BaseNetworkUtils {
    /**
     * 网络状态 NONE
     */
    private static final int NONE = 0;

    /**
     * 网络状态 WIFI
     */
    private static final int WIFI = 1;

    /**
     * 网络状态 MOBILE
     */
    private static final int MOBILE = 2;

    private static final String TAG = "BaseNetworkUtils";

    private BaseNetworkUtils() {
    }

    /**
     * 检查GPS是否开启
     *
     * @param activity 上下文
     */
    public static void checkGps(Activity activity, int requestCode, PermissionPresenter.PermissionResult callback) {
        // Build.VERSION_CODES.P is Android 9; on older versions, or when a location provider is
        // already on, the dialog is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !isGpsOpen(activity)) {
            new AppMessageDialog.Builder(activity).setMessage(activity.getString(R.string.get_gps_permission_tip))
                    .setPositive(R.string.confirm)
                    .setNegative(R.string.cancel)
                    .setTitle(activity.getString(R.string.open_gps_title))
                    .addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            // Confirm does not call the callback here; the result of the settings
                            // screen goes back to the activity under requestCode.
                            openGps(activity, requestCode);
                        }

                        @Override
                        public void cancel() {
                            callback.refused();
                        }
                    })
                    .build()
                    .show();
        } else {
            // The permission check uses request code 0, not requestCode. Its accept and refused
            // results are passed unchanged to the caller's callback.
            PermissionPresenter.getInstance().checkLocationPermission(activity, 0,
                    new PermissionPresenter.PermissionResult() {
                @Override
                public void accept() {
                    callback.accept();
                }

                @Override
                public void refused() {
                    callback.refused();
                }
            });
        }
    }

    /**
     * 获取网络状态
     *
     * @param context 上下文
     * @return 网络状态
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager connManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Mobile is checked before Wi-Fi, so when both report connected or connecting the result
        // is MOBILE; a connecting state counts as available.
        NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile != null) {
            State stateMobile = mobile.getState();
            if (stateMobile == State.CONNECTED || stateMobile == State.CONNECTING) {
                return MOBILE;
            }
        }

        NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null) {
            State stateWifi = wifi.getState();
            if (stateWifi == State.CONNECTED || stateWifi == State.CONNECTING) {
                return WIFI;
            }
        }

        // Also returned when neither network type has any network info.
        return NONE;
    }

    /**
     * GPS 是否开启
     *
     * @param context 上下文
     * @return 是否开启
     */
    public static boolean isGpsOpen(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // If there is no location service, location counts as off.
        if (locationManager != null) {
            boolean isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isAgps = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            Logger.info(TAG, "isGPSOpen:isGps=%s, isAgps=%s", isGps, isAgps);
            // Either the satellite provider or the network provider counts as on, so network-based
            // location alone makes this true.
            return isGps || isAgps;
        }
        return false;
    }

    /**
     * 移动网络是否可用
     *
     * @param context 上下文
     * @return 是否可用
     */
    public static boolean isMobileNetwork(Context context) {
        return getNetworkState(context) == MOBILE;
    }

    /**
     * 是否无网络
     *
     * @param context 上下文
     * @return 无网络返回true
     */
    public static boolean isNoneNetwork(Context context) {
        return getNetworkState(context) == NONE;
    }

    /**
     * Wi-Fi 网络是否可用
     *
     * @param context 上下文
     * @return 是否可用
     */
    public static boolean isWifiNetwork(Context context) {
        return getNetworkState(context) == WIFI;
    }

    /**
     * 打开GPS
     *
     * @param activity 上下文
     */
    public static void openGps(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            // If no activity handles the settings intent, the error is only logged and no result
            // comes back to the activity.
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException exception) {
            Logger.error(TAG, "ActivityNotFoundException ", exception);
        }
    }
}
