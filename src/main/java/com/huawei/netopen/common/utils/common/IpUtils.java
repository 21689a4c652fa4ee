package com.huawei.netopen.common.utils.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.huawei.netopen.common.datacache.AppSharedPreferences;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * IP address helpers: the phone's own address, address checks and conversions.
 */
public final class IpUtils {
    /**
     * Preference key holding the phone's address on the connected Wi-Fi (read by LanDeviceUtil).
     */
    public static final String CURRENT_CONNECT_WIFI_IP = "CURRENT_CONNECT_WIFI_IP";

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    private static final Pattern IPV6_STD = Pattern.compile("^(?:[0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}$");

    private static final Pattern IPV6_COMPRESSED = Pattern.compile(
            "^((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)::((?:[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{1,4})*)?)$");

    private static final int BYTE_MASK = 0xFF;

    private static final int MAX_IPV6_GROUPS = 8;

    private IpUtils() {
    }

    /**
     * @param ip an address as Android's DhcpInfo and WifiInfo give it (first octet in the low byte)
     * @return dotted form, e.g. 0x0101A8C0 gives "192.168.1.1"
     */
    public static String intToIp(int ip) {
        return String.format(Locale.ROOT, "%d.%d.%d.%d", ip & BYTE_MASK, (ip >> 8) & BYTE_MASK,
                (ip >> 16) & BYTE_MASK, (ip >>> 24) & BYTE_MASK);
    }

    /**
     * @return the phone's IPv4 address on Wi-Fi, else on any other up interface; "" when it has none
     */
    public static String getIpAddress(Context context) {
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info != null && info.getIpAddress() != 0) {
                    return intToIp(info.getIpAddress());
                }
            }
        }
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            return "";
        }
        return "";
    }

    /**
     * Stores the phone's current address, so a LAN device with it can be told as this phone.
     */
    public static void saveIpAddress(Context context) {
        AppSharedPreferences.setString(CURRENT_CONNECT_WIFI_IP, getIpAddress(context));
    }

    /**
     * @return whether the text is a dotted IPv4 address (as an address or mask field takes it)
     */
    public static boolean isMaskOrIp(String text) {
        return checkIpV4(text);
    }

    public static boolean checkIpV4(String ip) {
        return !TextUtils.isEmpty(ip) && IPV4.matcher(ip).matches();
    }

    public static boolean checkIpV6(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return false;
        }
        if (IPV6_STD.matcher(ip).matches()) {
            return true;
        }
        if (!IPV6_COMPRESSED.matcher(ip).matches()) {
            return false;
        }
        int groups = 0;
        for (String part : ip.split(":")) {
            if (!part.isEmpty()) {
                groups++;
            }
        }
        return groups < MAX_IPV6_GROUPS;
    }

    public static boolean isValidIp(String ip) {
        return checkIpV4(ip) || checkIpV6(ip);
    }
}
