/*
 * Confirmation page shown once the phone has joined the Wi-Fi network. init records "install_ap"
 * as the registration step and hides the SSID until the location-service and permission callbacks
 * accept. The Next button picks the following page from flags held in BaseApplication. Among them
 * is the serial number, which OnlyConnectNormalVtActivity may set through setSerialNumber.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import com.huawei.netopen.module.registeredusers.activity.SetUserWebPasswordVtActivity;
import com.huawei.netopen.module.registeredusers.activity.CheckGatewayRegisterStatusVtActivity;
import unnamed.WifiSettingHelper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.module.home.activity.FamilyNetworkStatusActivity;
import com.huawei.netopen.module.registeredusers.activity.RegisterByUserNameActivity;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.LocationHelper;
import com.huawei.netopen.module.core.utils.RestUtil;

import com.huawei.netopen.common.dataservice.PermissionPresenter;
import unnamed.PreferenceStore;

public class OnlyConnectWifiSuccessVtActivity extends UIActivity {
    /**
     * Request code passed to LocationHelper.checkLocationService and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_LOCATION_SERVICE = 49;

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
        bindListeners();
        // Written on every creation, so the stored step is "install_ap" whichever page led here.
        PreferenceStore.putString(RestUtil.SettingKeys.getRegisterStepKey(), "install_ap");
        wifiNameText.setVisibility(View.GONE);
        LocationHelper.checkLocationService(this, REQUEST_CODE_LOCATION_SERVICE,
                new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                wifiNameText.setText(WifiSettingHelper.getCurrentSsid(OnlyConnectWifiSuccessVtActivity.this));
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
        // After returning from the location-service settings, the permission check runs again if
        // the service is now on; otherwise the SSID stays hidden.
        if (requestCode == REQUEST_CODE_LOCATION_SERVICE) {
            if (LocationHelper.isLocationServiceEnabled(this)) {
                updateWifiName();
            } else {
                wifiNameText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Calls the framework first and then lets PermissionPresenter call back the registered
        // CommonPermissionCallback.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    /**
     * Same callback as in init, used after the location service has been switched on; request code
     * 0.
     */
    private void updateWifiName() {
        PermissionPresenter.getInstance().checkLocationPermission(this, 0, new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                wifiNameText.setText(WifiSettingHelper.getCurrentSsid(OnlyConnectWifiSuccessVtActivity.this));
                wifiNameText.setVisibility(View.VISIBLE);
            }

            @Override
            public void refused() {
                wifiNameText.setVisibility(View.GONE);
            }
        });
    }

    private void initViews() {
        TextView titleText = findViewById(R.id.iv_top_title);
        titleText.setText(R.string.register_wifi_connected_success);
        // The back arrow is hidden and init turns off swipe-back, which leaves Next as the
        // on-screen way forward.
        findViewById(R.id.iv_top_left).setVisibility(View.GONE);
        wifiNameText = findViewById(R.id.tv_wifi_name);
        nextButton = findViewById(R.id.tv_next);
    }

    /**
     * Checked in order. The guided flag leads to the web password page. Otherwise a non-empty
     * serial number leads either to the skip-register helper or, depending on support for
     * user-name registration, to that page or to the status check. With neither, the family
     * network status page opens.
     */
    private void onNextClick(View view) {
        Intent intent;
        if (BaseApplication.getInstance().isGuided()) {
            intent = new Intent(this, SetUserWebPasswordVtActivity.class);
        } else if (!TextUtils.isEmpty(BaseApplication.getInstance().getSerialNumber())) {
            if (BaseApplication.getInstance().isSkipRegister()) {
                // The helper handles the navigation itself, so the return skips startActivity
                // below.
                AppUiHelper.skipRegister(OnlyConnectWifiSuccessVtActivity.this);
                return;
            } else {
                intent = BaseApplication.getInstance().isSupportRegisterByUserName() ? new Intent(this, RegisterByUserNameActivity.class) : new Intent(this, CheckGatewayRegisterStatusVtActivity.class);
            }
        } else {
            intent = new Intent(this, FamilyNetworkStatusActivity.class);
        }
        startActivity(intent);
    }

    private void bindListeners() {
        nextButton.setOnClickListener(this::onNextClick);
    }

    @Override
    protected void setStatusBar(int business, boolean disableStatusBar, boolean restoreDefaultSetting) {
        // Replaces the caller's colour and flag with the grey background colour and false.
        super.setStatusBar(R.color.gray_background_v3, false, restoreDefaultSetting);
    }
}
