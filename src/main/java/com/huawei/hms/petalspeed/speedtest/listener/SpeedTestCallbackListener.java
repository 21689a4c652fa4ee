package com.huawei.hms.petalspeed.speedtest.listener;

/**
 * Also hears each sample as its index and the average speed so far.
 */
public interface SpeedTestCallbackListener extends SpeedTestBaseCallbackListener {
    void onProcess(int index, double speedValue);
}
