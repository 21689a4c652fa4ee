package com.huawei.hms.petalspeed.speedtest.listener;

import com.huawei.hms.petalspeed.speedtest.SpeedTestServer;
import com.huawei.hms.petalspeed.speedtest.model.SpeedResult;

/**
 * Hears the start, end and failure of a download or upload phase.
 */
public interface SpeedTestBaseCallbackListener {
    void onStart(SpeedTestServer speedTestServer);

    void onComplete(SpeedResult.LoadSpeedResult loadSpeedResult);

    void onError(Exception e);
}
