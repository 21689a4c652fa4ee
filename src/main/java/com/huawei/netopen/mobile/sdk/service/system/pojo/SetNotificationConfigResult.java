package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 离线提醒设置
 *
 */
public class SetNotificationConfigResult extends BaseResult {
}
