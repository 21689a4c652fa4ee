/*
 * Shown after the phone has joined the gateway Wi-Fi. It shares its layout with the other success
 * screen and also records the step "install_ap" and shows the SSID after the GPS and location
 * checks (request code 49). Next is routed by application-wide flags: web password setup first,
 * then, when a config status is set, local login, the username registration screen or the status
 * check screen, otherwise the home module's network status screen. It makes no SDK call: local
 * login starts directly, without reporting a config status.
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
import com.huawei.netopen.common.utils.tools.WifiHelper;
import com.huawei.netopen.module.registeredusers.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OnlyConnectWifiSuccessVtActivity extends UIActivity {
    private TextView wifiNameText;

    private TextView nextButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activiy_only_connect_wifi_success;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Together with the hidden header back button, this leaves Next as the way forward from
        // this screen.
        setSwipeBackEnable(false);
        initViews();
        setListeners();
        String step = "install_ap";
        AppSharedPreferences.setString(RestUtil.Params.getRegisterStepKey(), step);
        wifiNameText.setVisibility(View.GONE);
        BaseNetworkUtils.checkGps(this, 49, new PermissionPresenter.PermissionResult() {
            @Override
            public void accept() {
                wifiNameText.setText(WifiHelper.getFormatWifiSsid(OnlyConnectWifiSuccessVtActivity.this));
                wifiNameText.setVisibility(View.VISIBLE);
            }

            @Override
            public void refused() {
                wifiNameText.setVisibility(View.GONE);
            }
        });
    }

    private void initViews() {
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
            .setText(R.string.register_wifi_connected_success);
        (findViewById(com.huawei.netopen.common.R.id.iv_top_left))
            .setVisibility(
                View.GONE);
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
                wifiNameText.setText(WifiHelper.getFormatWifiSsid(OnlyConnectWifiSuccessVtActivity.this));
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
            // The web password flag is checked before any config status, as on the other success
            // screen.
            if (BaseApplication.getInstance().isShouldSetUserWebPassword()) {
                startActivity(new Intent(this, SetUserWebPasswordVtActivity.class));
            } else {
                if (!TextUtils.isEmpty(BaseApplication.getInstance().getGatewayConfigStatus())) {
                    if (BaseApplication.getInstance().isGoLocalLogin()) {
                        ActivityUtil.localLogin(this);
                    } else if (BaseApplication.getInstance().isGoRegister()) {
                        Intent intent = new Intent(this, RegisterByUserNameActivity.class);
                        this.startActivity(intent);
                        return;
                    } else {
                        startActivity(new Intent(this, CheckGatewayRegisterStatusVtActivity.class));
                    }
                } else {
                    ModuleFactory.getHomeModule().goToFamilyNetworkStatusActivity(this);
                }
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
        // Always uses the gray background color with light icons, whatever values the caller
        // passes.
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, false, forceChange);
    }
}
