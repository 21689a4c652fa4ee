/*
 * Holds two long counters bound from the JSON keys "DsStats" and "UsStats", plus a time string;
 * unlike the classes next to it, it is not Parcelable, and a counter missing from the JSON stays
 * 0.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import com.alibaba.fastjson2.annotation.JSONField;

import androidx.annotation.Keep;

public class DeviceTrafficStats {

    @JSONField(name = "DsStats")
    private long dsStats;

    private String time;

    @JSONField(name = "UsStats")
    private long usStats;

    @Keep
    public long getDsStats() {
        return dsStats;
    }

    @Keep
    public String getTime() {
        return time;
    }

    @Keep
    public long getUsStats() {
        return usStats;
    }

    @Keep
    public void setDsStats(long dsStats) {
        this.dsStats = dsStats;
    }

    @Keep
    public void setTime(String time) {
        this.time = time;
    }

    @Keep
    public void setUsStats(long usStats) {
        this.usStats = usStats;
    }
}
