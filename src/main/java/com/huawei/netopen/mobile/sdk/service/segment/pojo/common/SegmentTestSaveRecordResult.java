package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import unnamed.BaseResult;

/**
 * SegmentTestSaveRecordResult
 */
public class SegmentTestSaveRecordResult extends BaseResult {
}
