package com.huawei.netopen.mobile.sdk.service.user.pojo.common;

import lombok.Data;

/**
 * 用户用户使用次数信息
 *
 */
@Data
public class AppFunctionEntity {
    // 场景标识码
    private String function;

    // 场景使用次数
    private int useTimes;

    // 本地化名称
    private String resZh;

    // 本地化名称
    private String resEn;

    // 场景分类名
    private String scene;
}
