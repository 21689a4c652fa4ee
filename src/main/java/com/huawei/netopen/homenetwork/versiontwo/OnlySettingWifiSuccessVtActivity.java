/*
 * After Wi-Fi settings have been applied, waits for the phone to join the network given in the
 * wifiInfo extra and then moves on to the connect-success page. Normally a countdown calls
 * checkWifiConnection on each tick. That method switches Wi-Fi on, adds and enables a
 * configuration for the SSID, and once connected stops the timer and posts a delayed message. The
 * handler compares the current SSID with the target, then opens the success page or shows an
 * error. When the countdown ends, or when onlyResetPassword is set, the system Wi-Fi settings open
 * instead; waitingForWifiSettings then makes onResume post the same check on return, and onDestroy
 * removes the pending message and the timer.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import com.huawei.netopen.module.registeredusers.activity.OnlyConnectWifiSuccessVtActivity;
import unnamed.WifiSettingHelper;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RestUtil;

import java.util.Locale;

import unnamed.PreferenceStore;

public class OnlySettingWifiSuccessVtActivity extends UIActivity {

    private static final String TAG = OnlySettingWifiSuccessVtActivity.class.getSimpleName();

    /**
     * 15 s with 1 s ticks gives roughly fifteen connection checks before the page falls back to
     * Wi-Fi settings.
     */
    private static final long COUNTDOWN_MILLIS = 15000L;
    private static final long TICK_INTERVAL_MILLIS = 1000;
    /**
     * Delay before each handler check; each new post first removes any pending one, so only one
     * check is queued.
     */
    private static final int DELAY_MILLIS = 3000;
    /**
     * Used as the what value of the handler message, not as an activity request code.
     */
    private static final int REQUEST_CODE_WIFI_CHECK = 49;

    private LinearLayout bottomLayout;

    private TextView subTitleText;

    private TextView descriptionText;

    private CountDownTimer countDownTimer;

    /**
     * Set when Wi-Fi settings are opened so the next onResume schedules a check; cleared when a
     * check fails.
     */
    private boolean waitingForWifiSettings;

    /**
     * From the extra; when true, init skips the countdown and the first handler message opens
     * Wi-Fi settings. The flag is then cleared, so later messages compare SSIDs.
     */
    private boolean onlyResetPassword;

    //当前wifi的网络id
    private int networkId;

    private WifiInfo wifiInfo;

    private WifiManager wifiManager;

    /**
     * Each message takes one of three paths: open settings once for a password-only reset, go to
     * the success page when the current SSID equals the target, or else show the error and stop
     * waiting for settings.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (onlyResetPassword) {
                openWifiSettings();
                onlyResetPassword = false;
            } else if (wifiInfo != null && wifiInfo.getSsid().equals(WifiSettingHelper.getCurrentSsid(OnlySettingWifiSuccessVtActivity.this))) {
                openConnectSuccessPage();
            } else {
                waitingForWifiSettings = false;
                showConnectError();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_setting_wifi_success;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        PreferenceStore.putString(RestUtil.SettingKeys.getRegisterStepKey(), "install_ap");
        // May be null; then checkWifiConnection does nothing and onResume never posts a check.
        wifiInfo = getIntent().getParcelableExtra("wifiInfo");
        initViews();
        onlyResetPassword = getIntent().getBooleanExtra("onlyResetPassword", false);
        if (onlyResetPassword) {
            handler.sendEmptyMessageDelayed(REQUEST_CODE_WIFI_CHECK, DELAY_MILLIS);
        } else {
            startCountdown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the queued message and the timer stops a late check from opening pages after
        // the activity is gone.
        handler.removeMessages(REQUEST_CODE_WIFI_CHECK);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from Wi-Fi settings restarts the delayed SSID comparison.
        if (wifiInfo != null && waitingForWifiSettings) {
            handler.removeMessages(REQUEST_CODE_WIFI_CHECK);
            handler.sendEmptyMessageDelayed(REQUEST_CODE_WIFI_CHECK, DELAY_MILLIS);
        }
    }

    private void initViews() {
        ImageView backButton = findViewById(R.id.iv_top_left);
        backButton.setOnClickListener(this::onBackClick);
        TextView titleText = findViewById(R.id.iv_top_title);
        titleText.setText(R.string.wifi_setting_succeed);
        subTitleText = findViewById(R.id.tv_sub_title);
        TextView settingsText = findViewById(R.id.tv_next);
        bottomLayout = findViewById(R.id.ll_bottom);
        descriptionText = findViewById(R.id.tv_description);
        settingsText.setOnClickListener(this::onSettingsClick);
    }

    private void openConnectSuccessPage() {
        startActivity(new Intent(this, OnlyConnectWifiSuccessVtActivity.class));
        // Finishing keeps Back from returning to this waiting page.
        finish();
    }

    private void openWifiSettings() {
        // Set before the launch, so onResume schedules a check even when the settings screen could
        // not open.
        waitingForWifiSettings = true;
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Logger.error(TAG, "ActivityNotFoundException ", ex);
        }
    }

    /**
     * 检测wifi连接情况
     */
    private void checkWifiConnection() {
        // The WifiManager is fetched on the first tick, and Wi-Fi is switched on at the same time;
        // isConnectedTo needs this field, so it must not run before that.
        if (wifiManager == null) {
            wifiManager = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));
            enableWifi();
        }
        if (wifiInfo != null) {
            // Once connected, the countdown is stopped so onFinish cannot open settings, and the
            // delayed SSID check is posted.
            if (isConnectedTo(wifiInfo.getSsid())) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                handler.removeMessages(REQUEST_CODE_WIFI_CHECK);
                handler.sendEmptyMessageDelayed(REQUEST_CODE_WIFI_CHECK, DELAY_MILLIS);
            } else {
                // Until connected, each tick adds a configuration and enables it with
                // attemptConnect true, which also disables the other saved networks.
                networkId = wifiManager.addNetwork(createWifiConfiguration(wifiInfo.getSsid(), wifiInfo.getPassword(), true));
                wifiManager.enableNetwork(networkId, true);
            }
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onSettingsClick(View view) {
        openWifiSettings();
    }

    private void startCountdown() {
        // Guarded so that at most one timer runs at a time.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, TICK_INTERVAL_MILLIS) {

                @Override
                public void onFinish() {
                    // Clears the field so onDestroy and checkWifiConnection see no running timer.
                    if (countDownTimer != null) {
                        countDownTimer = null;
                    }
                    openWifiSettings();
                }

                @Override
                public void onTick(long millsUtilFinished) {
                    checkWifiConnection();

                }
            }.start();
        }
    }

    /**
     * 判断是否连上某个特定的SSID的wifi
     */
    public boolean isConnectedTo(String ssid) {
        // Counts association and handshake states, not just COMPLETED, as connected. getSSID
        // returns the name in double quotes, which are stripped before comparing; for example
        // "\"Home\"" becomes Home.
        android.net.wifi.WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo == null)
            return false;
        switch (connectionInfo.getSupplicantState()) {
            case ASSOCIATED:
            case ASSOCIATING:
            case FOUR_WAY_HANDSHAKE:
            case AUTHENTICATING:
            case GROUP_HANDSHAKE:
            case COMPLETED:
                return connectionInfo.getSSID().replace("\"", "").equals(ssid);
            default:
                return false;
        }
    }

    /**
     * With isWpa true, the SSID and key are wrapped in double quotes, e.g. Home and abc become
     * "\"Home\"" and "\"abc\"". The configuration is always WPA-PSK with TKIP and CCMP ciphers and
     * is marked as a hidden network.
     */
    @NonNull
    private WifiConfiguration createWifiConfiguration(String ssid, String pwd, boolean isWpa) {
        WifiConfiguration config = new WifiConfiguration();

        config.allowedKeyManagement.clear();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedProtocols.clear();
        config.allowedPairwiseCiphers.clear();

        if (isWpa) {
            config.SSID = "\"" + ssid + "\"";
            config.preSharedKey = "\"" + pwd + "\"";
        } else {
            config.SSID = ssid;
            config.preSharedKey = pwd;
        }

        config.hiddenSSID = true;
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        config.status = WifiConfiguration.Status.ENABLED;
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

        return config;
    }

    /**
     * Shows the bottom bar with its settings button and puts the target SSID into the error text.
     */
    private void showConnectError() {
        subTitleText.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        descriptionText.setText(String.format(Locale.ROOT, getString(R.string.only_setting_wifi_connect_error),
                wifiInfo.getSsid()));
    }

    /**
     * Returns true when Wi-Fi was already on; otherwise it returns the result of the
     * setWifiEnabled request.
     */
    public boolean enableWifi() {
        boolean isConnecting;
        if (!wifiManager.isWifiEnabled()) {
            isConnecting = wifiManager.setWifiEnabled(true);
        } else {
            isConnecting = true;
        }
        return isConnecting;
    }

    @Override
    protected void setStatusBar(int business, boolean disableStatusBar, boolean restoreDefaultSetting) {
        // Replaces the caller's colour and flag with the grey background colour and false.
        super.setStatusBar(R.color.gray_background_v3, false, restoreDefaultSetting);
    }
}
