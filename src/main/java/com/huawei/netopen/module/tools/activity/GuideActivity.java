/*
 * Runs the provisioning start screen, which offers a scan entry and a Wi-Fi entry, and both
 * require Wi-Fi to be enabled through WiFiControl before anything else happens. The scan entry
 * checks GPS on Android P and later, then camera permission, before opening ScanGatewayActivity.
 * The Wi-Fi entry asks whether the phone is connected. Answering no opens system Wi-Fi settings,
 * and provisioning starts on return. Answering yes either starts provisioning at once or runs the
 * chain searchAndCheckWhiteList, checkGatewayExistInWhiteList, ensureWhiteListEntry and
 * addGatewayToWhiteList, where a failed or skipped check falls through to
 * ProvisioningNavigator.start. Leaving through back() resets the local login state and restores
 * the gateway MAC captured when the view was built.
 */
package com.huawei.netopen.module.tools.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.AddHomegatewayWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.HomegatewayWhiteListInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.util.WiFiControl;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ProvisioningNavigator;
import unnamed.ReportEventDispatcher;

/**
 * 业务开通向导页
 */
public class GuideActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG = GuideActivity.class.getSimpleName();

    /**
     * Request codes let onActivityResult tell the two returns apart: 10 re-checks Wi-Fi after the
     * quick-settings panel, and 100 starts provisioning after the full Wi-Fi settings screen.
     */
    private static final int WIFI_PANEL_REQUEST_CODE = 10;
    private static final int WIFI_SETTINGS_REQUEST_CODE = 100;

    private ImageView helpIconView;

    private ImageView scanStartView;

    private ImageView wifiStartView;

    /**
     * Value of the "mac" preference read once in initView; back() writes this captured value, not
     * the current preference, to the remote MAC and to both "mac" and "LOCAL_ONT_MAC".
     */
    private String macAddress;

    /**
     * Shared by the top-left button and onBackPressed; it clears the local login flag, releases
     * the WiFiControl network callback, blanks the local MAC and restores the remote MAC before
     * finishing.
     */
    private void back() {
        LoginUtil.setLocalLoginFlag(false);
        WiFiControl.getInstance(GuideActivity.this).releaseNetworkCallback();
        CoreApplication.getInstance().setLocalMac("");
        CoreApplication.getInstance().setCurRemoteMac(macAddress);
        AppSharedPreferences.setString("mac", macAddress);
        AppSharedPreferences.setString("LOCAL_ONT_MAC", macAddress);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_begin_guide;
    }

    private void initView() {
        TextView headTitle = findViewById(R.id.iv_top_title);
        headTitle.setText(R.string.provisoning_guide_title);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> back());
        helpIconView = findViewById(R.id.iv_top_right);
        helpIconView.setImageResource(R.drawable.icon_help);
        helpIconView.setVisibility(View.VISIBLE);
        scanStartView = findViewById(R.id.iv_scan_start);
        wifiStartView = findViewById(R.id.iv_wifi_start);
        macAddress = AppSharedPreferences.getString("mac");
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setListener();
    }

    /**
     * Sends MAC, serial and the fixed standard "STANDARD" to the maintenance service. Only a
     * successful result starts provisioning; a non-success result just hides the waiting screen,
     * and an exception shows a toast instead of continuing.
     */
    private void addGatewayToWhiteList(String gatewayMac, String gatewaySN) {
        showWaitingScreen();
        HomegatewayWhiteListInfo homegatewayWhiteListInfo = new HomegatewayWhiteListInfo();
        homegatewayWhiteListInfo.setMac(gatewayMac);
        homegatewayWhiteListInfo.setSn(gatewaySN);
        homegatewayWhiteListInfo.setStandard("STANDARD");
        ModuleFactory.getMaintenanceSDKService().addHomegatewayWhiteList(homegatewayWhiteListInfo, new Callback<AddHomegatewayWhiteListResult>() {
                    @Override
                    public void handle(AddHomegatewayWhiteListResult addHomegatewayWhiteListResult) {
                        dismissWaitingScreen();
                        if (addHomegatewayWhiteListResult.isSuccess()) {
                            ProvisioningNavigator.getInstance().start(GuideActivity.this);
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        dismissWaitingScreen();
                        // Error codes are compared case-insensitively; the mac and sn "exist"
                        // codes share one message, and any unlisted code falls back to
                        // ErrorCode.getErrorMsg.
                        if ("LHWhiteListService.mac.exist".equalsIgnoreCase(exception.getErrorCode()) || "LHWhiteListService.sn.exist".equalsIgnoreCase(exception.getErrorCode())) {
                            ToastUtil.show(GuideActivity.this, getString(R.string.no_add_device));
                        } else if ("LHWhiteListService.mac.invalid".equalsIgnoreCase(exception.getErrorCode())) {
                            ToastUtil.show(GuideActivity.this, getString(com.huawei.netopen.common.R.string.invalid_mac));
                        } else if ("LHWhiteListService.ont.registered".equalsIgnoreCase(exception.getErrorCode())) {
                            ToastUtil.show(GuideActivity.this, getString(R.string.device_had_registered));
                        } else if ("LHWhiteListService.region.authFail".equalsIgnoreCase(exception.getErrorCode())) {
                            ToastUtil.show(GuideActivity.this, getString(R.string.add_sn_region_authfail));
                        } else {
                            ToastUtil.show(GuideActivity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
                        }
                    }
                }
        );
    }

    /**
     * The waiting screen shown here stays up when the search succeeds and hands off to
     * checkGatewayExistInWhiteList, whose callback dismisses it; every other exit dismisses it
     * locally.
     */
    private void searchAndCheckWhiteList() {
        showWaitingScreen();
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGateways) {
                // Only the first searched gateway counts, and it stays invalid for a null or empty
                // list or when its serial or MAC is empty; for example, one gateway with serial
                // "X" and MAC "" is invalid.
                boolean isSerialInvalid = true;
                if (searchedUserGateways != null && !searchedUserGateways.isEmpty()) {
                    if (!TextUtils.isEmpty(searchedUserGateways.get(0).getSerialNumber()) && !TextUtils.isEmpty(searchedUserGateways.get(0).getDeviceMac())) {
                        isSerialInvalid = false;
                    }
                }
                boolean isCheckGatewayExistSwitchOn = AppSharedPreferences.isBoolean("checkGatewayExistInWhiteList");
                // An invalid gateway or the "checkGatewayExistInWhiteList" switch being off both
                // skip the white-list check and go straight to provisioning.
                if (isSerialInvalid || !isCheckGatewayExistSwitchOn) {
                    Logger.error(TAG, "checkGatewayExistWhiteList-->searchGateway: device mac or sn is empty");
                    dismissWaitingScreen();
                    ProvisioningNavigator.getInstance().start(GuideActivity.this);
                    return;
                }
                checkGatewayExistInWhiteList(searchedUserGateways.get(0).getDeviceMac(), searchedUserGateways.get(0).getSerialNumber());
            }

            @Override
            public void exception(ActionException actionException) {
                dismissWaitingScreen();
                Logger.error(TAG, "searchGateway exception: %s", actionException.toString());
                ProvisioningNavigator.getInstance().start(GuideActivity.this);
            }
        });
    }

    /**
     * Outcomes: already listed starts provisioning; not listed with "nceWhiteListSwitch" on adds
     * the entry; not listed with the switch off starts provisioning. A check failure also starts
     * provisioning.
     */
    private void checkGatewayExistInWhiteList(String deviceMac, String deviceSn) {
        ModuleFactory.getMaintenanceSDKService().checkGatewayExistInWhiteList(deviceMac, deviceSn, new Callback<Boolean>() {
            @Override
            public void handle(Boolean gatewayExistInWhiteList) {
                dismissWaitingScreen();
                boolean whitListOpenStatus = AppSharedPreferences.isBoolean("nceWhiteListSwitch");
                if (gatewayExistInWhiteList || !whitListOpenStatus) {
                    ProvisioningNavigator.getInstance().start(GuideActivity.this);
                    return;
                }
                ensureWhiteListEntry(deviceMac, deviceSn);
            }

            @Override
            public void exception(ActionException actionException) {
                dismissWaitingScreen();
                Logger.error(TAG, "checkGatewayExistInWhiteListWithSnMac exception: %s", actionException.toString());
                ProvisioningNavigator.getInstance().start(GuideActivity.this);
            }
        });
    }

    /**
     * Opens AddWhiteListActivity when either value is empty, otherwise adds the gateway directly;
     * the chain from searchAndCheckWhiteList only reaches here with both non-empty.
     */
    private void ensureWhiteListEntry(String deviceMac, String deviceSn) {
        if (TextUtils.isEmpty(deviceSn) || TextUtils.isEmpty(deviceMac)) {
            Intent intent = new Intent(this, AddWhiteListActivity.class);
            startActivity(intent);
        } else {
            addGatewayToWhiteList(deviceMac, deviceSn);
        }
    }

    private void setListener() {
        scanStartView.setOnClickListener(this);
        wifiStartView.setOnClickListener(this);
        helpIconView.setOnClickListener(v -> IntentUtil.goActivity(GuideActivity.this, HelpActivity.class));
    }

    /**
     * Returns true below Android P without checking. Otherwise, when GPS is off, it shows a dialog
     * whose confirm calls openGps with request code 1 and returns false, so the click ends and the
     * user must tap again once GPS is on.
     */
    private boolean ensureGpsEnabled() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
            return true;
        }
        if (!BaseNetworkUtils.isGpsOpen(this)) {
            DialogUtil.showDialogOpenGps(this, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    BaseNetworkUtils.openGps(GuideActivity.this, 1);
                }
            });
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, registering WiFiControl with ReportEventDispatcher and clearing
        // the stored SSID name and password each time the screen returns to the foreground.
        ReportEventDispatcher.getInstance().register(WiFiControl.getInstance(this));
        AppSharedPreferences.setEncryptString("wifiSsidName", "");
        AppSharedPreferences.setEncryptString("wifiSsidPsd", "");
    }

    @Override
    public void onClick(View v) {
        // The Wi-Fi gate covers both buttons. Below Android Q only a toast appears; on Q and later
        // the Wi-Fi panel opens with code 10, and a missing panel activity is only logged.
        if (!WiFiControl.getInstance(this).enableWifi()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                ToastUtil.show(this, R.string.check_wifi_enable);
            } else {
                Intent intent = new Intent(Settings.Panel.ACTION_WIFI);
                try {
                    startActivityForResult(intent, WIFI_PANEL_REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    Logger.error(TAG, "ActivityNotFoundException", e);
                }
            }
        } else {
            if (v.getId() == R.id.iv_scan_start) {
                if (!ensureGpsEnabled()) {
                    return;
                }
                ReportAppFunctionUtil.cacheUsedFunctionInfo("SERVICE_PROVISIONING");
                // The accept callback opens the scanner; the grant result reaches the presenter
                // through onRequestPermissionsResult below.
                PermissionPresenter.getInstance().checkCameraPermission(GuideActivity.this, new PermissionPresenter.CommonPermissionCallback() {
                    @Override
                    public void accept() {
                        IntentUtil.goActivity(GuideActivity.this, ScanGatewayActivity.class);
                    }
                });
            }
            if (v.getId() == R.id.iv_wifi_start) {
                ReportAppFunctionUtil.cacheUsedFunctionInfo("SERVICE_PROVISIONING");
                // The cancel button means not connected and opens Wi-Fi settings under code 100;
                // confirm means connected.
                DialogUtil.showYesOrNoCommonDialog(GuideActivity.this, GuideActivity.this.getString(R.string.business_connect_wifi),
                        GuideActivity.this.getString(R.string.business_is_connect_wifi), new AppCommonDialog.OnClickResultCallback() {
                            @Override
                            public void cancel() {
                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                startActivityForResult(intent, WIFI_SETTINGS_REQUEST_CODE);
                            }

                            @Override
                            public void confirm() {
                                // Only when this app-id check is true does the white-list chain
                                // run; otherwise provisioning starts directly.
                                if (AppIdUtil.isWeFttrAssistant()) {
                                    searchAndCheckWhiteList();
                                } else {
                                    ProvisioningNavigator.getInstance().start(GuideActivity.this);
                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also clears the local login flag when the activity is destroyed without passing through
        // back().
        if (LoginUtil.isLocalLogin()) {
            LoginUtil.setLocalLoginFlag(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WIFI_PANEL_REQUEST_CODE) {
            // Only warns if Wi-Fi is still off after the panel closes; the original button action
            // is not retried.
            if (!WiFiControl.getInstance(this).enableWifi()) {
                ToastUtil.show(this, R.string.check_wifi_enable);
            }
        }
        if (requestCode == WIFI_SETTINGS_REQUEST_CODE) {
            // The result code is ignored, so provisioning starts however the settings screen was
            // left.
            ProvisioningNavigator.getInstance().start(GuideActivity.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant outcome so PermissionPresenter can complete the pending
        // checkCameraPermission request.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, GuideActivity.this);
    }

    @Override
    public void onBackPressed() {
        // back() already calls finish(); super then runs the default back handling.
        back();
        super.onBackPressed();
    }
}
