package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * SegmentTestSaveRecordResult
 */
public class SegmentTestSaveRecordResult extends BaseResult {
}
