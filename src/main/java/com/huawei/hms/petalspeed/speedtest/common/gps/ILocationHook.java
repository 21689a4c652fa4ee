package com.huawei.hms.petalspeed.speedtest.common.gps;

import unnamed.Nullable2;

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
    @Nullable2
    Location updateLocation();
}
