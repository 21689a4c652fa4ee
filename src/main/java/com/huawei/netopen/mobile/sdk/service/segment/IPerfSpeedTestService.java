package com.huawei.netopen.mobile.sdk.service.segment;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.IperfServerInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopServerSpeedTestResult;

import unnamed.ApiCall;

/**
 * Speed Test Service
 */
public interface IPerfSpeedTestService extends ApiCall {


    /**
     * Start the server to perform the speed test.
     *
     * @param deviceId device id
     * @param body     request body
     * @param callback callback
     */
    void startServerSpeedTest(String deviceId, String body,
                              Callback<IperfServerInfo> callback);


    /**
     * Stop a server speed test.
     *
     * @param deviceId device id
     * @param body     request body
     * @param callback callback
     */
    void stopServerSpeedTest(String deviceId, String body,
                             Callback<StopServerSpeedTestResult> callback);

    /**
     * Name the service is registered under.
     */
    String getName();

    String getDescription();
}
