package com.huawei.netopen.mobile.sdk.service.system.pojo;

import unnamed.BaseResult;

/**
 * 离线提醒设置
 *
 */
public class SetNotificationConfigResult extends BaseResult {
}
