/*
 * Builds and joins Wi-Fi networks through the platform WifiManager and reports scan results and
 * the device IP address. A join runs from JSON: joinWifiFromJson reads an ssid and password,
 * buildConfiguration drops any saved network with that SSID and looks the SSID up in a fresh scan,
 * and connect adds and enables the resulting configuration. The scanResults field is shared by
 * scanWifi, findScanResult and getScanResultsJson, and only a successful scan replaces it.
 */
package unnamed;

import androidx.annotation.Keep;

import androidx.annotation.NonNull;
import dagger.assisted.Assisted;

import dagger.assisted.AssistedInject;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

import java.util.List;

public class WifiJoinHelper {
    private static final String TAG = "dce";
    private final WifiManager wifiManager;
    /**
     * Captured once in the constructor, so getIpAddress reports the connection as it was when this
     * helper was built, not the current one.
     */
    private final WifiInfo connectionInfo;
    /**
     * Stays null until a scan succeeds; after a failed startScan it keeps the previous list.
     */
    private List<ScanResult> scanResults;

    @AssistedInject
    public WifiJoinHelper(@NonNull @Assisted Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is marked non-null but is null");
        }
        // The application context is used, so the helper does not hold on to the passed-in context
        // itself.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectionInfo = wifiManager.getConnectionInfo();
    }

    private static WifiConfiguration findConfiguredNetwork(
            String ssid, WifiManager wifiManager) {
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration config : configuredNetworks) {
                // Saved SSIDs are held in double quotes, so the bare SSID is quoted before
                // comparing; the first match wins.
                if (config.SSID.equals("\"" + ssid + "\"")) {
                    return config;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the SSID is not in the current scan, but any saved network with that SSID
     * has already been removed by then.
     */
    public WifiConfiguration buildConfiguration(String ssid, String pwd) {
        WifiConfiguration config = findConfiguredNetwork(ssid, wifiManager);
        if (config != null) {
            wifiManager.removeNetwork(config.networkId);
        }
        // Security type is taken from the live scan entry's capabilities, not from the removed
        // saved entry.
        ScanResult scanResult = findScanResult(ssid);
        if (scanResult == null) {
            return null;
        }
        config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedGroupCiphers.clear();
        config.allowedProtocols.clear();
        config.hiddenSSID = false;
        config.SSID = "\"" + ssid + "\"";
        config.status = 2;
        // Checks run in order WEP, PSK, EAP, then open; a capabilities string such as
        // "[WPA2-PSK-CCMP][ESS]" matches the PSK branch.
        if (scanResult.capabilities.contains("WEP")) {
            config.allowedKeyManagement.set(0);
            config.allowedAuthAlgorithms.set(0);
            config.allowedGroupCiphers.set(1);
            config.wepTxKeyIndex = 0;
            if (config.wepKeys != null && config.wepKeys.length > 0) {
                // Hex keys of 10, 26 or 58 digits stay bare; any other key is quoted as ASCII.
                config.wepKeys[0] = (pwd == null
                        || pwd.matches("[0-9A-Fa-f]{10}|[0-9A-Fa-f]{26}|[0-9A-Fa-f]{58}"))
                        ? pwd : "\"" + pwd + "\"";
            }
            return config;
        } else if (scanResult.capabilities.contains("PSK")) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            // A null pwd is concatenated here as the text null inside the quotes.
            config.preSharedKey = "\"" + pwd + "\"";
            return config;
        } else if (scanResult.capabilities.contains("EAP")) {
            config.allowedKeyManagement.set(2);
            config.allowedAuthAlgorithms.set(0);
            config.allowedPairwiseCiphers.set(1);
            config.allowedProtocols.set(0);
            config.preSharedKey = "\"" + pwd + "\"";
            return config;
        } else {
            // Open network
            config.allowedKeyManagement.set(0);
            config.preSharedKey = null;
            if (config.wepKeys != null && config.wepKeys.length > 0) {
                config.wepKeys[0] = "\"\"";
            }
            config.wepTxKeyIndex = 0;
            return config;
        }
    }

    private static String intToIp(int ip) {
        return new StringBuffer().append(ip & 255).append('.').append((ip >> 8) & 255).append('.').append((ip >> 16) & 255).append('.').append((ip >> 24) & 255).toString();
    }

    /**
     * Returns false when the JSON cannot be parsed, when no configuration can be built, or when
     * enabling fails.
     */
    public boolean joinWifiFromJson(String json) {
        boolean addNetWork = false;
        try {
            JSONObject jsonObject = JsonParser.parseObject(json);
            WifiConfiguration configuration = buildConfiguration(ParamUtils.getParameter(jsonObject, "ssid"), ParamUtils.getParameter(jsonObject, "password"));
            if (configuration == null) {
                SensitiveLogger.info("addNetWork", "config is null");
            } else {
                addNetWork = connect(configuration);
            }
            SensitiveLogger.error("addNetWork", String.valueOf(addNetWork));
        } catch (JSONException jsonException) {
            SensitiveLogger.error(TAG, "joinWifi JSONException");
        }
        return addNetWork;
    }

    public boolean connect(WifiConfiguration sourceConfig) {
        int cid = wifiManager.addNetwork(sourceConfig);
        // The id from addNetwork goes straight to enableNetwork, and true asks the platform to try
        // connecting to it.
        return wifiManager.enableNetwork(cid, true);
    }

    @Keep
    public List<ScanResult> getScanResults() {
        return scanResults;
    }

    @Keep
    public WifiManager getWifiManager() {
        return wifiManager;
    }

    public JSONArray getScanResultsJson() {
        JSONArray list = new JSONArray();
        StringBuffer buffer = new StringBuffer();
        // Triggers a scan first, so the list may be the previous one when the scan fails to start.
        scanWifi();
        // Each entry becomes an object with ssid, bssid, level, capabilities and frequency; a null
        // list yields an empty array.
        List<ScanResult> wifiMatchs = getScanResults();
        if (wifiMatchs != null) {
            for (ScanResult scanResult : wifiMatchs) {
                JSONObject map = new JSONObject();
                map.put("ssid", scanResult.SSID);
                map.put("bssid", scanResult.BSSID);
                map.put("level", scanResult.level);
                map.put("capabilities", scanResult.capabilities);
                map.put("frequency", scanResult.frequency);
                list.add(map);
                buffer.append(scanResult.BSSID);
                buffer.append("  ");
                buffer.append(scanResult.SSID);
                buffer.append("   ");
                buffer.append(scanResult.capabilities);
                buffer.append("   ");
                buffer.append(scanResult.frequency);
                buffer.append("   ");
                buffer.append(scanResult.level);
                buffer.append(System.lineSeparator());
            }
        }
        return list;
    }

    public String getIpAddress() {
        // Null only if the platform gave no connection info at construction.
        if (connectionInfo == null) {
            return null;
        }
        return intToIp(connectionInfo.getIpAddress());
    }

    private ScanResult findScanResult(String ssid) {
        // Case-insensitive match on SSID; the first matching entry is returned, even when several
        // access points share the name.
        scanWifi();
        List<ScanResult> scanResults = getScanResults();
        if (scanResults != null) {
            for (ScanResult result : scanResults) {
                if (result.SSID.equalsIgnoreCase(ssid)) {
                    return result;
                }
            }
        }
        return null;
    }

    public void scanWifi() {
        // startScan returning false leaves scanResults unchanged.
        if (wifiManager.startScan()) {
            List<ScanResult> results = wifiManager.getScanResults();
            scanResults = results;
        }
    }
}
