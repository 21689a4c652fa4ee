package com.huawei.hms.petalspeed.speedtest.model;

import android.os.Parcelable;

import java.util.List;

/**
 * Outcome of a whole speed test: ping, download and upload, and whether it finished.
 */
public abstract class SpeedResult implements Parcelable {
    public abstract boolean getStatus();

    public abstract PingResult getPingResult();

    public abstract LoadSpeedResult getDownloadSpeedResult();

    public abstract LoadSpeedResult getUploadSpeedResult();

    /**
     * Latency in milliseconds, jitter in milliseconds and lost pings in percent.
     */
    public abstract static class PingResult implements Parcelable {
        public abstract float getPingLatency();

        public abstract float getJitterLatency();

        public abstract float getPckLossPercent();
    }

    /**
     * Bytes moved, time taken in milliseconds, the average speed in the chosen unit and the samples.
     */
    public abstract static class LoadSpeedResult implements Parcelable {
        public abstract long getAllByte();

        public abstract long getAllDelay();

        public abstract double getAvgSpeed();

        public abstract List<SpeedValueBean> getSpeedValues();
    }
}
