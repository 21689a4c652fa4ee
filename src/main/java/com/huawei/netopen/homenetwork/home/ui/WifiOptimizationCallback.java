/*
 * Handles the reply to HomeNetworkPresenter.startWifiOptimization. Success leads to
 * onOptimizationFinished after five seconds, and failure shows a toast chosen by error code.
 */
package com.huawei.netopen.homenetwork.home.ui;

import android.os.Handler;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import com.huawei.netopen.mobile.sdk.BaseResult;

class WifiOptimizationCallback implements Callback<BaseResult> {

    final HomeNetworkPresenter presenter;

    WifiOptimizationCallback(HomeNetworkPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handle(BaseResult paramBaseResult) {
        // Handler() uses the looper of the thread that runs handle; the result object is not read.
        new Handler().postDelayed(() -> presenter.onOptimizationFinished(), 5000L);
    }

    @Override
    public void exception(ActionException paramException) {
        // Codes for which NetworkUtils.isDisconnectOnt is true get the network-error toast; all
        // other codes get the operate-failed toast.
        if (NetworkUtils.isDisconnectOnt(paramException.getErrorCode())) {
            ToastUtil.show(presenter.activity, R.string.network_error_tip);
        } else {
            ToastUtil.show(presenter.activity, R.string.operate_failed);
        }
    }
}
