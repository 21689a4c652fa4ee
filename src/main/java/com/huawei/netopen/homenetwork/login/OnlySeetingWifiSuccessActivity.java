/*
 * Waits for the phone to join the Wi-Fi network named in the "wifiInfo" extra and opens the
 * success screen once it has. Normally a 15 second countdown polls each second, adds and enables a
 * configuration for that SSID once, and on expiry opens the system Wi-Fi settings. With
 * onlyResetPassword set it skips polling and opens the settings after 3 seconds. After a return
 * from settings, onResume posts a delayed check whose handler opens the success screen or shows a
 * connect error. The register step key is set to "install_ap", which RegisterStepCheckActivity
 * maps to OnlyInstallApActivity.
 */
package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.module.registeredusers.activity.OnlyConnectWifiSuccessActivity;
import unnamed.WifiSettingHelper;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.PreferenceStore;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

/**
 * 监听用户是否连接上WiFi热点界面
 */
public class OnlySeetingWifiSuccessActivity extends UIActivity {
    private static final long WIFI_TIMEOUT_MS = 15000;

    private static final long COUNTDOWN_INTERVAL_MS = 1000;

    /**
     * Every delayed message is handled the same way, since the message code is not checked; built
     * in the constructor, so it runs on the thread that created the activity.
     */
    private Handler checkHandler;

    private WifiInfo wifiInfo;

    private CountDownTimer countDownTimer;

    private WifiManager wifiManager;

    /**
     * -1 means nothing has been added yet; addNetwork also returns -1 on failure, so a failed add
     * is retried on the next tick.
     */
    private int networkId = -1;

    private ImageView ivCancel;

    private TextView tvSubTitle;

    private TextView tvNext;

    private LinearLayout llBottom;

    private TextView tvDescription;

    private android.net.wifi.WifiInfo connectionInfo;

    /**
     * Set whenever the system Wi-Fi settings are opened; onResume checks it to decide whether to
     * verify the SSID on return.
     */
    private boolean openedWifiSettings;

    private boolean onlyResetPassword;

    public OnlySeetingWifiSuccessActivity() {
        checkHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // In reset-password mode the first message only opens the settings and clears the
                // flag, so the message posted after returning performs the SSID check.
                if (onlyResetPassword) {
                    openWifiSettings();
                    onlyResetPassword = false;
                } else if (wifiInfo != null && wifiInfo.getSsid()
                    .equals(WifiSettingHelper.getCurrentSsid(OnlySeetingWifiSuccessActivity.this).replace("\"", ""))) {
                    // A match opens the success screen; the current SSID comes back wrapped in
                    // double quotes, which are stripped before comparing, so a stored value of
                    // Home matches a reported "Home".
                    gotoConnectSuccess();
                } else {
                    // A mismatch clears the flag, so no further check runs until the settings are
                    // reopened, and shows the error text.
                    openedWifiSettings = false;

                    playExitAnimation();
                }
            }
        };
    }

    @Override
    protected void applyStatusBar(int colorId, boolean lightStatus, boolean statusBarColor) {
        super.applyStatusBar(R.color.theme_color, false, statusBarColor);
    }

    @Override
    protected void initView(Bundle bundle) {
        setGestureEnabled(false);

        PreferenceStore.putString(com.huawei.netopen.common.utils.app.RestUtil.Params.getRegisterStepKey(), "install_ap");

        wifiInfo = getIntent().getParcelableExtra("wifiInfo");

        playEnterAnimation();

        onlyResetPassword = getIntent().getBooleanExtra("onlyResetPassword", false);

        if (onlyResetPassword) {
            // Reset-password mode never starts the countdown.
            checkHandler.sendEmptyMessageDelayed(49, 3000);
        } else {
            restartApp();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_setting_wifi_success;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Drops pending delayed checks so none runs after the activity is gone.
        checkHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (wifiInfo != null && openedWifiSettings) {
            // Each return from settings posts a fresh check 3 seconds later; repeated resumes
            // before it fires queue more than one.
            checkHandler.sendEmptyMessageDelayed(49, 3000);
        }
    }

    @NonNull
    private WifiConfiguration createWifiConfig(String ssid, String password, boolean encrypted) {
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        // Only called with encrypted true; the platform expects text SSIDs and pre-shared keys
        // wrapped in double quotes.
        if (encrypted) {
            config.SSID = "\"" + ssid + "\"";
            config.preSharedKey = "\"" + password + "\"";
        } else {
            config.SSID = ssid;
            config.preSharedKey = password;
        }
        // Marks the network as hidden so scans probe for it even when it is not broadcast.
        config.hiddenSSID = true;
        config.allowedAuthAlgorithms.set(0);
        config.allowedGroupCiphers.set(2);
        config.allowedKeyManagement.set(1);
        config.allowedPairwiseCiphers.set(1);
        config.allowedGroupCiphers.set(3);
        config.allowedPairwiseCiphers.set(2);
        config.status = WifiConfiguration.Status.ENABLED;
        return config;
    }

    private void onNextClick(View view) {
        openWifiSettings();
    }

    private void onCancelClick(View view) {
        finish();
    }

    private void playEnterAnimation() {
        ivCancel = findViewById(R.id.iv_cancle);

        ivCancel.setOnClickListener(v -> onCancelClick(v));

        tvSubTitle = findViewById(R.id.tv_sub_title);
        tvNext = findViewById(R.id.tv_next);
        llBottom = findViewById(R.id.ll_bottom);
        tvDescription = findViewById(R.id.tv_description);

        tvNext.setOnClickListener(v -> onNextClick(v));
    }

    private void playExitAnimation() {
        tvSubTitle.setVisibility(View.GONE);
        llBottom.setVisibility(View.VISIBLE);
        // Needs a non-null wifiInfo; the paths that reach the handler's else branch all require
        // one.
        tvDescription.setText(String.format(getString(R.string.only_setting_wifi_connect_error), wifiInfo.getSsid()));
    }

    private void restartApp() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(WIFI_TIMEOUT_MS, COUNTDOWN_INTERVAL_MS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Polls on each tick, roughly 15 times over the 15000 ms window.
                    checkWifiConnection();
                }

                @Override
                public void onFinish() {
                    if (countDownTimer != null) {
                        countDownTimer = null;
                    }

                    // Timing out without a connection hands over to the system Wi-Fi settings.
                    openWifiSettings();
                }
            };

            countDownTimer.start();
        }
    }

    private void openWifiSettings() {
        openedWifiSettings = true;

        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
    }

    private void gotoConnectSuccess() {
        Intent intent = new Intent(this, OnlyConnectWifiSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    private void checkWifiConnection() {
        // The manager is fetched on the first tick, and Wi-Fi is switched on at that point if it
        // is off.
        if (wifiManager == null) {
            wifiManager = (WifiManager) (getApplicationContext().getSystemService(Context.WIFI_SERVICE));
            fixScreenOrientation();
        }

        if (null == wifiInfo) {
            return;
        }

        // Once connected, polling stops and the final SSID check is posted for 3 seconds later
        // instead of opening the success screen directly.
        if (isConnectedTo(wifiInfo.getSsid())) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            checkHandler.sendEmptyMessageDelayed(49, 3000);
        } else if (networkId == -1) {
            WifiConfiguration conf =
                this.createWifiConfig(wifiInfo.getSsid(), wifiInfo.getPassword(), true);
            // The configuration is added and enabled once; later ticks only poll.
            networkId = wifiManager.addNetwork(conf);
            wifiManager.enableNetwork(networkId, true);
        }
    }

    public boolean isConnectedTo(String ssid) {
        connectionInfo = wifiManager.getConnectionInfo();

        if (null == connectionInfo) {
            return false;
        }

        // States from authenticating through completed count as connected when the SSID matches;
        // scanning, disconnected and all other states do not.
        switch (connectionInfo.getSupplicantState()) {
            case AUTHENTICATING:
            case ASSOCIATING:
            case ASSOCIATED:
            case FOUR_WAY_HANDSHAKE:
            case GROUP_HANDSHAKE:
            case COMPLETED:
                return (connectionInfo.getSSID().replace("\"", "").equals(ssid));
            default:
                return false;
        }
    }

    /**
     * Returns the platform's result of enabling Wi-Fi, or true if it is already on;
     * checkWifiConnection ignores the value.
     */
    public boolean fixScreenOrientation() {
        if (!wifiManager.isWifiEnabled()) {
            return wifiManager.setWifiEnabled(true);
        }

        return true;
    }
}
