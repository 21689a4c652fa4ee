/*
 * Feeds iperf client events into IPerfTestHelper. Each interval line adds a scaled sample, the
 * final result closes the list at entry 10 and stops the server task, and an error either finishes
 * or fails the run.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.segment.IperfCallback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.IperfConfig;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.upload.UpLoadStatus;

import unnamed.SensitiveLogger;

class IperfCallbackHandler implements IperfCallback {
    final IPerfTestHelper helper;
    final IperfConfig config;

    IperfCallbackHandler(final IPerfTestHelper helper, final IperfConfig config) {
        this.helper = helper;
        this.config = config;
    }

    @Override
    public void onConnected(String host, int port, String localHost, int localPort) {
        SensitiveLogger.info(IPerfTestHelper.TAG, "Connected to sever");
    }

    @Override
    public void onConnecting(String host, int port) {
        SensitiveLogger.info(IPerfTestHelper.TAG, "Connecting to server");
    }

    @Override
    public void onError(String message) {
        SensitiveLogger.errorFormat(IPerfTestHelper.TAG, "Error: %s", message);
        // With samples already stored, the run finishes with a repeated tenth sample; with none,
        // the upload is marked FAILED.
        helper.processError();
    }

    @Override
    public void onInterval(float start, float end, String streamName, String line, boolean isSumming) {
        // Only the first space-separated token of the trimmed line is used. For a line starting "
        // 12.5 ", that is "12.5", stored as "12500.0".
        String bandwidth = line.trim()
                .split(" ")[0];
        helper.loadResult(bandwidth);
    }

    @Override
    public void onResult(float start, float end, String streamName, String line, boolean isSumming) {
        // jump to the last slot so the final result completes the list of 10
        if (helper.serialNumber < 10) {
            helper.serialNumber = 9;
        }
        // The speed is read from the line as onInterval reads it.
        onInterval(start, end, streamName, line, isSumming);
        // Stops only the server task. Either outcome sets the upload FINISHED, which lets
        // StartSpeedTestTask start the segment test on its next run.
        helper.stopCurrentIPerfTest(config.getDeviceId(), new Callback<StopSegmentSpeedTestResult>() {
            @Override
            public void handle(StopSegmentSpeedTestResult stopSegmentSpeedTestResult) {
                SensitiveLogger.info(IPerfTestHelper.TAG,
                        "stopIperfTest, task:" + helper.currentIperfTaskId + ", value:"
                                + stopSegmentSpeedTestResult.isSuccess());
                helper.upLoadStatus = UpLoadStatus.FINISHED;
            }

            @Override
            public void exception(ActionException exception) {
                SensitiveLogger.errorWithThrowable(IPerfTestHelper.TAG,
                        "stopIperfTest failed, task:" + helper.currentIperfTaskId, exception);
                helper.upLoadStatus = UpLoadStatus.FINISHED;
            }
        });
    }
}
