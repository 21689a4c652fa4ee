/*
 * Shows a Wi-Fi success screen with the current SSID and, on next, picks the following
 * registration screen from flags held in the application object. init records the registration
 * step in preferences and requests location permission. The SSID text is visible only when that
 * permission is accepted, and onActivityResult refreshes it for request code 49. When the gateway
 * still needs its config marked done, the next click calls the SDK with the MAC stored under
 * LOCAL_ONT_MAC and navigates according to the result.
 */
package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.module.home.activity.FamilyNetworkStatusActivity;
import unnamed.WifiSettingHelper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.module.registeredusers.activity.CheckGatewayRegisterStatusActivity;
import com.huawei.netopen.module.registeredusers.activity.SetUserWebPasswordActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.netopen.module.core.utils.LocationHelper;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import com.huawei.netopen.common.dataservice.PermissionPresenter;
import unnamed.PreferenceStore;

/**
 * wifi连接成功页面
 */
public class OnlyConnectWifiSuccessActivity extends UIActivity {
    private static final String TAG = OnlyConnectWifiSuccessActivity.class.getSimpleName();

    private TextView wifiNameText;

    private TextView nextButton;

    /**
     * Re-runs the permission check after a return with request code 49, then shows the SSID or
     * hides it.
     */
    private void refreshWifiName() {
        PermissionPresenter.getInstance().checkLocationPermission(this, 0,
                new PermissionPresenter.CommonPermissionCallback() {
                    @Override
                    public void accept() {
                        wifiNameText.setText(WifiSettingHelper.getCurrentSsid(OnlyConnectWifiSuccessActivity.this));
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

    private void onNextClicked(View view) {
        Intent intent;
        // The order matters. The web-password step comes first. An empty gateway MAC then leads to
        // the network status screen before the config-done check is reached. Only if neither
        // applies does needSetConfigDone trigger the SDK call, and the fallback is the
        // register-status check.
        if (BaseApplication.getInstance().isShouldSetUserWebPassword()) {
            intent = new Intent(this, SetUserWebPasswordActivity.class);
        } else if (TextUtils.isEmpty(BaseApplication.getInstance().getGatewayMac())) {
            intent = new Intent(this, FamilyNetworkStatusActivity.class);
        } else if (BaseApplication.getInstance().needSetConfigDone()) {
            setConfigDoneAndNavigate();
            // Returns early because setConfigDoneAndNavigate starts its own activity from the SDK
            // callback.
            return;
        } else {
            intent = new Intent(this, CheckGatewayRegisterStatusActivity.class);
        }
        startActivity(intent);
    }

    private void setConfigDoneAndNavigate() {
        // Both callback paths dismiss the waiting screen, so it is removed whether the call fails
        // or returns a result.
        showWaitingScreen();
        // Uses the MAC saved by the gateway search, not the application object's gateway MAC that
        // onNextClicked checks.
        String ontMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        SetGatewayConfigStatusParam param = new SetGatewayConfigStatusParam();
        param.setConfigStatus(GatewayConfigStatus.DONE);
        ModuleFactory.getSDKService()
                .setGatewayConfigStatus(ontMac, false, param, new Callback<SetGatewayConfigStatusResult>() {
                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        // On error the user stays on this screen with a toast mapped from the
                        // error code and can press next again.
                        ToastUtil.show(OnlyConnectWifiSuccessActivity.this,
                                ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        Logger.error(TAG, e.toString());
                    }

                    @Override
                    public void handle(SetGatewayConfigStatusResult result) {
                        dismissWaitingScreen();
                        // On success it records DONE in the application object and enters the main
                        // page; a reported failure falls back to the register-status check.
                        if (result.isSuccess()) {
                            BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.DONE.getValue());
                            AppUiHelper.enterMainPage(OnlyConnectWifiSuccessActivity.this);
                        } else {
                            startActivity(new Intent(OnlyConnectWifiSuccessActivity.this,
                                    CheckGatewayRegisterStatusActivity.class));
                        }

                    }
                });
    }

    private void initListeners() {
        nextButton.setOnClickListener(view -> onNextClicked(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activiy_only_connect_wifi_success;
    }

    @Override
    protected void setStatusBar(int color, boolean darkFont, boolean gradient) {
        super.setStatusBar(R.color.theme_color, false, gradient);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initViews();
        initListeners();
        // Records the registration step as install_ap in preferences each time init runs.
        PreferenceStore.putString(RestUtil.SettingKeys.getRegisterStepKey(), "install_ap");
        // Hidden until the location permission callback decides.
        wifiNameText.setVisibility(View.GONE);
        // 49 is the request code that onActivityResult checks before refreshing the SSID.
        LocationHelper.requestLocationPermission(this, 49, new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                wifiNameText.setText(WifiSettingHelper.getCurrentSsid(OnlyConnectWifiSuccessActivity.this));
                wifiNameText.setVisibility(View.VISIBLE);
            }

            @Override
            public void refused() {
                wifiNameText.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 49) {
            if (LocationHelper.isLocationEnabled(this)) {
                refreshWifiName();
            } else {
                wifiNameText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // The base class also receives the result before it is forwarded to PermissionPresenter.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionPresenter.getInstance()
                .onRequestPermissionsResult(requestCode, permissions, this);
    }

}
