package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import com.alibaba.fastjson2.annotation.JSONField;

import unnamed.Keep2;

/**
 * Both counters are primitive longs that default to 0 when unset, so a zero count cannot be told
 * apart from a missing one.
 */
public class DeviceTrafficStats {

    @JSONField(name = "DsStats")
    private long dsStats;

    private String time;

    @JSONField(name = "UsStats")
    private long usStats;

    @Keep2
    public long getDsStats() {
        return dsStats;
    }

    @Keep2
    public String getTime() {
        return time;
    }

    @Keep2
    public long getUsStats() {
        return usStats;
    }

    @Keep2
    public void setDsStats(long dsStats) {
        this.dsStats = dsStats;
    }

    @Keep2
    public void setTime(String time) {
        this.time = time;
    }

    @Keep2
    public void setUsStats(long usStats) {
        this.usStats = usStats;
    }
}
