/*
 * Waits for the phone to join the Wi-Fi network described by the WifiInfo in the intent, then
 * opens the success screen or shows an error panel. In the normal flow, a 15-second countdown
 * polls once a second. The first tick turns Wi-Fi on, and while not yet connected the network is
 * added and enabled; once the supplicant reports the target SSID, the timer is cancelled and a
 * delayed handler message makes the final SSID check. If the countdown runs out, the system Wi-Fi
 * settings open, and on return onResume schedules the same check. With the reset-password flag
 * set, the first handler message opens the settings instead of checking.
 */
package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.module.registeredusers.activity.OnlyConnectWifiSuccessActivity;
import unnamed.WifiSettingHelper;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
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

public class OnlySettingWifiSuccessActivity extends UIActivity {
    private static final String TAG = OnlySettingWifiSuccessActivity.class.getSimpleName();

    /**
     * A 1-second tick over a 15-second total gives roughly fifteen polls before onFinish opens the
     * Wi-Fi settings.
     */
    private static final long COUNTDOWN_INTERVAL_MS = 1000;

    private static final long COUNTDOWN_TOTAL_MS = 15 * 1000;

    /**
     * The single message code for the delayed SSID check; checkWifiConnection and onResume remove
     * it before re-sending, so those paths keep at most one check pending.
     */
    private static final int MSG_CHECK_WIFI = 0x31;

    /**
     * Wrapped around the SSID and key in the configuration, and stripped from the SSID the
     * connection info reports.
     */
    private static final String STR_QUOTE = "\"";

    private static final int CHECK_DELAY_MS = 3000;

    private WifiManager wifiManager;

    /**
     * Stays at -1 until a network is added; checkWifiConnection adds one only while it is -1, and
     * a failed addNetwork returns -1, so the next tick tries again.
     */
    private int networkId = -1;

    private LinearLayout bottomLayout;

    private TextView tvSubTitle;

    private TextView description;

    private WifiInfo wifiInfo;

    /**
     * Consumed by the first handler message, which opens the settings and clears it, so any later
     * message performs the SSID check.
     */
    private boolean onlyResetPassword;

    private CountDownTimer countDownTimer;

    /**
     * Set whenever the settings screen is opened, so onResume schedules a check on return; cleared
     * when a check fails, so resuming again checks nothing until Next is tapped.
     */
    private boolean openedWifiSettings;

    @SuppressLint("HandlerLeak")
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (onlyResetPassword) {
                openWifiSettings();
                onlyResetPassword = false;
            } else {
                // A missing wifiInfo or a current SSID that differs from the target both lead to
                // the error panel.
                if (wifiInfo != null && wifiInfo.getSsid().equals(WifiSettingHelper.getCurrentSsid(OnlySettingWifiSuccessActivity.this))) {
                    openConnectSuccess();
                } else {
                    openedWifiSettings = false;
                    showConnectError();
                }
            }
        }
    };

    /**
     * Swaps the subtitle for the bottom panel, whose text names the target SSID; Locale.ENGLISH
     * keeps the formatting independent of the device locale.
     */
    private void showConnectError() {
        tvSubTitle.setVisibility(View.GONE);

        bottomLayout.setVisibility(View.VISIBLE);

        description.setText(String.format(Locale.ENGLISH, getString(R.string.only_setting_wifi_connect_error), wifiInfo.getSsid()));
    }

    private void startCountDown() {
        // The null check keeps one timer at a time; the field is nulled on finish, on cancel after
        // connecting, and in onDestroy.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(COUNTDOWN_TOTAL_MS, COUNTDOWN_INTERVAL_MS) {

                @Override
                public void onFinish() {
                    if (countDownTimer != null) {
                        countDownTimer = null;
                    }
                    openWifiSettings();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    checkWifiConnection();
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * The first tick fetches WifiManager and turns Wi-Fi on. Once connected, the timer is
     * cancelled so onFinish never opens the settings, and the final check is left to the handler.
     * Until then, the first tick adds the network and asks to join it; later ticks only poll.
     */
    private void checkWifiConnection() {
        if (wifiManager == null) {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            enableWifi();
        }
        if (wifiInfo != null) {
            if (isConnectedTo(wifiInfo.getSsid())) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // Drops any pending check before queuing a fresh one 3 seconds out.
                messageHandler.removeMessages(MSG_CHECK_WIFI);
                messageHandler.sendEmptyMessageDelayed(MSG_CHECK_WIFI, CHECK_DELAY_MS);
            } else if (networkId == -1) {
                // Not yet on the target network: register it and ask the system to join it
                WifiConfiguration config = createWifiConfiguration(wifiInfo.getSsid(), wifiInfo.getPassword(), true);
                networkId = wifiManager.addNetwork(config);
                wifiManager.enableNetwork(networkId, true);
            }
        }
    }

    /**
     * Empties all five capability bitsets so only the bits set afterwards in
     * createWifiConfiguration apply.
     */
    private void clearConfigSets(WifiConfiguration config) {
        config.allowedKeyManagement.clear();
        config.allowedGroupCiphers.clear();
        config.allowedProtocols.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedAuthAlgorithms.clear();
    }

    private void initViews() {
        findViewById(R.id.iv_cancel).setOnClickListener(this::onCancelClicked);
        tvSubTitle = findViewById(R.id.tv_sub_title);
        TextView tvNext = findViewById(R.id.tv_next);
        bottomLayout = findViewById(R.id.ll_bottom);
        description = findViewById(R.id.tv_description);
        tvNext.setOnClickListener(this::onNextClicked);
    }

    private void openConnectSuccess() {
        Intent intent = new Intent(this, OnlyConnectWifiSuccessActivity.class);
        startActivity(intent);
        finish();
    }

    private void openWifiSettings() {
        openedWifiSettings = true;
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "ActivityNotFoundException ", e);
        }
    }

    private void onCancelClicked(View view) {
        finish();
    }

    private void onNextClicked(View view) {
        openWifiSettings();
    }

    /**
     * Builds a WPA-PSK configuration allowing TKIP and CCMP. With isWpa the SSID and key are
     * quoted, so ssid Home becomes "Home"; here it is only called with true.
     */
    @NonNull
    private WifiConfiguration createWifiConfiguration(String ssid, String preSharedKey, boolean isWpa) {
        WifiConfiguration configuration = new WifiConfiguration();
        clearConfigSets(configuration);
        if (isWpa) {
            configuration.SSID = STR_QUOTE + ssid + STR_QUOTE;
            configuration.preSharedKey = STR_QUOTE + preSharedKey + STR_QUOTE;
        } else {
            configuration.SSID = ssid;
            configuration.preSharedKey = preSharedKey;
        }
        // Marking the network hidden makes the system probe for it by name, even if it does not
        // broadcast its SSID.
        configuration.hiddenSSID = true;
        configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        configuration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        configuration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        configuration.status = WifiConfiguration.Status.ENABLED;
        return configuration;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_setting_wifi_success;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Records this step of the registration flow under the register-step key.
        PreferenceStore.save(RestUtil.SettingKeys.getRegisterStepKey(), "install_ap");
        // The extra may be absent, leaving wifiInfo null; the handler, checkWifiConnection and
        // onResume test for that.
        wifiInfo = getIntent().getParcelableExtra("wifiInfo");
        initViews();

        onlyResetPassword = getIntent().getBooleanExtra("onlyResetPassword", false);
        // The reset-password flow skips the countdown and sends one delayed message, whose handler
        // opens the Wi-Fi settings.
        if (onlyResetPassword) {
            messageHandler.sendEmptyMessageDelayed(MSG_CHECK_WIFI, CHECK_DELAY_MS);
        } else {
            startCountDown();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending message and cancelling the timer keeps neither from starting
        // activities after this one is destroyed.
        super.onDestroy();
        messageHandler.removeMessages(MSG_CHECK_WIFI);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (wifiInfo != null) {
            // Only a return from the settings screen schedules a check; the first resume after
            // init does not.
            if (openedWifiSettings) {
                messageHandler.removeMessages(MSG_CHECK_WIFI);
                messageHandler.sendEmptyMessageDelayed(MSG_CHECK_WIFI, CHECK_DELAY_MS);
            }
        }
    }

    /**
     * Uses wifiManager, which is set on the first countdown tick; this class calls it only from
     * checkWifiConnection, after that point.
     */
    public boolean isConnectedTo(String networkSSID) {
        android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return false;
        }
        SupplicantState state = wifiInfo.getSupplicantState();
        // Any state from authentication onward counts as being on the network
        switch (state) {
            case AUTHENTICATING:
            case ASSOCIATING:
            case ASSOCIATED:
            case FOUR_WAY_HANDSHAKE:
            case GROUP_HANDSHAKE:
            case COMPLETED:
                String currentSSID = wifiInfo.getSSID();
                // The reported SSID arrives quoted, e.g. "Home", and becomes Home before being
                // compared with the plain target SSID.
                currentSSID = currentSSID.replace(STR_QUOTE, "");
                return currentSSID.equals(networkSSID);

            default:
                return false;
        }

    }

    @Override
    protected void setStatusBar(int color, boolean fullscreen, boolean lightMode) {
        // Ignores the color and fullscreen arguments, always using the theme color without
        // fullscreen.
        super.setStatusBar(R.color.theme_color, false, lightMode);
    }

    public void enableWifi() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }
}
