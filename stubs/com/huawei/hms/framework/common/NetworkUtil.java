// Stand-in for the vendor framework's network helpers (not served): answers from the system's
// connectivity and Wi-Fi state.
package com.huawei.hms.framework.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.Locale;

public final class NetworkUtil {
    public static final int NETWORK_NONE = -1;

    public static final int NETWORK_WIFI = 1;

    public static final int NETWORK_MOBILE = 2;

    private NetworkUtil() {
    }

    /**
     * 1 on Wi-Fi, 2 on a mobile network, -1 without a connection.
     */
    @SuppressWarnings("deprecation")
    public static int netWork(Context context) {
        if (context == null) {
            return NETWORK_NONE;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * The Wi-Fi's gateway address as dotted text, empty when unknown.
     */
    @SuppressWarnings("deprecation")
    public static String getWifiGatewayIp(Context context) {
        if (context == null) {
            return "";
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null || wifi.getDhcpInfo() == null) {
            return "";
        }
        int ip = wifi.getDhcpInfo().gateway;
        if (ip == 0) {
            return "";
        }
        return String.format(Locale.ROOT, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff,
                (ip >> 24) & 0xff);
    }
}
