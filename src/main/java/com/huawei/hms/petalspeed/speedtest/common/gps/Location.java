/*
 * Wraps an Android fix in a snapshot of latitude, longitude, accuracy and provider, plus a mutable
 * address that geocoding fills in. The provider is classified once, at construction, into GPS,
 * network or unknown. Grid IDs and row/column pairs are computed on demand through GridEncodeUtil
 * with a fixed grid size.
 */
package com.huawei.hms.petalspeed.speedtest.common.gps;

import android.location.LocationManager;

import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import androidx.annotation.NonNull;

/**
 * Location class
 *
 */
public class Location {
    /**
     * LocationType about GPS
     */
    public static final int LOCATION_TYPE_GPS = 1;

    /**
     * LocationType about Network
     */
    public static final int LOCATION_TYPE_NETWORK = 2;
    
    
    /**
     * Grid size passed to GridEncodeUtil by getGeoId. LocationUtils.GEO_SIZE has the same value,
     * so both produce the same ID for equal coordinates.
     */
    public static final int GRID_SIZE = 20;
    
    /**
     * UnknowTypeLocation
     */
    public static final int LOCATION_TYPE_UNKNOWN = -1;




    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final String provider;
    public final int locationType;
    public String address;

    /***
     *  constructor
     * @param location
     */
    public Location(@NonNull android.location.Location location, String address) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        accuracy = location.getAccuracy();
        provider = location.getProvider();
        // Derived from the provider string copied just above, so the type always agrees with
        // getProvider().
        locationType = resolveLocationType(provider);
        this.address = address;
    }

    /**
     * Null gives UNKNOWN and exactly the GPS provider gives GPS; every other name, including
     * passive, counts as NETWORK.
     */
    private int resolveLocationType(String provider) {
        if (provider == null) {
            return LOCATION_TYPE_UNKNOWN;
        } else if (StringUtil.isEqual(provider, LocationManager.GPS_PROVIDER)) {
            return LOCATION_TYPE_GPS;
        } else {
            return LOCATION_TYPE_NETWORK;
        }
    }

    /**
     * Get Accuracy
     * @return
     */
    public float getAccuracy() {
        return accuracy;
    }

    /**
     * Get address
     * @return
     */
    public String getAddress() {
        return address;
    }

    /**
     *  get distance betewn locate
     * @param otherLatitude
     * @param otherLongitude
     * @return dis
     */
    public int getDistance(double otherLatitude, double otherLongitude) {
        float[] result = { 0 };
        // distanceBetween writes metres into result[0]; the cast truncates, so 152.9 m is returned
        // as 152.
        android.location.Location.distanceBetween(latitude, longitude, otherLatitude, otherLongitude, result);
        return (int) result[0];
    }

    /**
     *  geoId
     * @return
     */
    public long getGeoId() {
        // 全球编码
        GridEncodeUtil gridEncodeUtil = GridEncodeUtil.getInstance();
        // The shared encoder is set up with latitude 0.0 and GRID_SIZE on every call, before
        // encoding longitude first, then latitude.
        GridEncodeUtil.initByLatitude(0.0, GRID_SIZE);
        return gridEncodeUtil.lonLat2FullGeoID(longitude, latitude);
    }

    public int getGridSize() {
        return GRID_SIZE;
    }

    /**
     * latitude
     * @return
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * locationtype
     * @return
     */
    public int getLocationType() {
        return locationType;
    }

    /**
     * longitude
     * @return
     */

    public double getLongitude() {
        return longitude;
    }

    public String getProvider() {
        return provider;
    }

    /**
     *  get the  number of row and column
     * @return
     */
    public int[] getRowCol() {
        // Recomputes the geo ID on each call rather than caching it.
        return GridEncodeUtil.geoID2ColRow(getGeoId());
    }

    // for gat detail address
    public void setAddress(String address) {
        this.address = address;
    }
}
