/*
 * Reads the phone's current Wi-Fi connection and reports it as JSONObjects. getWifiInfo checks the
 * Wi-Fi and supplicant states, then either fills BSSID, SSID, link speed, RSSI and frequency or
 * marks state false. getConnectWifiInfo turns that result into an errorCode reply whose data holds
 * the SSID and a band derived from the frequency. resolveSsid falls back first to the active
 * network's extra info and then to the configured network matching the connection's id.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.utils.tools.Logger;

import java.util.Iterator;

/**
 * 获取手机连接wifi的信息
 */
public class ConnectedWifiHelper {
    public static final String BSSID_KEY = "BSSID";
    public static final String SSID_KEY = "SSID";
    private static final String FREQUENCY_KEY = "frequency";
    private static final String STATE_KEY = "state";
    private static final String ERROR_CODE_KEY = "errorCode";
    private static final String DATA_KEY = "data";
    private static final String ERROR_MESSAGE_KEY = "errorMessage";
    private static final String SUCCESS_CODE = "0";
    private static final String TAG = "j8e";
    private static final String UNKNOWN_SSID = "<unknown ssid>";
    /**
     * Built during class initialization, and its field initializers call
     * CoreApplication.getInstance(), so the application object must exist before this class is
     * first used.
     */
    private static final ConnectedWifiHelper INSTANCE = new ConnectedWifiHelper();
    private final Context context = CoreApplication.getInstance().getApplicationContext();
    /**
     * Looked up once from the application context; when it is null, getCurrentSsid keeps its
     * default.
     */
    private WifiManager wifiManager = context.getSystemService(WifiManager.class);

    private ConnectedWifiHelper() {
    }

    /**
     * 单例
     */
    public static ConnectedWifiHelper getInstance() {
        return INSTANCE;
    }

    private NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no ConnectivityManager is available, in which case resolveSsid skips that
        // fallback.
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    /**
     * Last-resort lookup. It returns "" without location permission, otherwise the SSID (every
     * double quote removed) of the first configured network whose networkId matches the
     * connection's. It returns null if that match has no SSID, and the default when nothing
     * matches.
     */
    private String getCurrentSsid() {
        // "unknown ssid"
        String ssid = "<unknown ssid>".substring(1, 13);
        if (this.wifiManager != null) {
            WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
            int networkId = wifiInfo.getNetworkId();
            // A non-zero result from checkSelfPermission for ACCESS_FINE_LOCATION ends the lookup before the
            // configured networks are read.
            if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                return "";
            }

            Iterator<WifiConfiguration> iterator = this.wifiManager.getConfiguredNetworks().iterator();

            while(iterator.hasNext()) {
                WifiConfiguration wifiConfiguration = iterator.next();
                if (wifiConfiguration.networkId == networkId) {
                    ssid = wifiConfiguration.SSID != null ? wifiConfiguration.SSID.replace("\"", "") : null;
                    break;
                }
            }
        }

        return ssid;
    }

    /**
     * 获取连接的Wi-Fi名和频段
     */
    public JSONObject getConnectWifiInfo() {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = this.getWifiInfo(this.context);
        // Only an explicit state=false is an error. The empty object returned for a null WifiInfo
        // has no state key, so it takes the success branch with the frequency read as 0.
        if (dataObj.containsKey("state") && !dataObj.getBooleanValue("state")) {
            jsonObject.put("errorCode", "100105");
            jsonObject.put("errorMessage", "The phone is not connected to Wi-Fi");
            Logger.error(TAG, "getConnectWiFi failed, no wifi");
            return jsonObject;
        } else {
            int frequency = dataObj.getIntValue("frequency");
            JSONObject wifi = new JSONObject();
            String ssid = ParamUtils.getStringOrEmpty(dataObj, "SSID");
            wifi.put("SSID", ssid);
            // Both bounds are exclusive: 5180 gives 5G, while 2437, or exactly 4900, gives 2.4G.
            wifi.put("RadioType", frequency > 4900 && frequency < 5900 ? "5G" : "2.4G");
            jsonObject.put("errorCode", "0");
            jsonObject.put("data", wifi);
            return jsonObject;
        }
    }

    /**
     * 获取当前连接的Wi-Fi的SSID等信息
     */
    public JSONObject getWifiInfo(Context context) {
        JSONObject wifi = new JSONObject();
        // Only Wi-Fi state 3 continues; every other state yields {state: false}.
        if (this.wifiManager.getWifiState() == 3) {
            WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
            // A null WifiInfo yields an empty object, not state=false.
            if (wifiInfo == null) {
                return new JSONObject();
            } else if (wifiInfo.getSupplicantState() != SupplicantState.COMPLETED) {
                wifi.put("state", false);
                return wifi;
            } else {
                wifi.put("BSSID", wifiInfo.getBSSID());
                wifi.put("SSID", this.resolveSsid(context, wifiInfo.getSSID()));
                wifi.put("linkedSpeed", wifiInfo.getLinkSpeed());
                wifi.put("RSSI", wifiInfo.getRssi());
                wifi.put("frequency", wifiInfo.getFrequency());
                return wifi;
            }
        } else {
            wifi.put("state", false);
            return wifi;
        }
    }

    /**
     * 适配不同手机获取wifi名称的方法
     */
    public String resolveSsid(Context context, String originSsid) {
        // Trims, then removes one pair of enclosing double quotes, so a quoted Home becomes Home;
        // a quote at only one end stays.
        String resolvedSsid = originSsid != null ? originSsid.trim() : null;
        if (!TextUtils.isEmpty(resolvedSsid) && resolvedSsid.charAt(0) == '"' && resolvedSsid.charAt(resolvedSsid.length() - 1) == '"') {
            resolvedSsid = resolvedSsid.substring(1, resolvedSsid.length() - 1);
        }

        // An empty value, or "<unknown ssid>" in any letter case, triggers the fallback to the
        // active network's extra info with all quotes removed.
        if (TextUtils.isEmpty(resolvedSsid) || "<unknown ssid>".equalsIgnoreCase(resolvedSsid.trim())) {
            NetworkInfo networkInfo = this.getActiveNetworkInfo(context);
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getExtraInfo() != null) {
                resolvedSsid = networkInfo.getExtraInfo().replace("\"", "");
            }
        }

        // If the value is still empty or unknown, getCurrentSsid decides, so the result can be "",
        // null or "unknown ssid".
        return TextUtils.isEmpty(resolvedSsid) || "<unknown ssid>".equalsIgnoreCase(resolvedSsid.trim()) ? this.getCurrentSsid() : resolvedSsid;
    }
}
