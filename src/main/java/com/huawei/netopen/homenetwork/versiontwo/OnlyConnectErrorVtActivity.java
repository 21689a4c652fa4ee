/*
 * Guides the user onto a Wi-Fi network where a gateway can be found, then hands off to
 * OnlyConnectNormalVtActivity. The first onResume shows the waiting screen and runs
 * searchGateways; the first result with a non-blank MAC stores that MAC under LOCAL_ONT_MAC,
 * records the gateway's attributes and launches the next screen. Otherwise currentState becomes
 * STATE_NO_WIFI or STATE_GATEWAY_NOT_FOUND and updateStatusText adjusts the texts, the not-found
 * case also checking location and the current SSID. Later resumes, except those returning from the
 * next screen or from location settings, repeat the search through a delayed handler message.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import com.huawei.netopen.module.registeredusers.activity.OnlyConnectNormalVtActivity;
import unnamed.WifiSettingHelper;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.BottomLoadingDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.LocationHelper;

import java.util.List;
import java.util.Locale;

import unnamed.PreferenceStore;
import com.huawei.netopen.common.dataservice.PermissionPresenter;

/**
 * 光猫入网引导页面
 *
 */
public class OnlyConnectErrorVtActivity extends UIActivity {
    private static final String LOG_TAG = OnlyConnectErrorVtActivity.class.getName();

    private static final String FROM_WHERE_KEY = "fromWhere";

    private static final int STATE_NO_WIFI = 0x101;

    private static final int STATE_GATEWAY_NOT_FOUND = 0x102;

    private static final int STATE_HW_WIFI_CONNECTED = 0x103;

    private static final int MSG_DETECT_WIFI = 1;

    /**
     * Set when the user confirms the GPS dialog, so the resume after location settings skips
     * re-detection; onResume clears it.
     */
    private boolean gpsSettingsOpened;

    /**
     * Set by gotoNormalConnect so that returning from the next screen does not start a new search;
     * onResume clears it.
     */
    private boolean launchedNormal;

    /**
     * Attributes copied from the matched search result and forwarded as extras by
     * gotoNormalConnect; they stay null until a search matches.
     */
    private String ontModel;

    private String initConfigStatus;

    private String platConnStatus;

    private boolean onlyPwdAuth;

    private boolean supportNoVerifyBindOnt;

    private TextView nextText;

    private TextView descriptionText;

    private BottomLoadingDialog loadingDialog;

    /**
     * Starts at 0, which matches none of the three states, so the next button opens Wi-Fi settings
     * until a search succeeds.
     */
    private int currentState;

    /**
     * The first onResume runs the search directly under the waiting screen; later ones use the
     * delayed message and the detecting dialog.
     */
    private boolean firstResume = true;

    /**
     * The launching intent's replace extra, handed on unchanged to the next screen.
     */
    private String replaceExtra;

    /**
     * Receives the delayed MSG_DETECT_WIFI posted by onResume and runs a search; other message
     * codes do nothing.
     */
    private final Handler handler = new Handler(message -> {
        if (message.what == MSG_DETECT_WIFI) {
            searchGateways();
        }
        return false;
    });

    private void onCloseClick(View view) {
        finish();
    }

    private void onPreClick(View view) {
        finish();
    }

    /**
     * Outside STATE_HW_WIFI_CONNECTED the button leads to Wi-Fi settings, and coming back triggers
     * a new detection in onResume; in that state it goes straight to the next screen.
     */
    private void onNextClick(View view) {
        if (currentState != STATE_HW_WIFI_CONNECTED) {
            openWifiSettings();
        } else {
            gotoNormalConnect();
        }
    }

    /**
     * STATE_GATEWAY_NOT_FOUND sets only the button text here; its description comes later from
     * showSsidHint or the GPS dialog through checkLocationThenDetect.
     */
    private void updateStatusText(int status) {
        switch (status) {
            case STATE_NO_WIFI:
                descriptionText.setText(getString(R.string.no_connect_wifi_tip));
                nextText.setText(getString(R.string.register_second_connected_wireless_network));
                break;
            case STATE_GATEWAY_NOT_FOUND:
                nextText.setText(getString(R.string.register_second_connected_wireless_network));
                checkLocationThenDetect();
                break;
            case STATE_HW_WIFI_CONNECTED:
                descriptionText.setText(getString(R.string.connect_hw_wifi_tip));
                nextText.setText(getString(R.string.next));
                break;
            default:
                break;
        }
    }

    /**
     * A blank SSID or one equal to a single space shows the no-SSID text; otherwise the SSID is
     * formatted into the wrong-network text using Locale.ENGLISH.
     */
    private void showSsidHint() {
        String curSsid = WifiSettingHelper.getCurrentSsid(this);
        if (StringUtils.isBlank(curSsid) || " ".equals(curSsid)) {
            descriptionText.setText(getString(R.string.no_ssid_tip));
        } else {
            descriptionText.setText(String.format(Locale.ENGLISH, getString(R.string.no_connect_hw_wifi_tip), curSsid));
        }
    }

    /**
     * Creates the dialog once and reuses it; returns without showing when the activity is
     * finishing or destroyed, or when the dialog is already up.
     */
    private void showDetectingDialog() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new BottomLoadingDialog.Builder(this).setMessage(R.string.re_detecting).build();
            loadingDialog.setCanceledOnTouchOutside(false);
        } else if (loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    /**
     * Cancel falls back to the no-SSID text; confirm sets gpsSettingsOpened and opens location
     * settings with request code 49, which onActivityResult checks for.
     */
    private void showGpsDialog() {
        DialogUtil.showCommonDialog(this, getString(R.string.open_gps_title),
                getString(R.string.dialog_open_gps_message), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel() {
                        descriptionText.setText(getString(R.string.no_ssid_tip));
                    }

                    @Override
                    public void confirm() {
                        gpsSettingsOpened = true;
                        LocationHelper.openLocationSettings(OnlyConnectErrorVtActivity.this, 49);
                    }
                });
    }

    /**
     * From Android P on, with location services off, the GPS dialog is shown instead of reading
     * the SSID.
     */
    private void checkLocationThenDetect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !LocationHelper.isLocationEnabled(this)) {
            showGpsDialog();
        } else {
            detectWifi();
        }
    }

    /**
     * Both outcomes of the location permission check show the SSID hint; permission results reach
     * the presenter through onRequestPermissionsResult.
     */
    private void detectWifi() {
        PermissionPresenter.getInstance().checkLocationPermission(this, 0, new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                showSsidHint();
            }

            @Override
            public void refused() {
                showSsidHint();
            }
        });
    }

    /**
     * Without Wi-Fi the search is skipped. With results, the loop stops at the first gateway with
     * a non-blank MAC; for example results [blank MAC, MAC X] store X and navigate. If every MAC
     * is blank, or the call fails, the state becomes STATE_GATEWAY_NOT_FOUND. Each path dismisses
     * both the waiting screen and the detecting dialog.
     */
    private void searchGateways() {
        if (!LocationHelper.isWifiConnected(this)) {
            currentState = STATE_NO_WIFI;
            updateStatusText(currentState);
            dismissWaitingScreen();
            dismissDetectingDialog();
            return;
        }
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGateways) {
                if (searchedUserGateways.isEmpty()) {
                    currentState = STATE_GATEWAY_NOT_FOUND;
                    updateStatusText(currentState);
                    Logger.error(LOG_TAG, "searchGateway isEmpty");
                } else {
                    for (SearchedUserGateway gateway : searchedUserGateways) {
                        if (!StringUtils.isBlank(gateway.getDeviceMac())) {
                            PreferenceStore.putString("LOCAL_ONT_MAC", gateway.getDeviceMac());
                            currentState = STATE_HW_WIFI_CONNECTED;
                            updateStatusText(currentState);
                            OnlyConnectErrorVtActivity.this.dismissWaitingScreen();
                            dismissDetectingDialog();
                            // The multi-pack flag is stored app-wide on BaseApplication, while the
                            // other attributes stay in fields for gotoNormalConnect.
                            BaseApplication.getInstance().setIsMultiPack(gateway.isMultiPack());
                            ontModel = gateway.getModel();
                            initConfigStatus = gateway.getInitConfigStatus();
                            platConnStatus = gateway.getPlatConnStatus();
                            onlyPwdAuth = gateway.isOnlyPwdAuth();
                            supportNoVerifyBindOnt = gateway.isSupportNoVerifyBindOnt();
                            gotoNormalConnect();
                            return;
                        }
                    }
                    currentState = STATE_GATEWAY_NOT_FOUND;
                    updateStatusText(currentState);
                }
                OnlyConnectErrorVtActivity.this.dismissWaitingScreen();
                dismissDetectingDialog();
            }

            @Override
            public void exception(ActionException exception) {
                currentState = STATE_GATEWAY_NOT_FOUND;
                updateStatusText(currentState);
                dismissWaitingScreen();
                dismissDetectingDialog();
                Logger.error(LOG_TAG, "searchGateway,%s, %s", exception.getErrorCode(), exception.getErrorMessage());
            }
        });
    }

    private void dismissDetectingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void initViews() {
        nextText = findViewById(R.id.tv_next);
        descriptionText = findViewById(R.id.tv_description);
        // The back icon and the previous text both just close this screen.
        ImageView backIcon = findViewById(R.id.iv_top_leftbutton);
        TextView preBtn = findViewById(R.id.tv_pre);
        backIcon.setOnClickListener(this::onBackButtonClick);
        backIcon.setOnClickListener(this::onCloseClick);
        preBtn.setOnClickListener(this::onPreClick);
        nextText.setOnClickListener(this::onNextClick);
    }

    /**
     * Sets launchedNormal before starting the next screen so the resume on return skips detection;
     * the extras carry the recorded gateway attributes and fromWhere set to true.
     */
    private void gotoNormalConnect() {
        launchedNormal = true;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isWiFiConnect", true);
        bundle.putString("ontType", ontModel);
        bundle.putString("initConfigStatus;", initConfigStatus);
        bundle.putString("PlatConnStatus", platConnStatus);
        bundle.putBoolean("isPwdAuth", onlyPwdAuth);
        bundle.putBoolean("isSupportNoVerifyBindOnt", supportNoVerifyBindOnt);
        bundle.putString("replace", replaceExtra);
        bundle.putBoolean(FROM_WHERE_KEY, true);
        Intent intent = new Intent(this, OnlyConnectNormalVtActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * On a device with no Wi-Fi settings screen the failure is only logged and the screen stays as
     * it is.
     */
    private void openWifiSettings() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            Logger.error(LOG_TAG, "ActivityNotFoundException ", exception);
        }
    }

    private void onBackButtonClick(View view) {
        finish();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        replaceExtra = getIntent().getStringExtra("replace");
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_connect_error_vt;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from location settings the SSID text is refreshed only if location is now on
        // and a non-blank SSID can be read; otherwise the previous text stays.
        if (requestCode == 49) {
            String curSsid = WifiSettingHelper.getCurrentSsid(this);
            if (LocationHelper.isLocationEnabled(this) && !StringUtils.isBlank(curSsid) && !" ".equals(curSsid)) {
                descriptionText.setText(String.format(Locale.ENGLISH, getString(R.string.no_connect_hw_wifi_tip), curSsid));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending MSG_DETECT_WIFI so no search runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes re-detect after 1 s when Wi-Fi is connected or 3 s otherwise;
        // removeMessages first keeps at most one detection queued.
        if (!(launchedNormal || gpsSettingsOpened)) {
            if (!firstResume) {
                showDetectingDialog();
                descriptionText.setText(getString(R.string.on_detecting));
                handler.removeMessages(MSG_DETECT_WIFI);
                handler.sendEmptyMessageDelayed(MSG_DETECT_WIFI, LocationHelper.isWifiConnected(this) ? 1000L : 3000L);
            }
        }
        if (firstResume) {
            showWaitingScreen();
            searchGateways();
            firstResume = false;
        }
        // Both skip flags are cleared here so the next resume detects again.
        launchedNormal = false;
        gpsSettingsOpened = false;
    }

    /**
     * Ignores the passed colour and dark-font flag, always using the theme colour with
     * isDarkFontColor false; only isWhiteBg passes through.
     */
    @Override
    protected void setStatusBar(int StatusBarColor, boolean isDarkFontColor, boolean isWhiteBg) {
        super.setStatusBar(R.color.theme_color, false, isWhiteBg);
    }
}
