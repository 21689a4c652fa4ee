/*
 * Shows a "Wi-Fi setting succeeded" screen and tries to move the phone onto the Wi-Fi network
 * whose SSID and password arrive in the "wifiInfo" intent extra. In normal mode, init starts a
 * 15-second countdown whose one-second ticks call connectToWifi. That method adds and enables a
 * WPA-PSK configuration until the supplicant reports the target SSID, then cancels the timer and
 * posts a delayed MSG_CHECK_WIFI. When the countdown runs out, system Wi-Fi settings open, and
 * onResume posts the same check on return. The handler then either opens the connected-success
 * screen or shows an error with a button back to settings; in onlyResetPassword mode the first
 * check just opens settings.
 */
package com.huawei.netopen.module.registeredusers.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.wifi.SupplicantState;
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

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.WifiHelper;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.registeredusers.R;

import java.util.Locale;

import androidx.annotation.NonNull;

public class OnlySettingWifiSuccessVtActivity extends UIActivity
{
    private static final String TAG = OnlySettingWifiSuccessVtActivity.class.getSimpleName();
    
    /**
     * With the one-second interval below, connectToWifi runs about 15 times before onFinish opens
     * the settings screen.
     */
    private static final long COUNT_DOWN_MILLIS = 15000;
    
    private static final long COUNT_DOWN_INTERVAL_MILLIS = 1000;
    
    /**
     * Delay before a posted check is handled, so the connection can settle before the current SSID
     * is compared.
     */
    private static final int MESSAGE_DELAY_MILLIS = 3000;
    
    private CountDownTimer countDownTimer;
    
    private LinearLayout bottomLayout;
    
    private TextView subTitleView;
    
    private WifiInfo wifiInfo;
    
    private TextView descriptionView;
    
    /**
     * Set whenever the settings screen is launched so onResume re-checks the connection; cleared
     * after a failed check.
     */
    private boolean jumpedToSettings;
    
    private WifiManager wifiManager;
    
    /**
     * The handler ignores msg.what, but every post uses this code so removeMessages can drop a
     * pending check before a new one is queued.
     */
    private static final int MSG_CHECK_WIFI = 49;
    
    private int networkId;
    
    /**
     * Read from the intent; when true, no connection is attempted and the first handled check
     * opens settings instead of comparing SSIDs.
     */
    private boolean onlyResetPassword;
    
    @NonNull
    private android.net.wifi.WifiConfiguration createWifiConfiguration(final String ssid,
        final String preSharedKey,
        final boolean append)
    {
        // Builds a WPA-PSK configuration that accepts both TKIP and CCMP ciphers with open
        // authentication, marked hidden and enabled.
        WifiConfiguration conf = new WifiConfiguration();
        // 清除WifiConfiguration的属性
        conf.allowedKeyManagement.clear();
        conf.allowedAuthAlgorithms.clear();
        conf.allowedGroupCiphers.clear();
        conf.allowedProtocols.clear();
        conf.allowedPairwiseCiphers.clear();
        // WifiConfiguration treats quoted values as plain text, so with append true an SSID of
        // MyNet is stored as "MyNet" with the quotes; otherwise both values are stored exactly as
        // passed.
        if (append)
        {
            // 前后加双引号
            conf.SSID = "\"" + ssid + "\"";
            conf.preSharedKey = "\"" + preSharedKey + "\"";
        }
        else
        {
            conf.SSID = ssid;
            conf.preSharedKey = preSharedKey;
        }
        // A hidden network is probed for by name, so it can be joined even when the access point
        // does not broadcast its SSID.
        conf.hiddenSSID = true;
        conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        conf.status = WifiConfiguration.Status.ENABLED;
        conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        return conf;
    }
    
    private void showConnectError()
    {
        // Swaps the subtitle for the bottom layout holding the settings button, and fills the
        // error text with the target SSID.
        this.subTitleView.setVisibility(View.GONE);
        this.bottomLayout.setVisibility(View.VISIBLE);
        this.descriptionView.setText(String.format(Locale.ROOT,
            getString(R.string.only_setting_wifi_connect_error),
            wifiInfo.getSsid()));
    }
    
    private void initViews()
    {
        ((ImageView) findViewById(com.huawei.netopen.common.R.id.iv_top_left)).setOnClickListener(view -> finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
            .setText(com.huawei.netopen.common.R.string.wifi_setting_succeed);
        subTitleView = findViewById(R.id.tv_sub_title);
        TextView nextView = findViewById(R.id.tv_next);
        bottomLayout = findViewById(R.id.ll_bottom);
        descriptionView = findViewById(R.id.tv_description);
        // Opening settings from this button sets jumpedToSettings, so returning to this screen
        // triggers another check.
        nextView.setOnClickListener(view -> openWifiSettings());
    }
    
    private void startCountDown()
    {
        // Only one timer is created; the field is cleared on success, on finish and on destroy.
        if (countDownTimer == null)
        {
            countDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, COUNT_DOWN_INTERVAL_MILLIS)
            {
                @Override
                public void onFinish()
                {
                    if (countDownTimer != null)
                    {
                        countDownTimer = null;
                    }
                    // Reached only if no tick found the target network connected within 15
                    // seconds.
                    openWifiSettings();
                }
                
                @Override
                public void onTick(long arg0)
                {
                    // Each tick retries the whole attempt, so addNetwork and enableNetwork run
                    // again every second until the target is detected or time runs out.
                    connectToWifi();
                }
            }.start();
        }
    }
    
    private void connectToWifi()
    {
        // The WifiManager comes from the application context on the first attempt, and Wi-Fi is
        // switched on only at that point; the result of ensureWifiEnabled is not checked.
        if (wifiManager == null)
        {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            ensureWifiEnabled();
        }
        //判断当前是否连接到指定WiFi
        if (wifiInfo != null)
        {
            // isConnectedTo also counts association and handshake states, so this can fire before
            // authentication ends; the delayed check then compares the actual SSID.
            if (isConnectedTo(wifiInfo.getSsid()))
            {
                if (countDownTimer != null)
                {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // Removing before sending keeps a single pending check even if this branch runs
                // again.
                handler.removeMessages(MSG_CHECK_WIFI);
                handler.sendEmptyMessageDelayed(MSG_CHECK_WIFI, MESSAGE_DELAY_MILLIS);
            }
            else
            {
                // addNetwork returns -1 when the framework rejects the configuration;
                // enableNetwork with true asks to connect to it while disabling the others.
                networkId = wifiManager.addNetwork(createWifiConfiguration(wifiInfo.getSsid(),
                    wifiInfo.getPassword(),
                    true));
                wifiManager.enableNetwork(networkId, true);
            }
        }
    }
    
    /**
     * 跳转连接成功页
     */
    private void navigateToConnectSuccess()
    {
        startActivity(new Intent(this, OnlyConnectWifiSuccessVtActivity.class));
        // Finishing keeps the back button from returning to this screen.
        finish();
    }
    
    private void openWifiSettings()
    {
        // The flag is set before launching, so it stays set even when no settings activity exists
        // and the launch below fails.
        jumpedToSettings = true;
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        try
        {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            Logger.error(TAG, "ActivityNotFoundException ", e);
        }
    }
    
    public boolean ensureWifiEnabled()
    {
        if (!wifiManager.isWifiEnabled())
        {
            // Returns whatever the framework reports for the enable request, false when it is
            // refused.
            return wifiManager.setWifiEnabled(true);
        }
        return true;
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_only_setting_wifi_success;
    }
    
    private final Handler handler = new Handler()
    {
        
        @Override
        public void handleMessage(final Message msg)
        {
            super.handleMessage(msg);
            // In reset mode the first message only opens settings and clears the flag, so the
            // check posted on return compares SSIDs normally.
            if (onlyResetPassword)
            {
                openWifiSettings();
                onlyResetPassword = false;
                return;
            }
            // Compares the target SSID with the value WifiHelper.getFormatWifiSsid returns for
            // this activity; a match means the phone is on the new network.
            if (wifiInfo != null
                && wifiInfo.getSsid().equals(WifiHelper.getFormatWifiSsid(OnlySettingWifiSuccessVtActivity.this)))
            {
                navigateToConnectSuccess();
            }
            else
            {
                // Clearing the flag stops onResume from re-checking until the user opens settings
                // again through the button.
                jumpedToSettings = false;
                showConnectError();
            }
        }
    };
    
    @Override
    protected void init(final Bundle savedInstanceState)
    {
        setSwipeBackEnable(false);
        // Records "install_ap" as the current registration step in shared preferences.
        AppSharedPreferences.setString(RestUtil.Params.getRegisterStepKey(), "install_ap");
        wifiInfo = getIntent().getParcelableExtra("wifiInfo");
        initViews();
        onlyResetPassword = getIntent().getBooleanExtra("onlyResetPassword", false);
        if (onlyResetPassword)
        {
            // Reset mode skips the countdown; after three seconds the handler opens settings.
            handler.sendEmptyMessageDelayed(MSG_CHECK_WIFI, MESSAGE_DELAY_MILLIS);
            return;
        }
        startCountDown();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Drops the pending check and the timer so neither can navigate or open settings after the
        // activity is gone.
        handler.removeMessages(MSG_CHECK_WIFI);
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-check only when returning from the settings screen that this activity opened.
        if (wifiInfo != null && jumpedToSettings)
        {
            handler.removeMessages(MSG_CHECK_WIFI);
            handler.sendEmptyMessageDelayed(MSG_CHECK_WIFI, MESSAGE_DELAY_MILLIS);
        }
    }
    
    @Override
    protected void setStatusBar(final int color, final boolean isDark, final boolean usePadding)
    {
        // The requested color and dark flag are replaced by the gray background color and a
        // non-dark bar.
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, false, usePadding);
    }
    
    /**
     * Judges whether the device is connected or connecting to the network with the given SSID.
     *
     * @param targetSsid targetSsid
     * @return true means connected
     */
    public boolean isConnectedTo(final String targetSsid)
    {
        // The caller must have set wifiManager first; connectToWifi does this before its first
        // call here.
        android.net.wifi.WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null)
        {
            return false;
        }
        SupplicantState supplicantState = info.getSupplicantState();
        // All the listed states fall through to one SSID comparison, so connecting and handshaking
        // count as connected.
        switch (supplicantState)
        {
            case COMPLETED:
                // Auth procedure completed! Actually connected
            case ASSOCIATED:
                // The device is talking to the gateway via access point right now. But is
                // authentication is possible or not(successfully or not) is still unknown.
            case ASSOCIATING:
                // The device is establishing a connection to the access point
            case AUTHENTICATING:
                // The device is authenticating with the access point (for wireless connection). But authentication
                // could fail or succeed
            case FOUR_WAY_HANDSHAKE:
                // As part of authentication procedure for wpa2-psk, 4-way key handshake happens before
                // the supplicant reaches COMPLETED state (i.e authentication is completed)
            case GROUP_HANDSHAKE:
                // As part of authentication procedure for wpa2-psk, 2-way group key handshake happens before
                // the supplicant reaches COMPLETED state (i.e authentication is completed)
                String ssid = info.getSSID().replace("\"", "");
                // Quotes are stripped from the reported SSID first, so a reported "MyNet" in
                // quotes matches MyNet; the comparison is case-sensitive.
                return ssid.equals(targetSsid);
            default:
                // Any other state, such as DISCONNECTED or SCANNING, counts as not connected.
                return false;
        }
    }
}
