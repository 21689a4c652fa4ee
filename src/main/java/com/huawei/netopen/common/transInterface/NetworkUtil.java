/*
 * Reduces the active network to one of three codes: Wi-Fi, cellular or NONE. getTransportType
 * returns the caller's default at the first thing it cannot read (context, service, active network
 * or capabilities), and also when the network lacks INTERNET capability or uses another transport.
 * isWifiConnected builds on it with NONE as the default.
 */
package com.huawei.netopen.common.transInterface;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.huawei.netopen.common.globalconf.BaseApplication;

public final class NetworkUtil {
    /**
     * 连接上WiFi
     */
    public static final int NETWORK_STATE_WIFI = 0;

    /**
     * 连接上蜂窝网络
     */
    public static final int NETWORK_STATE_CELLULAR = 1;

    /**
     * 未连接网络
     */
    public static final int NETWORK_STATE_NONE = -1;

    /**
     * Static helpers only; no instances.
     */
    private NetworkUtil() {
    }

    /**
     * 获取Transport Type
     *
     * @param defaultValue 错误情况返回的值
     * @return int
     */
    public static int getTransportType(int defaultValue) {
        Context context = BaseApplication.getInstance();
        if (context == null) {
            return defaultValue;
        }

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return defaultValue;
        }

        Network activeNetwork = connectivityManager.getActiveNetwork();
        if (activeNetwork == null) {
            return defaultValue;
        }

        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);

        // A network without INTERNET capability counts as unusable and yields the default.
        if (networkCapabilities == null || !networkCapabilities.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return defaultValue;
        }

        // Wi-Fi is tested first, so a network reporting both Wi-Fi and cellular counts as Wi-Fi.
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return NETWORK_STATE_WIFI;
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NETWORK_STATE_CELLULAR;
        }
        return defaultValue;
    }

    public static boolean isWifiConnected() {
        // NONE as the default keeps every failure distinct from Wi-Fi, so a failure gives false.
        return NetworkUtil.getTransportType(NetworkUtil.NETWORK_STATE_NONE) == NetworkUtil.NETWORK_STATE_WIFI;
    }


}
