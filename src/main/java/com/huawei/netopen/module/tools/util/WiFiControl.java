/*
 * Manages Wi-Fi for an Android activity: it switches the radio on, reads scan results, maps signal
 * strength to icons and joins a chosen network. One shared instance comes from getInstance, which
 * also stores the latest activity for context, permission prompts and toasts. connect first checks
 * whether the target BSSID is already joined. It then tries a saved configuration with a polling
 * timer, and on failure falls back to connectToNetwork, which uses a network specifier on Android
 * 10 and later or an added WifiConfiguration on older versions. Results reach the caller as
 * Handler messages: 0 for success, -1 for failure.
 */
package com.huawei.netopen.module.tools.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;

import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.module.tools.R;

import java.util.LinkedList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import unnamed.ReportEventDispatcher;
import unnamed.StateChangeListener;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import unnamed.PermissionRequester;

public class WiFiControl extends StateChangeListener {
    /**
     * Handler message code for success; failure paths send -1 directly.
     */
    public static final int STATUS_OK = 0;

    private static final String logTag = "WiFiControl";

    /**
     * Upper bound for the saved-network attempt; the connection is polled every
     * checkIntervalMillis, so roughly ten checks fit in the 30 s.
     */
    private static final long connectTimeoutMillis = 30 * 1000;

    private static final long checkIntervalMillis = 3 * 1000;

    // WIFI弱信号阈值
    private static final int WEAK_RSSI_THRESHOLD = -72;

    // WIFI中等信号阈值
    private static final int MEDIUM_RSSI_THRESHOLD = -66;

    private static final String QUOTE = "\"";

    /**
     * Both statics live for the process; activity is replaced on every getInstance call, even when
     * the instance already exists.
     */
    @SuppressLint("StaticFieldLeak")
    private static WiFiControl instance;

    @SuppressLint("StaticFieldLeak")
    private static Activity activity;

    private final WifiManager wifiManager;

    /**
     * Assigned only in connectWithSpecifier, before networkCallback is set, so
     * releaseNetworkCallback never reaches it while it is still null.
     */
    private ConnectivityManager connectivityManager;

    private ConnectivityManager.NetworkCallback networkCallback;

    private CountDownTimer timeoutTimer;

    /**
     * Makes the timer report at most once per run: cancelConnectTimer and onFinish set it true,
     * and startConnectTimer clears it just before starting.
     */
    private boolean connectFinished;

    /**
     * Reads the static activity, so getInstance must store it before calling this constructor, as
     * it does.
     */
    private WiFiControl() {
        wifiManager =
                (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        enableWifi();
    }

    /**
     * Rejects a null activity before storing it, so the constructor always has a context to read.
     */
    public static synchronized WiFiControl getInstance(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity Is Null Object.");
        }
        WiFiControl.activity = activity;
        if (instance == null) {
            instance = new WiFiControl();
        }
        return instance;
    }

    /**
     * Treats a name and its double-quoted form as equal. Example: target "Home" and compare
     * "\"Home\"" differ, so the shorter one "Home" is wrapped as "\"Home\"", which equals the
     * longer, giving true.
     */
    private boolean isSsidEqual(String target, String compare) {
        if (target.equals(compare)) {
            return true;
        }

        String src = target;
        String dest = compare;
        if (target.length() > compare.length()) {
            src = compare;
            dest = target;
        }

        String quota = QUOTE + src + QUOTE;
        return quota.equals(dest);
    }

    /**
     * Maps RSSI in dBm to one of three bar icons. For example, -80 is below -72 and gives wifi4_2;
     * -70 and -66 fall between the thresholds and give wifi4_3; -50 gives wifi4_4.
     */
    public int getSignalLevelIcon(long rssi) {
        int resId;
        if (rssi < WEAK_RSSI_THRESHOLD) {
            resId = com.huawei.netopen.common.R.drawable.wifi4_2;
        } else if (rssi <= MEDIUM_RSSI_THRESHOLD) {
            resId = com.huawei.netopen.common.R.drawable.wifi4_3;
        } else {
            resId = com.huawei.netopen.common.R.drawable.wifi4_4;
        }
        return resId;
    }

    /**
     * Null scanResult is only logged and the handler gets no message. When the same BSSID is
     * already fully connected, 0 is sent at once. Otherwise connectWifi runs, and a false result
     * falls back to connectToNetwork with the supplied password.
     */
    public void connect(final ScanResult scanResult, final char[] psd, final Handler handler) {
        if (null != scanResult) {
            // Copies the scan list. getScanResults may also prompt for the location permission.
            List<ScanResult> scanResults = new LinkedList<>(getScanResults());
            ScanResult connectedResult = findConnectedResult(scanResults);
            if (connectedResult != null
                    && connectedResult.BSSID.equals(scanResult.BSSID)) {
                handler.sendEmptyMessage(0);
                return;
            }
            connectWifi(
                    scanResult,
                    isConnectSuccess -> {
                        if (isConnectSuccess) {
                            handler.sendEmptyMessage(STATUS_OK);
                        } else {
                            // The fallback passes no extra network callback, so only the handler
                            // hears the outcome.
                            connectToNetwork(
                                    scanResult.SSID, psd, getCapability(scanResult.capabilities), null, handler);
                        }
                    },
                    handler);
        } else {
            Logger.error(logTag, "Scan wifi result is null");
        }
    }

    /**
     * If Wi-Fi is off, it only tries to enable it and returns without calling the callback or the
     * handler. A saved, non-disabled configuration goes through the timer. An open network is
     * joined directly with an empty password and skips the callback. A secured network with no
     * saved entry reports false, so connect retries with the password.
     */
    private void connectWifi(
            ScanResult scanResult, ConnectCallback connectCallback, Handler handler) {
        if (!wifiManager.isWifiEnabled()) {
            Logger.info(logTag, "Start wifi enable %s", enableWifi());
            return;
        } else if (scanResult == null) {
            Logger.info(logTag, "connectWifi No Found");
            return;
        }
        String targetSsid = scanResult.SSID;
        WifiConfiguration configuration = findConfiguredNetwork(targetSsid);
        if (configuration != null && configuration.status != WifiConfiguration.Status.DISABLED) {
            Logger.info(logTag, "History Wifi Connect");
            startConnectTimer(targetSsid, configuration, connectCallback);
            return;
        }
        WifiCapability wifiCapability = getCapability(scanResult.capabilities);
        if (wifiCapability == WifiCapability.WIFI_CIPHER_NO_PASS) {
            connectToNetwork(targetSsid, new char[]{}, wifiCapability, null, handler);
        } else {
            Logger.info(logTag, "Need psd Connect Wifi");
            connectCallback.onConnectResult(false);
        }
    }

    /**
     * connectFinished is set before cancelling, so a tick or finish already queued for the old
     * timer stays silent.
     */
    private void cancelConnectTimer() {
        connectFinished = true;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Stops any earlier timer, then asks WifiManager to enable the saved network and try to
     * connect. If enableNetwork is refused, failure is reported immediately and no timer starts.
     */
    private void startConnectTimer(
            String targetSsid, WifiConfiguration configuration, ConnectCallback connectCallback) {
        cancelConnectTimer();
        if (!wifiManager.enableNetwork(configuration.networkId, true)) {
            connectCallback.onConnectResult(false);
            return;
        }
        timeoutTimer =
                new CountDownTimer(connectTimeoutMillis, checkIntervalMillis) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Success needs an active Wi-Fi link whose current SSID matches the target
                        // in plain or quoted form. It is reported once, then the timer is
                        // cancelled.
                        if (!connectFinished && NetworkUtils.isWifiConnect(activity.getApplicationContext())
                                && isSsidEqual(targetSsid, wifiManager.getConnectionInfo().getSSID())) {
                            connectCallback.onConnectResult(true);
                            cancelConnectTimer();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (!connectFinished) {
                            connectFinished = true;
                            connectCallback.onConnectResult(false);
                        }
                    }
                };
        // Must follow the cancelConnectTimer call above, which set the flag true; without this
        // reset every tick would be ignored and nothing would be reported.
        connectFinished = false;
        timeoutTimer.start();
    }

    /**
     * Unbinds the process before unregistering, so traffic falls back to the default network. Does
     * nothing when no request is outstanding.
     */
    public void releaseNetworkCallback() {
        if (networkCallback != null) {
            connectivityManager.bindProcessToNetwork(null);
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    /**
     * Fires only after onAvailable registered this object. It unregisters itself and drops the
     * network binding.
     */
    @Override
    public void onStateChanged() {
        ReportEventDispatcher.getInstance().unregister(this);
        releaseNetworkCallback();
    }

    /**
     * Releases any earlier request first, so at most one network callback is held. capability is
     * used only on the legacy path, and the extra networkCallback only on Android 10 and later.
     */
    public void connectToNetwork(
            String ssid,
            char[] psd,
            WifiCapability capability,
            ConnectivityManager.NetworkCallback networkCallback,
            Handler handler) {
        releaseNetworkCallback();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connectWithSpecifier(ssid, psd, networkCallback, handler);
        } else {
            connectLegacy(ssid, psd, capability, handler);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void connectWithSpecifier(
            String targetSsid,
            char[] psd,
            ConnectivityManager.NetworkCallback networkCallback,
            Handler handler) {
        // A non-empty password is built as a WPA2 passphrase; an empty one requests an open network.
        WifiNetworkSpecifier.Builder specifierBuilder = new WifiNetworkSpecifier.Builder().setSsid(targetSsid);
        if (psd.length > 0) {
            specifierBuilder.setWpa2Passphrase(String.valueOf(psd));
        }
        WifiNetworkSpecifier specifier = specifierBuilder.build();
        // The password array is wiped once the specifier has been built from its String copy.
        SafeCleanPwdUtil.clearPwdChars(psd);

        // Dropping the INTERNET capability lets a Wi-Fi network without internet access still
        // satisfy the request.
        NetworkRequest request =
                new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .setNetworkSpecifier(specifier)
                        .build();

        connectivityManager =
                (ConnectivityManager)
                        activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Inside this anonymous class, networkCallback names the caller's optional callback
        // parameter; the field keeps the wrapper so it can be unregistered.
        this.networkCallback =
                new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(@NonNull Network network) {
                        // Registers for state changes before binding, so a later onStateChanged
                        // undoes the binding.
                        ReportEventDispatcher.getInstance().register(WiFiControl.this);
                        connectivityManager.bindProcessToNetwork(network);
                        super.onAvailable(network);
                        if (null != handler) {
                            handler.sendEmptyMessage(0);
                        }
                        if (null != networkCallback) {
                            networkCallback.onAvailable(network);
                        }
                    }

                    @Override
                    public void onUnavailable() {
                        Logger.warn(logTag, "Network onUnavailable");
                        super.onUnavailable();
                        if (null != handler) {
                            handler.sendEmptyMessage(-1);
                        }
                        if (null != networkCallback) {
                            networkCallback.onUnavailable();
                        }
                    }
                };
        connectivityManager.requestNetwork(request, this.networkCallback);
    }

    /**
     * A null handler returns before any configuration is built. addNetwork yields -1 when it
     * fails, and enableNetwork then refuses it, so that case takes the failure branch with -1 and
     * a toast.
     */
    private void connectLegacy(
            String targetSsid, char[] psd, WifiCapability capability, Handler handler) {
        if (handler == null) {
            Logger.error(logTag, "handler is null");
            return;
        }
        WifiConfiguration wifiConfiguration =
                createWifiConfiguration(targetSsid, psd, capability);

        if (wifiManager.enableNetwork(wifiManager.addNetwork(wifiConfiguration), true)) {
            Logger.info(logTag, "Checking wifi psd, Start Connect:true");
            handler.sendEmptyMessage(STATUS_OK);
        } else {
            Logger.info(logTag, "Create Wifi Connect fail");
            handler.sendEmptyMessage(-1);
            ToastUtil.show(activity, R.string.provisoning_network_fail);
        }
    }

    /**
     * Builds a fresh configuration. Any saved entry with the same SSID is disabled, removed and
     * saved away first, so the new one takes its place. The SSID is quoted as WifiConfiguration
     * expects. Each of the three capabilities sets its own key management, and the password is
     * wiped right after it is copied into a quoted string.
     */
    @SuppressLint("MissingPermission")
    private WifiConfiguration createWifiConfiguration(
            String targetSsid, char[] psd, WifiCapability capability) {
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.SSID = QUOTE + targetSsid + QUOTE;
        WifiConfiguration tempConfig = findConfiguredNetwork(targetSsid);
        if (tempConfig != null) {
            boolean success1 = wifiManager.disableNetwork(tempConfig.networkId);
            boolean success2 = wifiManager.removeNetwork(tempConfig.networkId);
            boolean success3 = wifiManager.saveConfiguration();
            Logger.debug(
                    logTag,
                    "clear wifi config isDisable %s, isRemove %s, isSave %s",
                    success1,
                    success2,
                    success3);
        }
        if (capability == WifiCapability.WIFI_CIPHER_NO_PASS) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (capability == WifiCapability.WIFI_CIPHER_WEP) {
            // WEP uses key slot 0 and allows both open and shared authentication.
            config.hiddenSSID = true;
            config.wepKeys[0] = QUOTE + String.valueOf(psd) + QUOTE;
            SafeCleanPwdUtil.clearPwdChars(psd);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        } else if (capability == WifiCapability.WIFI_CIPHER_WPA) {
            config.preSharedKey = QUOTE + String.valueOf(psd) + QUOTE;
            SafeCleanPwdUtil.clearPwdChars(psd);
            config.hiddenSSID = true;
            // WPA-PSK allows both TKIP and CCMP, so WPA and WPA2 access points both match.
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            // For WPA2
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            config.status = WifiConfiguration.Status.ENABLED;
        }

        return config;
    }

    /**
     * Compares with quotes stripped and returns the first matching saved entry. A null list from
     * WifiManager gives null.
     */
    @SuppressLint("MissingPermission")
    private WifiConfiguration findConfiguredNetwork(String targetSsid) {
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations == null) {
            return null;
        }
        for (WifiConfiguration configuration : configurations) {
            if (configuration.SSID.replace(QUOTE, "").equals(targetSsid)) {
                return configuration;
            }
        }
        return null;
    }

    /**
     * WEP is checked before PSK. Example: "[WPA2-PSK-CCMP][ESS]" gives WIFI_CIPHER_WPA, while
     * "[WPS][ESS]" and any string without WEP or PSK give WIFI_CIPHER_NO_PASS.
     */
    public WifiCapability getCapability(String scanCapabilities) {
        if (scanCapabilities.contains("WEP")) {
            return WifiCapability.WIFI_CIPHER_WEP;
        } else if (scanCapabilities.contains("PSK")) {
            return WifiCapability.WIFI_CIPHER_WPA;
        } else if (scanCapabilities.contains("WPS")) {
            return WifiCapability.WIFI_CIPHER_NO_PASS;
        }
        return WifiCapability.WIFI_CIPHER_NO_PASS;
    }

    /**
     * Matches on the current BSSID and requires the supplicant to be COMPLETED, so a network that
     * is still associating is not counted. It returns the first match in list order.
     */
    public ScanResult findConnectedResult(List<ScanResult> scanResults) {
        for (ScanResult tempScanResult : scanResults) {
            if (tempScanResult.BSSID.equals(wifiManager.getConnectionInfo().getBSSID())) {
                if (wifiManager.getConnectionInfo().getSupplicantState().equals(SupplicantState.COMPLETED)) {
                    return tempScanResult;
                }
            }
        }
        return null;
    }

    /**
     * The order of targetSsIds sets priority, not the scan order. Example: for targets ["A","B"]
     * and scan results [B, A], the first target "A" is searched first, so A is returned. Null
     * entries in the target list are skipped.
     */
    public ScanResult findScanResult(List<String> targetSsIds) {
        if (targetSsIds != null && !targetSsIds.isEmpty()) {
            List<ScanResult> scanResults = new LinkedList<>(getScanResults());
            for (String ssid : targetSsIds) {
                for (ScanResult scanResult : scanResults) {
                    if (ssid != null && ssid.equals(scanResult.SSID)) {
                        return scanResult;
                    }
                }
            }
        } else {
            Logger.error(logTag, "Scan wifi ssid is empty");
            return null;
        }
        Logger.error(logTag, "scan wifi is not found");
        return null;
    }

    /**
     * Returns null with an error log when no manager is present; otherwise returns WifiManager's
     * DHCP details for the Wi-Fi link.
     */
    public DhcpInfo getDhcpInfo() {
        if (wifiManager == null) {
            Logger.error(logTag, "WiFiManager Is Null.");
            return null;
        }
        return wifiManager.getDhcpInfo();
    }

    /**
     * Without fine location access it asks for it with request code 0 but still returns the
     * current list, which may be empty. The request is asynchronous, so a grant only helps later
     * calls.
     */
    public List<ScanResult> getScanResults() {
        if (ContextCompat.checkSelfPermission(
                activity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    0);
            Logger.error(logTag, "GetWifiList is empty");
        }
        return wifiManager.getScanResults();
    }

    /**
     * Calls setWifiEnabled only when the radio is off, and returns true if it is already on.
     */
    public final boolean enableWifi() {
        return wifiManager.isWifiEnabled() || wifiManager.setWifiEnabled(true);
    }

    public enum WifiCapability {
        WIFI_CIPHER_WEP,
        WIFI_CIPHER_WPA,
        WIFI_CIPHER_NO_PASS
    }

    /**
     * Reports the outcome of the saved-network attempt to connect, where false triggers the
     * password fallback.
     */
    public interface ConnectCallback {
        void onConnectResult(boolean isSuccess);
    }
}
