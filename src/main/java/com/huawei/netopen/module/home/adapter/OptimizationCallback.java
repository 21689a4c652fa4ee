/*
 * Receives the result of a Wi-Fi optimization request for MyFamilyNetworkFragmentNew. On success
 * the fragment leaves its optimizing state five seconds later. On failure the fragment's
 * optimizing views are reset at once, the error is logged, and a network-error toast is shown for
 * ONT-disconnect codes, with a generic failure toast for any other code.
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

import com.huawei.netopen.mobile.sdk.BaseResult;

class OptimizationCallback implements Callback<BaseResult> {
    final MyFamilyNetworkFragmentNew fragment;

    @Override
    public void handle(BaseResult param) {
        // The delayed call runs on the calling thread's looper and holds the fragment until it
        // fires.
        new Handler().postDelayed(() -> fragment.showOptimizingState(false), 5000L);
    }

    @Override
    public void exception(ActionException exception) {
        // Stops the spinner, hides the optimizing layout and shows the quality text again; the
        // description shows only when isWeFttr is true.
        fragment.loadingLightImage.clearAnimation();
        fragment.loadingLightImage.setVisibility(View.GONE);
        fragment.optimizingLayout.setVisibility(View.GONE);
        fragment.netQualityText.setVisibility(View.VISIBLE);
        fragment.wifiQualityDesText.setVisibility(AppIdUtil.isWeFttr() ? View.VISIBLE : View.GONE);
        Logger.error(MyFamilyNetworkFragmentNew.LOG_TAG, "startWifiOptimizationV2: %s", exception.toString());
        if (NetworkUtils.isDisconnectOnt(exception.getErrorCode())) {
            ToastUtil.show(fragment.getContext(), R.string.network_error_tip);
        } else {
            ToastUtil.show(fragment.getContext(), R.string.operate_failed);
        }
    }

    OptimizationCallback(final MyFamilyNetworkFragmentNew fragment) {
        this.fragment = fragment;
    }
}
