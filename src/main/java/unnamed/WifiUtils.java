/*
 * Reads details of the current Wi-Fi connection and packs them into a fastjson object.
 * getWifiInfoJson checks the Wi-Fi state through the module's application context. When the state
 * is 3, it takes the WifiInfo from getCurrentWifiInfo, which prefers the active network's
 * transport info and falls back to WifiManager.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.model.paging.NasModule;

public class WifiUtils {
    public static final String KEY_BSSID = "BSSID";
    public static final String KEY_FREQUENCY = "frequency";
    public static final String KEY_SSID = "SSID";
    public static final String KEY_STATE = "state";
    public static final String TAG = "WifiApi";

    public static WifiInfo getCurrentWifiInfo(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network activeNetwork = connectivityManager.getActiveNetwork();
        WifiInfo wifiInfo = null;
        if (activeNetwork != null) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            // On API 29 and higher, the active network's capabilities may carry a WifiInfo as
            // transport info. If they do not, or on older versions, WifiManager's connection info
            // is returned instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (networkCapabilities.getTransportInfo() instanceof WifiInfo)) {
                wifiInfo = (WifiInfo) networkCapabilities.getTransportInfo();
            }
            if (wifiInfo == null) {
                return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            }
            return wifiInfo;
        }
        // With no active network there is no Wi-Fi info, so null is returned.
        return null;
    }

    public static JSONObject getWifiInfoJson() {
        JSONObject wifiInfoJson = new JSONObject();
        if (((WifiManager) NasModule.getInstance().getAppContext().getSystemService(WifiManager.class)).getWifiState() == 3) {
            WifiInfo currentWifiInfo = getCurrentWifiInfo(NasModule.getInstance().getAppContext());
            if (currentWifiInfo == null) {
                // State 3 with no connection info yields an empty object, without the state key.
                return wifiInfoJson;
            }
            wifiInfoJson.put(KEY_BSSID, (Object) currentWifiInfo.getBSSID());
            wifiInfoJson.put(KEY_SSID, (Object) currentWifiInfo.getSSID());
            wifiInfoJson.put("linkedSpeed", (Object) Integer.valueOf(currentWifiInfo.getLinkSpeed()));
            wifiInfoJson.put("RSSI", (Object) Integer.valueOf(currentWifiInfo.getRssi()));
            wifiInfoJson.put(KEY_FREQUENCY, (Object) Integer.valueOf(currentWifiInfo.getFrequency()));
        } else {
            // Any other Wi-Fi state yields only state set to false.
            wifiInfoJson.put("state", (Object) Boolean.FALSE);
        }
        return wifiInfoJson;
    }
}
