package com.huawei.netopen.mobile.sdk.service.auto.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The traffic of a device per app class over one period.
 */
public class ClassTraffic implements Serializable {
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

    private List<DeviceTrafficStatistics> list;

    public Period getPeriod() {
        return period;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public List<DeviceTrafficStatistics> getList() {
        return list;
    }

    public void setList(List<DeviceTrafficStatistics> list) {
        this.list = list;
    }
}
