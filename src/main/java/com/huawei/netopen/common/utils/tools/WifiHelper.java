/*
 * Collects limits for Wi-Fi settings and small helpers that read the current connection through
 * WifiManager: the SSID without quotes, the DHCP gateway address as text, and a band code chosen
 * from the connection frequency.
 */
package com.huawei.netopen.common.utils.tools;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.IpUtils;

/**
 * WIFI 常量及辅助函数
 *
 */
public final class WifiHelper {
    public static final int SSID_MIN_LEN = 1;

    public static final int SSID_MAX_LEN = 32;

    public static final int PAZZ_MIN_LEN = 8;

    public static final int PAZZ_MAX_LEN = 64;

    public static final int MAX_USERS_MIN = 1;

    public static final int MAX_USERS_MAX = 64;

    public static final int MAX_USERS_MAX_WIFI7 = 128;

    public static final int SPEED_MBPS_UNIT = 1024;

    public static final int DOWNSPEED_MIN = 1;

    public static final int DOWNSPEED_MAX = 2048;

    public static final int VLAN_ID_MIN = 1;

    public static final int VLAN_ID_MAX = 4094;

    public static final int MAX_USERS_DEFAULT = 64;

    public static final int DEFAULT_CONNECT_TYPE = 1;

    public static final String UNKNOWN_SSID = "unknown ssid";

    /**
     * Inclusive bounds in MHz; a frequency between them counts as the 5 GHz band.
     */
    public static final int FREQUENCY_SMALL = 4900;

    public static final int FREQUENCY_BIG = 5900;

    private WifiHelper() {
    }

    /**
     * 构造限速字符串
     *
     * @param num 限速速率
     * @return 速率限制字符串
     */
    public static String buildLimitSpeedString(long num) {
        // Integer division by 1024 and then the Mbps label: 3072 gives "3Mbps", 1500 gives
        // "1Mbps", and anything below 1024 gives "0Mbps".
        return num / SPEED_MBPS_UNIT + "Mbps";

    }

    /**
     * 获取格式化 WIFI SSID
     *
     * @param context Context
     * @return SSID String
     */
    public static String getFormatWifiSsid(Context context) {
        // getSSID wraps a UTF-8 name in double quotes; every quote character is removed, including
        // any inside the name.
        return getWifiName(context).replace("\"", "");
    }

    /**
     * 获取Wifi SSID
     *
     * @param context Context
     * @return SSID String
     */
    private static String getWifiName(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssid = wifiInfo != null ? wifiInfo.getSSID() : "";
        // A missing WifiInfo gives an empty string, and a name containing the unknown-ssid marker,
        // which Android reports when it hides the SSID, becomes a single space.
        return !TextUtils.isEmpty(ssid) && ssid.contains(UNKNOWN_SSID) ? " " : ssid;

    }

    public static String getGatewayIp(Context context) {
        DhcpInfo di;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        di = wifiManager.getDhcpInfo();
        if (di == null) {
            return null;
        }
        // The gateway field holds the IPv4 address as an int, which IpUtils.intToIp turns into
        // text.
        return IpUtils.intToIp(di.gateway);
    }

    /**
     * 获取WIFI连接频段
     *
     * @return 2.4G 为 1，5G 为 WifiUtil 中的 5G 频段索引
     */
    public static int getWifiConnectType(Context context) {
        WifiManager am = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        int mWifiFreq = am.getConnectionInfo().getFrequency();

        // Example: 5180 MHz gives the 5G index from WifiUtil, while 2437 MHz, or the negative
        // value reported when not connected, gives DEFAULT_CONNECT_TYPE.
        if (mWifiFreq >= FREQUENCY_SMALL && mWifiFreq <= FREQUENCY_BIG) {
            return WifiUtil.get5gIndex();
        }
        return DEFAULT_CONNECT_TYPE;
    }


}
