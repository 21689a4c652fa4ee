/*
 * Shown after the phone has joined the gateway Wi-Fi. It records the registration step
 * "install_ap" in shared preferences and shows the SSID once the GPS and location permission
 * checks (request code 49) allow it. Next is routed by application-wide flags: web password setup
 * first, then, if a gateway config status is set, either local login or the status check screen,
 * otherwise the home module's network status screen. Before the local login, submitConfigDone
 * reports the DONE config status to the gateway through the SDK, using the MAC saved in
 * LOCAL_ONT_MAC.
 */
package com.huawei.netopen.module.registeredusers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.WifiHelper;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusResult;
import com.huawei.netopen.module.registeredusers.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OnlyConnectWifiSuccessActivity extends UIActivity {
    private static final String TAG = OnlyConnectWifiSuccessActivity.class.getSimpleName();

    private TextView wifiNameText;

    private TextView nextButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activiy_only_connect_wifi_success;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initViews();
        setListeners();
        // Saved under the registration step key, so the registration flow can tell that this step
        // was reached.
        String step = "install_ap";
        AppSharedPreferences.setString(RestUtil.Params.getRegisterStepKey(), step);
        // Hidden until the GPS and location checks allow reading the SSID.
        wifiNameText.setVisibility(View.GONE);
        BaseNetworkUtils.checkGps(this, 49, new PermissionPresenter.PermissionResult() {
            @Override
            public void accept() {
                wifiNameText.setText(WifiHelper.getFormatWifiSsid(OnlyConnectWifiSuccessActivity.this));
                wifiNameText.setVisibility(View.VISIBLE);
            }

            @Override
            public void refused() {
                wifiNameText.setVisibility(View.GONE);
            }
        });
    }

    private void initViews() {
        wifiNameText = findViewById(R.id.tv_wifi_name);
        nextButton = findViewById(R.id.tv_next);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the return from the GPS settings opened by checkGps with the same code 49.
        if (requestCode == 49) {
            if (BaseNetworkUtils.isGpsOpen(this)) {
                checkLocationAndShowSsid();
            } else {
                wifiNameText.setVisibility(View.GONE);
            }
        }
    }

    private void checkLocationAndShowSsid() {
        PermissionPresenter.getInstance().checkLocationPermission(this, 0, new PermissionPresenter.PermissionResult() {
            @Override
            public void accept() {
                wifiNameText.setText(WifiHelper.getFormatWifiSsid(OnlyConnectWifiSuccessActivity.this));
                wifiNameText.setVisibility(View.VISIBLE);
            }

            @Override
            public void refused() {
                wifiNameText.setVisibility(View.GONE);
            }
        });

    }

    private void setListeners() {
        nextButton.setOnClickListener(view -> {
            // Checked in order: the web password flag takes priority over any config status.
            if (BaseApplication.getInstance().isShouldSetUserWebPassword()) {
                startActivity(new Intent(this, SetUserWebPasswordActivity.class));
            } else {
                // An empty config status sends the user to the home module's network status screen
                // instead of the registration screens.
                if (!TextUtils.isEmpty(BaseApplication.getInstance().getGatewayConfigStatus())) {
                    if (BaseApplication.getInstance().isGoLocalLogin()) {
                        submitConfigDone();
                    } else {
                        startActivity(new Intent(this, CheckGatewayRegisterStatusActivity.class));
                    }
                } else {
                    ModuleFactory.getHomeModule().goToFamilyNetworkStatusActivity(this);
                }
            }
        });
    }

    private void submitConfigDone() {
        // The waiting screen is dismissed in both the success and the exception callbacks.
        showWaitingScreen();
        // The MAC saved by the gateway detection screen; the call uses it to target the gateway.
        String ontMacString = AppSharedPreferences.getString("LOCAL_ONT_MAC");
        SetGatewayConfigStatusParam param = new SetGatewayConfigStatusParam();
        param.setConfigStatus(GatewayConfigStatus.DONE);
        ModuleFactory.getSDKService()
            .setGatewayConfigStatus(ontMacString, false, param,
                new Callback<SetGatewayConfigStatusResult>() {
                    @Override
                    public void handle(SetGatewayConfigStatusResult result) {
                        dismissWaitingScreen();
                        // On success the app status becomes DONE before the local login starts. If
                        // the gateway reports failure, the status check screen opens instead.
                        if (result.isSuccess()) {
                            BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.DONE.getValue());
                            ActivityUtil.localLogin(OnlyConnectWifiSuccessActivity.this);

                        } else {
                            startActivity(
                                new Intent(OnlyConnectWifiSuccessActivity.this, CheckGatewayRegisterStatusActivity.class));
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        // On an exception the user sees a toast for the error code and stays on
                        // this screen, so Next can retry.
                        dismissWaitingScreen();
                        ToastUtil.show(OnlyConnectWifiSuccessActivity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
                        Logger.error(TAG, exception.toString());

                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Calls super first, then lets PermissionPresenter resolve the callback for the location
        // check.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void setStatusBar(int statusBarColor, boolean darkIcon, boolean forceChange) {
        // Always uses the theme color with light icons, whatever values the caller passes.
        super.setStatusBar(com.huawei.netopen.common.R.color.theme_color, false, forceChange);
    }
}
