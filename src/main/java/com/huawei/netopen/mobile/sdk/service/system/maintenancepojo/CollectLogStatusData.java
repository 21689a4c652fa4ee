/*
 * Carries the log-collection switch as ON or OFF, plus the latest collection's creation time as a
 * string.
 */
package com.huawei.netopen.mobile.sdk.service.system.maintenancepojo;

import lombok.Data;

/**
 * <p>
 *  查询日志收集工作开关以及最后一次日志收集的时间
 * </p>
 *
 */
@Data
public class CollectLogStatusData {

    public enum CollectLogStatus {
        ON, OFF;
    }

    /**
     * 收集日志状态开启或关闭状态
     */
    private CollectLogStatus state;

    /**
     * 最后一次收集日志创建时间
     */
    private String createTime;
}
