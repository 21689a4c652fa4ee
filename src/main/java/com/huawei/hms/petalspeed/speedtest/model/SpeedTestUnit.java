package com.huawei.hms.petalspeed.speedtest.model;

/**
 * Unit in which speeds are reported: kilobytes per second, megabytes per second or megabits per
 * second.
 */
public enum SpeedTestUnit {
    KBS,
    MBS,
    MBPS
}
