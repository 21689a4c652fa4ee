package com.huawei.hms.petalspeed.speedtest.common.gps;

import androidx.annotation.Nullable;

/**
 * ILocationHook for user hook location
 *
 */
public interface ILocationHook {
    /**
     * Update location, sepecial for hook use
     *
     * @return hook location data
     */
    @Nullable
    Location updateLocation();
}
