/*
 * Offers to install an access point or to skip to the family network status screen. initView
 * records install_ap as the registration step and clears the install device name and id. It then
 * finds the views and binds their clicks, in that order. Choosing install sets install type 1 and
 * queries the gateway's system info, so ChooseInstallDeviceType opens knowing whether the gateway
 * reports OKC capability. Cancel returns home when the app came from login and otherwise just
 * closes.
 */
package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.module.home.activity.FamilyNetworkStatusActivity;
import com.huawei.netopen.common.sdk.ModuleFactory;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import unnamed.PreferenceStore;
import unnamed.CallbackLogger;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.module.deviceinstall.activity.ChooseInstallDeviceType;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import unnamed.ControllerProvider;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;

public class OnlyInstallApActivity extends UIActivity {

    private ImageView ivCancel;

    private TextView installApView;

    private TextView skipView;

    private String macAddress;

    private ControllerProvider controllerService;

    private void goToFamilyNetworkStatus(View view) {
        startActivity(new Intent(OnlyInstallApActivity.this, FamilyNetworkStatusActivity.class));
    }

    private void onInstallApClick(View view) {
        // Install type 1 is set before the query, so it is already in place when
        // ChooseInstallDeviceType starts.
        BaseApplication.getInstance().setInstallType(1);
        requestSystemInfo();

    }

    private void onCancelClick(View view) {
        // isFromLogin decides between going to the home screen and returning to the previous
        // screen.
        if (BaseApplication.getInstance().isFromLogin()) {
            NavigationUtil.navigateToHome(OnlyInstallApActivity.this);
        } else {
            finish();
        }
    }

    private void restartApp() {
        // Only looks up the three views; bindListeners reads these fields, so this must run first.
        ivCancel = findViewById(R.id.iv_cancle);
        installApView = findViewById(R.id.tv_install_ap);
        skipView = findViewById(R.id.tv_skip);

    }

    private void bindListeners() {
        ivCancel.setOnClickListener(view -> onCancelClick(view));
        installApView.setOnClickListener(view -> onInstallApClick(view));
        skipView.setOnClickListener(view -> goToFamilyNetworkStatus(view));

    }

    /**
     * 请求是否是okc
     */
    private void requestSystemInfo() {
        // Uses the gateway MAC stored in preferences. The controller service is fetched on the
        // first tap and reused on later taps.
        macAddress = PreferenceStore.getString("mac");
        if (controllerService == null) {
            controllerService = ModuleFactory.getSDKService();
        }

        // Loading is shown before the call and hidden in both callback branches.
        showLoading();
        controllerService.getSystemInfo(macAddress, new Callback<SystemInfo>() {
            public void onSuccess(SystemInfo systemInfo) {
                hideLoading();
                CallbackLogger.info(TAG, "getSystemInfo:systemInfo=" + systemInfo);
                boolean isOkc = false;
                OnlyInstallApActivity activity = OnlyInstallApActivity.this;
                // OKC counts as supported only when the capability field is exactly "1"; a null
                // result or an empty field leaves it false.
                if (systemInfo != null && !TextUtils.isEmpty(systemInfo.getOkcCapability())) {
                    isOkc = TextUtils.equals("1", systemInfo.getOkcCapability());
                }
                ChooseInstallDeviceType.actionStart(activity, isOkc);
            }

            @Override
            public void exception(ActionException e) {
                CallbackLogger.warn(TAG, "getSystemInfo:error=" + e.getErrorCode());
                CallbackLogger.error(TAG, "getSystemInfo:", e);
                ToastUtil.show(OnlyInstallApActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                hideLoading();
                // A failed query still opens the device chooser, with OKC off, after the error
                // toast.
                ChooseInstallDeviceType.actionStart(OnlyInstallApActivity.this, false);
            }

            @Override
            public void handle(SystemInfo result) {
                onSuccess(result);
            }
        });
    }

    @Override
    protected void applyStatusBar(int statusBarColor, boolean transparent, boolean lightStatusBar) {
        super.applyStatusBar(R.color.theme_color, false, lightStatusBar);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setShowTitleBar(false);
        // Stores install_ap as the current registration step under the key supplied by RestUtil.
        PreferenceStore.putString(RestUtil.Params.getRegisterStepKey(), "install_ap");

        // Resets the install device name and id to empty so no earlier selection carries into this
        // flow.
        BaseApplication.getInstance().setInstallDeviceName("");
        BaseApplication.getInstance().setInstallDeviceId("");
        restartApp();
        bindListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_intall_ap;
    }
}
