package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.dsbridge.CompletionHandler;

import java.util.Objects;
import java.util.TimerTask;

/**
 * Timer task that watches the Wi-Fi the phone is on and, while the page is visible, sends each
 * change (connected, disconnected, another network) to the page as progress data:
 * {"isConnected": bool, "SSID": .., "BSSID": ..}.
 */
public class WifiChangeObserverTask extends TimerTask {
    private static final String UNKNOWN_SSID = "<unknown ssid>";

    private static volatile Context appContext;

    private final CompletionHandler handler;

    private volatile boolean visible = true;

    private String lastBssid;

    private boolean first = true;

    public WifiChangeObserverTask(CompletionHandler handler) {
        this.handler = handler;
    }

    /**
     * Gives the tasks the application, through which they read the Wi-Fi state.
     */
    public static void register(Application application) {
        if (application != null) {
            appContext = application.getApplicationContext();
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        Context context = appContext;
        if (context == null || handler == null) {
            return;
        }
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        boolean connected = info != null && info.getNetworkId() != -1 && info.getBSSID() != null;
        String bssid = connected ? info.getBSSID() : null;
        if (!first && Objects.equals(bssid, lastBssid)) {
            return;
        }
        if (!visible) {
            return;
        }
        first = false;
        lastBssid = bssid;
        JSONObject data = new JSONObject();
        data.put("isConnected", connected);
        String ssid = connected ? info.getSSID() : "";
        if (ssid == null || UNKNOWN_SSID.equals(ssid)) {
            ssid = "";
        }
        data.put("SSID", ssid.replace("\"", ""));
        data.put("BSSID", bssid == null ? "" : bssid);
        handler.setProgressData(data);
    }
}
