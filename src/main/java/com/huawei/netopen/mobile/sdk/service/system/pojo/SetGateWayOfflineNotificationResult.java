package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 网关下线推送设置
 *
 */
public class SetGateWayOfflineNotificationResult extends BaseResult {
}
