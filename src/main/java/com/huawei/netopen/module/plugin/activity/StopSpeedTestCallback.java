/*
 * Receives the result of the stop-segment-speed-test request PluginWebViewActivity sends when the
 * speed test page is left; both the success and the error callback do nothing with it.
 */
package com.huawei.netopen.module.plugin.activity;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestResult;

class StopSpeedTestCallback implements Callback<StopSegmentSpeedTestResult> {

    final PluginWebViewActivity activity;

    StopSpeedTestCallback(final PluginWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(StopSegmentSpeedTestResult result) {
    }

    @Override
    public void exception(ActionException exception) {
    }
}
