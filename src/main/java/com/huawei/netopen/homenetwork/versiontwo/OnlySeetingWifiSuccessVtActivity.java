/*
 * Joins the phone to the Wi-Fi network given in the wifiInfo extra, confirms the connection, then
 * moves to OnlyConnectWifiSuccessVtActivity. Unless onlyResetPassword is set, a 15 second
 * countdown calls tryConnectNetwork about once a second. That method turns Wi-Fi on, adds and
 * enables a WPA-PSK configuration, and once the phone is on the target SSID stops the timer and
 * posts a delayed check to the handler. When the countdown runs out, or when onlyResetPassword is
 * set, the system Wi-Fi settings open instead, and the resume after that posts the same check. The
 * check opens the success page if the current SSID matches; otherwise it shows an error naming the
 * expected network.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import com.huawei.netopen.module.registeredusers.activity.OnlyConnectWifiSuccessVtActivity;
import unnamed.WifiSettingHelper;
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
import com.huawei.netopen.homenetwork.common.utils.JsonUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

public class OnlySeetingWifiSuccessVtActivity extends UIActivity {
    /**
     * Total time the connect loop runs before giving up and opening Wi-Fi settings.
     */
    private static final long TIMEOUT_MS = 15000L;

    /**
     * Interval between connect attempts in the countdown.
     */
    private static final long TICK_INTERVAL_MS = 1000L;

    private TextView subTitleView;

    private TextView nextButton;

    private WifiInfo wifiInfo;

    private android.net.wifi.WifiInfo connectionInfo;

    private WifiManager wifiManager;

    private CountDownTimer countDownTimer;

    private LinearLayout bottomLayout;

    private TextView descriptionView;

    private int networkId;

    private ImageView cancelButton;

    /**
     * Read from the intent in initView. When true, the first handler message only opens Wi-Fi
     * settings and then clears the flag, so later messages run the SSID check.
     */
    private boolean onlyResetPassword;

    /**
     * Set whenever Wi-Fi settings are opened, so onResume knows to schedule the SSID check. It is
     * cleared when that check fails, so a later resume repeats the check only after another visit
     * to settings.
     */
    private boolean settingsOpened;

    /**
     * Every message runs the same logic whatever its what value; every sender posts 49 after 3
     * seconds.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (onlyResetPassword) {
                openWifiSettings();
                onlyResetPassword = false;
                return;
            }
            // Compares the expected SSID with the current one after stripping quotes; a match goes
            // to the success page, and anything else shows the error view.
            if (wifiInfo != null && wifiInfo.getSsid().equals(WifiSettingHelper.getCurrentSsid(OnlySeetingWifiSuccessVtActivity.this).replace("\"", ""))) {
                goToSuccessPage();
            } else {
                settingsOpened = false;
                playExitAnimation();
            }
        }
    };

    @NonNull
    private WifiConfiguration createWifiConfiguration(String ssid, String password, boolean isSsidHidden) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();

        if (isSsidHidden) {
            wifiConfig.SSID = "\"" + ssid + "\"";
            wifiConfig.preSharedKey = "\"" + password + "\"";
        } else {
            wifiConfig.SSID = ssid;
            wifiConfig.preSharedKey = password;
        }

        // hiddenSSID is set whatever the flag, and both TKIP and CCMP ciphers are allowed under
        // WPA-PSK.
        wifiConfig.hiddenSSID = true;
        wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

        wifiConfig.status = WifiConfiguration.Status.ENABLED;

        return wifiConfig;
    }

    private void onNextClick(View view) {
        openWifiSettings();
    }

    private void onCancelClick(View view) {
        finish();
    }

    private void playEnterAnimation() {
        cancelButton = findViewById(R.id.iv_cancle);
        cancelButton.setOnClickListener(view -> onCancelClick(view));
        subTitleView = findViewById(R.id.tv_sub_title);
        nextButton = findViewById(R.id.tv_next);
        bottomLayout = findViewById(R.id.ll_bottom);
        descriptionView = findViewById(R.id.tv_description);
        nextButton.setOnClickListener(view -> onNextClick(view));
    }

    /**
     * Hides the subtitle, shows the bottom bar and puts the expected SSID into the error text.
     */
    private void playExitAnimation() {
        subTitleView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        String msg = String.format(getString(R.string.only_setting_wifi_connect_error), wifiInfo.getSsid());
        descriptionView.setText(msg);

    }

    private void restartApp() {
        // Starts the countdown only when none exists; onFinish and a successful connection both
        // clear the field so a new one can start.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(TIMEOUT_MS, TICK_INTERVAL_MS) {
                @Override
                public void onFinish() {
                    if (countDownTimer != null) {
                        countDownTimer = null;
                    }
                    openWifiSettings();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    tryConnectNetwork();
                }
            };
            countDownTimer.start();
        }
    }

    private void openWifiSettings() {
        // The flag is set before leaving, so the resume on return posts the SSID check.
        settingsOpened = true;
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    private void goToSuccessPage() {
        Intent successIntent = new Intent(this, OnlyConnectWifiSuccessVtActivity.class);
        startActivity(successIntent);
        finish();
    }


    private void tryConnectNetwork() {
        // WifiManager is fetched on the first tick, and Wi-Fi is switched on at that point if it
        // is off.
        if (wifiManager == null) {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            fixScreenOrientation();
        }
        if (wifiInfo != null) {
            // Once the phone is on the target network, the countdown is stopped so onFinish does
            // not open settings, and the SSID check runs after 3 seconds.
            if (isConnectedTo(wifiInfo.getSsid())) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                handler.sendEmptyMessageDelayed(49, 3000L);
            } else {
                // Otherwise each tick adds the configuration again and asks the system to enable
                // it and attempt to connect.
                networkId = wifiManager.addNetwork(createWifiConfiguration(wifiInfo.getSsid(), wifiInfo.getPassword(), true));
                wifiManager.enableNetwork(networkId, true);
            }
        }
    }

    @Override
    protected void applyStatusBar(int color, boolean fullscreen, boolean needResetImmersiveMode) {
        super.applyStatusBar(R.color.theme_color, false, needResetImmersiveMode);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleBarVisible(false);
        // Records the install type as install_ap in preferences.
        PreferenceStore.putString(JsonUtils.Keys.INSTALL_TYPE, "install_ap");
        wifiInfo = getIntent().getParcelableExtra("wifiInfo");
        playEnterAnimation();
        onlyResetPassword = getIntent().getBooleanExtra("onlyResetPassword", false);
        if (onlyResetPassword) {
            // In password-reset mode no connection is attempted; the handler opens Wi-Fi settings
            // after 3 seconds.
            handler.sendEmptyMessageDelayed(49, 3000L);
            return;
        }
        restartApp();
    }

    /**
     * Relies on wifiManager having been set, which tryConnectNetwork does before calling this. The
     * states from authenticating through completed count as connected when the SSID, with quotes
     * stripped, equals the given one; any other state, or no connection info, gives false.
     */
    public boolean isConnectedTo(String ssid) {
        connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo == null) {
            return false;
        }
        switch (connectionInfo.getSupplicantState()) {
            case AUTHENTICATING:
            case ASSOCIATING:
            case ASSOCIATED:
            case FOUR_WAY_HANDSHAKE:
            case GROUP_HANDSHAKE:
            case COMPLETED:
                return connectionInfo.getSSID().replace("\"", "").equals(ssid);
            default:
                return false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_setting_wifi_success;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer and clearing the handler keep ticks and delayed checks from running
        // after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a resume that follows an opened settings screen schedules the SSID check.
        if (wifiInfo != null && settingsOpened) {
            handler.sendEmptyMessageDelayed(49, 3000L);
        }
    }

    public boolean fixScreenOrientation() {
        // Returns true when Wi-Fi is already on; otherwise returns the result of asking the system
        // to turn it on.
        boolean enabled = wifiManager.isWifiEnabled();
        if (!enabled) {
            return wifiManager.setWifiEnabled(true);
        } else {
            return enabled;
        }
    }
}
