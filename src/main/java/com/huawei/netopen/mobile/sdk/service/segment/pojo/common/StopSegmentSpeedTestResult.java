package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 停止分段测速响应实体
 *
 */
public class StopSegmentSpeedTestResult extends BaseResult {
}
