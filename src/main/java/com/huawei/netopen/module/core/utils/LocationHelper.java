package com.huawei.netopen.module.core.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.location.LocationManagerCompat;

import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.tools.Logger;

/**
 * Location service, location permission and the kind of network the phone is on, as the Wi-Fi
 * setup and login screens ask for them.
 */
public final class LocationHelper {
    /**
     * No network, as {@link #getNetworkState(Context)} answers.
     */
    public static final int NETWORK_NONE = 0;

    /**
     * Wi-Fi, as {@link #getNetworkState(Context)} answers.
     */
    public static final int NETWORK_WIFI = 1;

    /**
     * Mobile data, as {@link #getNetworkState(Context)} answers.
     */
    public static final int NETWORK_MOBILE = 2;

    private static final String TAG = LocationHelper.class.getSimpleName();

    private LocationHelper() {
    }

    /**
     * @return true when the phone's location service is switched on
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }

    public static boolean isLocationServiceEnabled(Context context) {
        return isLocationEnabled(context);
    }

    public static boolean isGpsEnabled(Context context) {
        return isLocationEnabled(context);
    }

    /**
     * @return {@link #NETWORK_NONE}, {@link #NETWORK_WIFI} or {@link #NETWORK_MOBILE}
     */
    public static int getNetworkState(Context context) {
        return BaseNetworkUtils.getNetworkState(context);
    }

    public static int getNetworkType(Context context) {
        return getNetworkState(context);
    }

    public static int getConnectionType(Context context) {
        return getNetworkState(context);
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkState(context) == NETWORK_WIFI;
    }

    public static boolean isMobileNetwork(Context context) {
        return getNetworkState(context) == NETWORK_MOBILE;
    }

    public static boolean isNetworkConnected(Context context) {
        return getNetworkState(context) != NETWORK_NONE;
    }

    /**
     * Opens the system's location settings; the activity hears back under requestCode.
     */
    public static void openLocationSettings(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "no location settings screen");
        }
    }

    public static void openLocationSetting(Activity activity, int requestCode) {
        openLocationSettings(activity, requestCode);
    }

    /**
     * Asks for the location permission; the result reaches the callback.
     */
    public static void requestLocationPermission(Activity activity, int requestCode,
        PermissionPresenter.PermissionResult result) {
        PermissionPresenter.getInstance().checkPermission(activity,
            new int[] {PermissionPresenter.PERMISSION_LOCATION_TYPE}, result, requestCode);
    }

    public static void requestLocation(Activity activity, int requestCode, PermissionPresenter.PermissionResult result) {
        requestLocationPermission(activity, requestCode, result);
    }

    public static void checkLocationPermission(Activity activity, int requestCode,
        PermissionPresenter.PermissionResult result) {
        requestLocationPermission(activity, requestCode, result);
    }

    /**
     * Accepts at once when the location service is on; otherwise opens its settings and refuses.
     */
    public static void checkLocationService(Activity activity, int requestCode,
        PermissionPresenter.PermissionResult result) {
        if (isLocationEnabled(activity)) {
            result.accept();
            return;
        }
        openLocationSettings(activity, requestCode);
        result.refused();
    }
}
