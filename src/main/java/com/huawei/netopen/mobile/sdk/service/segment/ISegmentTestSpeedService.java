package com.huawei.netopen.mobile.sdk.service.segment;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.ConfigManagementInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.GetSegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.QuerySegmentSpeedProcessParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentSpeedProcessResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestGetHistoryRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestSaveRecordParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestSaveRecordResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.SegmentTestSpeedRecordInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestResult;

import java.util.List;

import unnamed.ApiCall;

/**
 * Segment Speed Test Service
 */
public interface ISegmentTestSpeedService extends ApiCall {


    /**
     * Deliver segment speed test commands.
     *
     * @param deviceId device id
     * @param body     param body
     * @param callback callback
     */
    void startSegmentSpeedTest(String deviceId, List<StartSegmentSpeedTestParam> body,
                               Callback<StartSegmentSpeedTestResult> callback);


    /**
     * Stops segment speed test tasks.
     *
     * @param deviceId device id
     * @param body     param
     * @param callback callback
     */
    void stopSegmentSpeedTest(String deviceId, StopSegmentSpeedTestParam body,
                              Callback<StopSegmentSpeedTestResult> callback);



    /**
     * Queries the segment speed test result and status.
     *
     * @param deviceId device id
     * @param body     param
     * @param callback callback
     */
    void getSegmentResultAndStatus(String deviceId, GetSegmentSpeedResultParam body,
                                       Callback<SegmentSpeedResult> callback);


    /**
     * Queries the segment speed test results.
     *
     * @param deviceId device id
     * @param body     param
     * @param callback callback
     */
    void getSegmentSpeedTest(String deviceId, GetSegmentSpeedResultParam body,
                               Callback<List<GetSegmentSpeedResult>> callback);


    /**
     * Queries the configuration of the speed test parameters.
     *
     * @param callback callback
     */
    void getSegmentSpeedTestConfigManagement(Callback<ConfigManagementInfo> callback);


    /**
     * Query segment speed test process results
     *
     * @param deviceId device id
     * @param body param
     * @param callback callback
     */
    void querySegmentSpeedProcessResult(String deviceId, QuerySegmentSpeedProcessParam body,
                                        Callback<List<SegmentSpeedProcessResult>> callback);


    /**
     * Query the segment speed test history records.
     *
     * @param body param
     * @param callback callback
     */
    void getSegmentSpeedTestHistoryRecord(SegmentTestGetHistoryRecordParam body,
                                          Callback<List<SegmentTestSpeedRecordInfo>> callback);


    /**
     * Record segment speed test result information
     *
     * @param body param
     * @param callback callback
     */
    void saveSegmentSpeedTestRecord(SegmentTestSaveRecordParam body,
                                    Callback<SegmentTestSaveRecordResult> callback);

    /**
     * Name the service is registered under.
     */
    String getName();

    String getDescription();
}
