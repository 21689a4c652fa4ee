/*
 * Receives the result of a gateway ACS-start request made for MyFamilyNetworkFragmentNew. On
 * success the fragment stays in its optimizing state for five more seconds and is then told to
 * leave it. On failure the callback resets the fragment's optimizing views directly, logs the
 * error and picks a toast from the error code.
 */
package com.huawei.netopen.module.home.adapter;

import android.os.Handler;
import android.view.View;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartResult;

class AcsStartCallback implements Callback<SetGatewayAcsStartResult> {
    final MyFamilyNetworkFragmentNew fragment;

    @Override
    public void handle(SetGatewayAcsStartResult param) {
        // The 5000 ms delay runs on a Handler for the calling thread's looper and keeps the
        // fragment referenced until it fires.
        new Handler().postDelayed(() -> fragment.showOptimizingState(false), 5000L);
    }

    @Override
    public void exception(ActionException exception) {
        fragment.loadingLightImage.clearAnimation();
        fragment.loadingLightImage.setVisibility(View.GONE);
        fragment.optimizingLayout.setVisibility(View.GONE);
        fragment.netQualityText.setVisibility(View.VISIBLE);
        // The quality description comes back only when AppIdUtil.isWeFttr is true.
        fragment.wifiQualityDesText.setVisibility(AppIdUtil.isWeFttr() ? View.VISIBLE : View.GONE);
        Logger.error(MyFamilyNetworkFragmentNew.LOG_TAG, "channelAutoOptimize:e=%s", exception.toString());
        // Toast choice: a code that NetworkUtils treats as an ONT disconnect gives the network
        // error, "framwork.remote.Unsubscribed" gives the unsubscribed tip, and anything else
        // gives the generic failure.
        if (NetworkUtils.isDisconnectOnt(exception.getErrorCode())) {
            ToastUtil.show(fragment.getContext(), R.string.network_error_tip);
        } else if ("framwork.remote.Unsubscribed".equals(exception.getErrorCode())) {
            ToastUtil.show(fragment.getContext(), R.string.ict_unsubscribed_tip);
        } else {
            ToastUtil.show(fragment.getContext(), R.string.operate_failed);
        }
    }

    AcsStartCallback(final MyFamilyNetworkFragmentNew fragment) {
        this.fragment = fragment;
    }
}
