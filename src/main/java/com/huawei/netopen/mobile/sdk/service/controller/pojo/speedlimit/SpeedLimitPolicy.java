/*
 * Describes a timed speed-limit policy by its ID, start time, end time and weekdays.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit;

import lombok.Data;
import com.alibaba.fastjson2.annotation.JSONField;

@Data
public class SpeedLimitPolicy {
    /**
     * 分时限速策略ID
     */
    @JSONField(name = "id")
    private String policyId;
    /**
     * 起始时间
     */
    private String startTime;
    /**
     * 结束时间
     */
    private String endTime;
    /**
     * 该策略启用的星期
     */
    private String weekList;

}
