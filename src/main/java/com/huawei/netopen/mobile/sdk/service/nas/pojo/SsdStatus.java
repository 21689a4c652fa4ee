package com.huawei.netopen.mobile.sdk.service.nas.pojo;

import lombok.Data;
import unnamed.JsonName;

/**
 * All values, even temperature and capacity, are kept as strings. The "Serial Number" key contains
 * a space and "capacity" is lowercase.
 */
@Data
public class SsdStatus {

    /**
     * 序列号
     */
    @JsonName(name = "Serial Number")
    private String serialnumber;

    /**
     * 健康状态
     */

    @JsonName(name = "Healthy")
    private String healThy;

    /**
     * 硬盘温度
     */
    @JsonName(name = "Temperature")
    private String temperature;

    /**
     * 硬盘厂商
     */
    @JsonName(name = "Vendor")
    private String vendor;

    /**
     * 硬盘使用情况
     */
    @JsonName(name = "Use")
    private String use;

    /**
     * 容量
     */
    @JsonName(name = "capacity")
    private String capacity;
}
