package com.huawei.netopen.mobile.sdk.service.user.pojo.common;

import lombok.Data;

/**
 * 重启任务
 * */
@Data
public class GatewayRebootTask {
    // 网关mac
    private String mac;

    // 是否开启任务
    private boolean enable;

    // 重启时间
    private String cron;
}
