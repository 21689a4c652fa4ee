package com.huawei.netopen.common.sdk.entry;

import lombok.Data;

/**
 * 上报客户埋点信息 功能 场景
 *
 */
@Data
public class DetailFunctionEntity {
    // 功能名称
    private String function;

    // 场景名称
    private String scene;

    // 操作设备mac
    private String mac;

    // 功能当前操作时间戳
    private long operationTime;
}
