package com.huawei.hms.petalspeed.speedtest;

import android.os.Parcelable;

/**
 * A node the speed test measures against.
 */
public abstract class SpeedTestServer implements Parcelable {
    public abstract String getId();

    public abstract int getType();

    public abstract String getName();

    public abstract String getOperator();

    public abstract String getCity();

    public abstract String getCountryCode();

    public abstract double getDistance();
}
