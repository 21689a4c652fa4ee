package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The onlineTime of a device per app class over one period.
 */
public class ClassOnlineTime implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The period a statistic covers.
     */
    public enum Period {
        TODAY,
        YESTERDAY,
        WEEK
    }

    private Period period;

    private List<DeviceOnlineTimeStatistics> list;

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public List<DeviceOnlineTimeStatistics> getList() {
        return list;
    }

    public void setList(List<DeviceOnlineTimeStatistics> list) {
        this.list = list;
    }
}
