/*
 * Connects the device to a Wi-Fi access point picked from scan results, using a saved
 * configuration when one exists, otherwise a WifiNetworkSpecifier request on Android Q and later,
 * or an added WifiConfiguration on older releases. One shared instance is bound to whichever
 * activity last called getInstance, and that activity's application context supplies the system
 * services. Outcomes reach callers as Handler messages (0 for success, -1 for failure) or through
 * ConnectCallback. The polling timer and its cancelled flag are shared between
 * enableNetworkAndWait and cancelTimer. The registered network callback and connectivityManager
 * are shared between connectWithSpecifier, releaseNetworkCallback and onDestroy.
 */
package com.huawei.netopen.homenetwork.login.registerv6.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import unnamed.GatewayNetworkUtils;
import com.huawei.netopen.homenetwork.main.NetworkBindingManager;
import com.huawei.netopen.homenetwork.main.WifiControlBase;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Wi-Fi connection control.
 */
public class WiFiControl extends WifiControlBase {

    private static final String TAG = "WiFiControl";

    /**
     * Wraps the shorter SSID in ssidMatches so a bare name can match the quoted form the system
     * reports.
     */
    private static final String QUOTE = "\"";

    /**
     * RSSI thresholds in dBm for getWifiSignalIcon: below -72 is weak, -72 to -66 is medium, above
     * -66 is strong.
     */
    private static final int WEAK_SIGNAL_RSSI = -72;

    private static final int MEDIUM_SIGNAL_RSSI = -66;

    /**
     * Together with TICK_INTERVAL_MS, the connection is checked about ten times before
     * enableNetworkAndWait gives up.
     */
    private static final long CONNECT_TIMEOUT_MS = 30000;

    private static final long TICK_INTERVAL_MS = 3000;

    @SuppressLint("StaticFieldLeak")
    private static WiFiControl instance;

    /**
     * Replaced on every getInstance call, so toasts and context lookups use the most recently
     * supplied activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity activity;

    private CountDownTimer timer;

    /**
     * Checked first in onTick and onFinish, so a timer that fires after cancelTimer, or after a
     * result was already sent, reports nothing.
     */
    private boolean cancelled;

    /**
     * Non-null only while a specifier request is registered; releaseNetworkCallback uses this to
     * decide whether there is anything to undo.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Assigned only in connectWithSpecifier, which also sets networkCallback, so it is set
     * whenever releaseNetworkCallback dereferences it.
     */
    private ConnectivityManager connectivityManager;

    private final WifiManager wifiManager;

    /**
     * Reads the static activity, so it depends on getInstance assigning that field before
     * constructing. It also asks for Wi-Fi to be switched on.
     */
    private WiFiControl() {
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        enableWifi();
    }

    /**
     * Derived from a scan result's capabilities string by getWifiCapability, and used to choose
     * how buildWifiConfiguration secures the network.
     */
    public enum WifiCapability {
        WIFI_CIPHER_WEP,

        WIFI_CIPHER_WPA,

        WIFI_CIPHER_NO_PASS
    }

    /**
     * Returns the shared instance, bound to the given activity.
     *
     * @param parentActivity the calling activity
     * @return the shared WiFiControl
     */
    public static synchronized WiFiControl getInstance(Activity parentActivity) {
        if (parentActivity == null) {
            throw new IllegalArgumentException("Activity Is Null Object.");
        }
        // Later callers rebind the shared instance to their own activity even when the instance
        // already exists.
        activity = parentActivity;
        if (instance == null) {
            instance = new WiFiControl();
        }
        return instance;
    }

    // The system may report an SSID wrapped in quotes, so compare both forms
    private boolean ssidMatches(String first, String second) {
        if (first.equals(second)) {
            return true;
        }
        // Swaps the arguments so that first is the shorter one. For example, "Home" and "\"Home\""
        // become first = "Home", and "\"Home\"" then equals the quoted form. Two unequal strings
        // of the same length return false.
        if (first.length() > second.length()) {
            String temp = second;
            second = first;
            first = temp;
        }
        return (QUOTE + first + QUOTE).equals(second);
    }

    /**
     * A false result means no usable saved configuration or a failed poll. The attempt is retried
     * with the caller's password through connectToNetwork, with no extra network callback.
     */
    private void handleConnectResult(Handler handler, ScanResult result, char[] password,
            boolean isConnect) {
        if (isConnect) {
            handler.sendEmptyMessage(0);
        } else {
            connectToNetwork(result.SSID, password, getWifiCapability(result.capabilities), null, handler);
        }
    }

    /**
     * For example, -70 lies between -72 and -66 and gives wifi4_3, -60 gives wifi4_4, and -80
     * gives wifi4_2.
     */
    public int getWifiSignalIcon(long wifiDbm) {
        if (wifiDbm < WEAK_SIGNAL_RSSI) {
            return R.drawable.wifi4_2;
        } else if (wifiDbm <= MEDIUM_SIGNAL_RSSI) {
            return R.drawable.wifi4_3;
        } else {
            return R.drawable.wifi4_4;
        }
    }

    /**
     * Sends 0 at once when the current connection already has this BSSID. With a null scan result
     * it only logs, and the handler receives nothing.
     */
    public void connectToScanResult(ScanResult scanResult, char[] password, Handler handler) {
        if (scanResult != null) {
            ScanResult connectedResult = findConnectedResult(new LinkedList<>(getScanResults()));
            if (connectedResult != null && connectedResult.BSSID.equals(scanResult.BSSID)) {
                handler.sendEmptyMessage(0);
                return;
            }
            connectWifi(scanResult, isConnected -> handleConnectResult(handler, scanResult, password, isConnected),
                    handler);
        } else {
            Logger.error(TAG, "Scan wifi result is null");
        }
    }

    /**
     * If Wi-Fi is off, it only requests enabling and returns, so no callback or handler message is
     * sent for this attempt.
     */
    private void connectWifi(ScanResult result, ConnectCallback callback, Handler handler) {
        if (!wifiManager.isWifiEnabled()) {
            boolean isEnabled = enableWifi();
            Logger.info(TAG, "Start wifi enable %s", isEnabled);
            return;
        }

        if (result == null) {
            Logger.info(TAG, "connectWifi No Found");
            return;
        }

        String ssid = result.SSID;
        WifiConfiguration config = findConfiguredNetwork(ssid);
        // The SSID has a saved configuration that is not disabled
        if (config != null && config.status != WifiConfiguration.Status.DISABLED) {
            Logger.info(TAG, "History Wifi Connect");
            enableNetworkAndWait(ssid, config, callback);
        } else {
            if (this.getWifiCapability(result.capabilities) != WifiCapability.WIFI_CIPHER_NO_PASS) {
                // A password is required
                Logger.info(TAG, "Need psd Connect Wifi");
                callback.onResult(false);
            } else {
                // An open network is joined with an empty password array.
                connectToNetwork(ssid, new char[0], getWifiCapability(result.capabilities), null, handler);
            }
        }
    }

    /**
     * Unbinds the process before unregistering, so traffic stops being routed to the requested
     * network. Clearing the field makes later calls do nothing until a new request is made.
     */
    public void releaseNetworkCallback() {
        if (networkCallback != null) {
            connectivityManager.bindProcessToNetwork(null);
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    /**
     * The flag is set before the timer is cancelled, so a callback already queued still sees
     * cancelled and returns.
     */
    private void cancelTimer() {
        cancelled = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in onAvailable, then drops any outstanding network request
        // and process binding.
        NetworkBindingManager.getInstance().unregister(this);
        releaseNetworkCallback();
    }

    public interface ConnectCallback {
        void onResult(boolean isSuccess);
    }

    /**
     * Cancels any earlier poll first, so only one timer can report. enableNetwork is called with
     * disableOthers set to true, and an immediate refusal is reported as false without polling.
     */
    private void enableNetworkAndWait(final String ssid, WifiConfiguration config, final ConnectCallback callback) {
        cancelTimer();
        boolean enableSuccess = wifiManager.enableNetwork(config.networkId, true);
        if (!enableSuccess) {
            callback.onResult(false);
            return;
        }

        // Poll until the target network is connected or the timeout expires
        timer = new CountDownTimer(CONNECT_TIMEOUT_MS, TICK_INTERVAL_MS) {
            @Override
            public void onTick(long l) {
                if (cancelled) {
                    return;
                }

                // Success requires both a Wi-Fi connection and the connected SSID matching the
                // target, so being connected to some other network keeps polling.
                if (GatewayNetworkUtils.isWifiConnected(activity.getApplicationContext())) {
                    if (ssidMatches(ssid, wifiManager.getConnectionInfo().getSSID())) {
                        callback.onResult(true);
                        // Stops further ticks and the timeout, so the callback receives only one
                        // result.
                        cancelTimer();
                    }
                }
            }

            @Override
            public void onFinish() {
                if (cancelled) {
                    return;
                }

                // Marks the poll finished before reporting, so the timeout result is delivered
                // once.
                cancelled = true;
                callback.onResult(false);
            }
        };

        // Must follow cancelTimer above, which set the flag to true; without this reset, every
        // tick of the new timer would be ignored.
        cancelled = false;
        timer.start();
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void connectWithSpecifier(String ssid, char[] password, ConnectivityManager.NetworkCallback networkCallback,
            Handler handler) {
        // On Q and later a non-empty passphrase is set as WPA2; an empty one requests an open network.
        // After this the password chars are handed to clearPwdChars and are not read again.
        WifiNetworkSpecifier.Builder specifierBuilder = new WifiNetworkSpecifier.Builder().setSsid(ssid);
        if (password.length > 0) {
            specifierBuilder.setWpa2Passphrase(String.valueOf(password));
        }
        WifiNetworkSpecifier wifiNetworkSpecifier = specifierBuilder.build();
        SafeCleanPwdUtil.clearPwdChars(password);

        // Removing the INTERNET capability lets a network that has no internet access, such as a
        // gateway being provisioned, satisfy the request.
        NetworkRequest networkRequest = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(wifiNetworkSpecifier)
                .build();
        connectivityManager = (ConnectivityManager) activity.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        this.networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                // Registers with NetworkBindingManager, which onDestroy later undoes.
                NetworkBindingManager.getInstance().register(WiFiControl.this);
                // Binds the whole process to the new network, so later sockets use it until
                // releaseNetworkCallback unbinds it.
                connectivityManager.bindProcessToNetwork(network);
                super.onAvailable(network);
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
                // Here networkCallback is the method parameter, the caller's optional callback,
                // and not the field being assigned.
                if (networkCallback != null) {
                    networkCallback.onAvailable(network);
                }
            }

            @Override
            public void onUnavailable() {
                Logger.warn(TAG, "Network onUnavailable");
                super.onUnavailable();
                if (handler != null) {
                    handler.sendEmptyMessage(-1);
                }
                if (networkCallback != null) {
                    networkCallback.onUnavailable();
                }
            }
        };
        // The request stays registered until releaseNetworkCallback unregisters it.
        connectivityManager.requestNetwork(networkRequest, this.networkCallback);
    }

    /**
     * addNetwork returns -1 when the configuration is rejected, and enableNetwork then fails, so
     * both failures end in the -1 message and a toast.
     */
    private void addAndEnableNetwork(String ssid, char[] password, WifiCapability wifiCapability, Handler handler) {
        WifiConfiguration wifiConfig = this.buildWifiConfiguration(ssid, password, wifiCapability);
        boolean isStart = wifiManager.enableNetwork(wifiManager.addNetwork(wifiConfig), true);
        if (isStart) {
            Logger.info(TAG, "Checking wifi psd, Start Connect:" + "true");
            handler.sendEmptyMessage(0);
        } else {
            Logger.info(TAG, "Create Wifi Connect fail");
            handler.sendEmptyMessage(-1);
            ToastUtil.show(activity, R.string.provisoning_network_fail);
        }
    }

    public void connectToNetwork(String ssid, char[] password, WifiCapability wifiCapability,
            ConnectivityManager.NetworkCallback networkCallback, Handler handler) {
        // Releases any earlier specifier request first, so at most one is registered at a time. On
        // Q and later wifiCapability is not used; on older releases networkCallback is not used.
        releaseNetworkCallback();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connectWithSpecifier(ssid, password, networkCallback, handler);
        } else {
            addAndEnableNetwork(ssid, password, wifiCapability, handler);
        }
    }

    /**
     * Checked in order, so "[WPA2-PSK-CCMP][WPS][ESS]" contains PSK and maps to WPA. "[WPS][ESS]"
     * and any string without WEP or PSK, such as "[ESS]", map to NO_PASS.
     */
    public WifiCapability getWifiCapability(String str) {
        WifiCapability result;
        if (str.contains("WEP")) {
            result = WifiCapability.WIFI_CIPHER_WEP;
        } else if (str.contains("PSK")) {
            result = WifiCapability.WIFI_CIPHER_WPA;
        } else if (str.contains("WPS")) {
            result = WifiCapability.WIFI_CIPHER_NO_PASS;
        } else {
            result = WifiCapability.WIFI_CIPHER_NO_PASS;
        }
        return result;
    }

    @SuppressLint("MissingPermission")
    private WifiConfiguration buildWifiConfiguration(String ssid, char[] password, WifiCapability wifiCapability) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        // Empties every allowed set so that only the bits chosen below are present.
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();
        wifiConfig.SSID = "\"" + ssid + "\"";

        // Any saved configuration with the same SSID is disabled, removed and saved away before
        // the new one is added.
        WifiConfiguration tempConfig = this.findConfiguredNetwork(ssid);
        if (tempConfig != null) {
            boolean isDisable = wifiManager.disableNetwork(tempConfig.networkId);
            boolean isRemoved = wifiManager.removeNetwork(tempConfig.networkId);
            boolean isSave = wifiManager.saveConfiguration();
            Logger.debug(TAG, "clear wifi config isDisable %s, isRemove %s, isSave %s", isDisable, isRemoved, isSave);
        }

        if (wifiCapability == WifiCapability.WIFI_CIPHER_NO_PASS) {
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (wifiCapability == WifiCapability.WIFI_CIPHER_WEP) {
            wifiConfig.hiddenSSID = true;
            // The key is wrapped in quotes and the caller's char array is then cleared, so the
            // array cannot be reused after this call.
            wifiConfig.wepKeys[0] = "\"" + String.valueOf(password) + "\"";
            SafeCleanPwdUtil.clearPwdChars(password);
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        } else if (wifiCapability == WifiCapability.WIFI_CIPHER_WPA) {
            // The passphrase is quoted and the char array is cleared as in the WEP branch. Both
            // TKIP and CCMP are allowed, for group and for pairwise ciphers.
            wifiConfig.preSharedKey = "\"" + String.valueOf(password) + "\"";
            SafeCleanPwdUtil.clearPwdChars(password);
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        }
        return wifiConfig;
    }

    /**
     * Returns the first listed result whose BSSID equals the current connection's BSSID, and only
     * while the supplicant state is COMPLETED; otherwise it returns null. Connection info is read
     * again for each entry.
     */
    public ScanResult findConnectedResult(List<ScanResult> list) {
        ScanResult bssidResult = null;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ScanResult result = (ScanResult) iterator.next();
            if (result.BSSID.equals(wifiManager.getConnectionInfo().getBSSID()) && wifiManager.getConnectionInfo()
                    .getSupplicantState()
                    .equals(SupplicantState.COMPLETED)) {
                bssidResult = result;
                break;
            }
        }
        return bssidResult;
    }

    /**
     * Saved SSIDs are stored quoted, so quotes are stripped before the exact comparison, and the
     * first match is returned. A null list from getConfiguredNetworks yields null.
     */
    @SuppressLint("MissingPermission")
    private WifiConfiguration findConfiguredNetwork(String ssid) {
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations == null) {
            return null;
        }
        Iterator iterator = configurations.iterator();
        while (iterator.hasNext()) {
            WifiConfiguration wifiConfig = (WifiConfiguration) iterator.next();
            if (wifiConfig.SSID.replace("\"", "").equals(ssid)) {
                return wifiConfig;
            }
        }
        return null;
    }

    /**
     * Candidate SSIDs are tried in list order, and the first candidate seen in the scan wins,
     * whatever its signal strength. Matching is exact, with no quote handling.
     */
    public ScanResult findScanResultBySsid(List<String> ssid) {
        if (ssid != null && !ssid.isEmpty()) {
            List<ScanResult> scanResult = new LinkedList<>(getScanResults());

            for (String value : ssid) {
                for (ScanResult result : scanResult) {
                    if (value != null && value.equals(result.SSID)) {
                        return result;
                    }
                }
            }
            Logger.error(TAG, "scan wifi is not found");
        } else {
            Logger.error(TAG, "Scan wifi ssid is empty");
        }
        return null;
    }

    public DhcpInfo getDhcpInfo() {
        if (this.wifiManager == null) {
            Logger.error(TAG, "WiFiManager Is Null.");
            return null;
        } else {
            return this.wifiManager.getDhcpInfo();
        }
    }

    /**
     * Callers copy this list into a LinkedList before searching it.
     */
    public List<ScanResult> getScanResults() {
        return this.wifiManager.getScanResults();
    }

    /**
     * Returns true when Wi-Fi is already on; otherwise it returns whether the enable request was
     * accepted, not whether Wi-Fi is on yet.
     */
    public boolean enableWifi() {
        if (!this.wifiManager.isWifiEnabled()) {
            return this.wifiManager.setWifiEnabled(true);
        } else {
            return true;
        }
    }
}
