/*
 * Static entry points that forward location requests and the hook to the LocationUpdateHelper
 * singleton, compute a grid geo ID from a Location, and read whether location is switched on in
 * system settings.
 */
package com.huawei.hms.petalspeed.speedtest.common.gps;

import android.content.Context;
import android.provider.Settings;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

import androidx.annotation.Nullable;

/**
 * LocationUtils
 *
 */
public class LocationUtils {
    public static final String TAG = "LocationUtils";
    /**
     * Same value as Location.GRID_SIZE, so getGeoId here and Location.getGeoId agree for the same
     * coordinates.
     */
    public static final int GEO_SIZE = 20;

    @Nullable
    public static Location getLocation(Context context) {
        // Blocks for up to 2 s waiting for a fix, plus geocoding time, so call it off the main
        // thread.
        return LocationUpdateHelper.getInstance().getLocation(context);
    }

    @Nullable
    public static void asynRequireLocation(Context context, LocationUpdateHelper.LocationCallback callback) {
        LocationUpdateHelper.getInstance().asynRequireLocation(context, callback);
    }

    /**
     *  GetGeoId for a long value
     * @param location
     * @return
     */
    public static long getGeoId(@Nullable Location location) {
        long geoId = 0;
        // A null location gives 0.
        if (location == null) {
            return geoId;
        }
        // 全球编码
        GridEncodeUtil gridEncodeUtil = GridEncodeUtil.getInstance();
        GridEncodeUtil.initByLatitude(0.0, GEO_SIZE);
        geoId = gridEncodeUtil.lonLat2FullGeoID(location.getLongitude(), location.getLatitude());
        return geoId;
    }

    /**
     * set LocationHook
     * @param locationHook
     */
    public static void setLocationHook(ILocationHook locationHook) {
        LocationUpdateHelper.getInstance().setLocationHook(locationHook);
    }

    public static boolean isLocationEnabled(Context context) {
        if (context == null) {
            return false;
        }

        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException exception) {
            LogManager.i(TAG, "isLocationEnabled:   get gps error !!!");
            return false;
        }
        // Any mode other than off, such as sensors-only or battery-saving, counts as enabled.
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }
}
