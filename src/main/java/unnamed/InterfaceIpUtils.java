/*
 * Formats and checks IPv4 values and finds the device's current IP address. One lookup style walks
 * every NetworkInterface and returns the first suitable address. The other reads the active
 * network from ConnectivityManager through the NasModule application context and picks a lookup by
 * transport. Each lookup returns an empty string, not null, when nothing fits. Netmask checking
 * combines a dotted-quad regex, a numeric range check and a bit-pattern test built from the octet
 * helpers.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.text.TextUtils;

import com.huawei.fttr.module.nas.model.paging.NasModule;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Ip utils
 */
public final class InterfaceIpUtils {
    public static final String TAG = "IpUtils";

    public static final String DOT = ".";

    public static final int MAX_OCTET = 255;

    public static final int BITS_8 = 8;

    public static final int BITS_16 = 16;

    public static final int BITS_24 = 24;

    public static final String IPV4_REGEX = "^((2[0-4]\\d|25[0-5]|[1-9]?\\d|1\\d{2})\\.){3}"
        + "(2[0-4]\\d|25[0-5]|[1-9]?\\d|1\\d{2})$";

    public static final int ZERO = 0;

    public static final int ONE = 1;

    public static final int TWO = 2;

    public static final int THREE = 3;

    public static final int FOUR = 4;

    /**
     * Added to a byte value so its binary form always has nine digits, the first of which is then
     * dropped.
     */
    public static final int OCTET_RANGE = 256;

    public static final int DEFAULT_PREFIX = 1;

    /**
     * intToIpString
     *
     * @param ipAddress ip number value, do not use long
     * @return get ip string value
     */
    public static String intToIpString(final int ipAddress) {
        return (firstOctet(ipAddress) + DOT + secondOctet(ipAddress) + DOT + thirdOctet(ipAddress) + DOT + fourthOctet(
            ipAddress));
    }

    /**
     * 获取本地ip
     * @return localIp
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();

                    // Interfaces and addresses are taken in enumeration order and the first match
                    // wins. With several usable addresses the result depends on that order, and an
                    // IPv6 address is returned if it comes first.
                    if (inetAddress.isLoopbackAddress() || inetAddress.isLinkLocalAddress()) {
                        // 排除 loopback 类型地址
                        // 排除 LinkLocal 类型地址
                        continue;
                    }
                    if (inetAddress instanceof Inet4Address || inetAddress instanceof Inet6Address) {
                        // 判断 inetAddress 是一个 IPv4 或者 IPv6 地址
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            // If the interfaces cannot be listed, the error is logged and the method returns an
            // empty string.
            LogUtils.logMessage(TAG, ex.toString());
        }
        return "";
    }


    /**
     * 获取激活网络的ip地址
     *
     * @return 激活网络的ip地址
     */
    public static String getActiveIpAddress() {
        // Requires NasModule to already hold an application context.
        ConnectivityManager connectivityManager = (ConnectivityManager) NasModule.getInstance().getAppContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return "";
        }
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        if (networkCapabilities == null) {
            return "";
        }
        if (!networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return "";
        }
        // Transports are tested in this order, so a network reporting both cellular and Wi-Fi uses
        // the cellular lookup. A network with none of the three transports yields an empty string.
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return getLocalIpAddress();
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return getLinkIpAddress();
        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return getAnyIpAddress();
        } else {
            return "";
        }
    }

    /**
     * 获取TCP本地绑定的ip
     *
     * @return TCP本地绑定的ip
     */
    public static String getAnyIpAddress() {
        try {
            for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = (NetworkInterface) en.nextElement();
                for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();

                    // Unlike getLocalIpAddress, link-local addresses such as fe80:: IPv6 ones are
                    // kept; only loopback is skipped.
                    if (inetAddress.isLoopbackAddress()) {
                        // 排除 loopback 类型地址
                        continue;
                    }
                    if (inetAddress instanceof Inet4Address || inetAddress instanceof Inet6Address) {
                        // 判断 inetAddress 是一个 IPv4 或者 IPv6 地址
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            LogUtils.logThrowable(TAG, "SocketException:", e);
        }
        return "";
    }


    /**
     * 获取连接WLAN的ip
     * @return 连接WLAN的ip
     */
    public static String getLinkIpAddress() {
        ConnectivityManager connectivityManager = (ConnectivityManager) NasModule.getInstance().getAppContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the IPv4 addresses on the active network's link are considered, and the first in
        // list order is returned. A link carrying only IPv6 gives an empty string.
        LinkProperties linkProperties = connectivityManager.getLinkProperties(connectivityManager.getActiveNetwork());
        if (linkProperties == null) {
            return "";
        }
        List<LinkAddress> addresses = linkProperties.getLinkAddresses();
        for (LinkAddress linkAddress : addresses) {
            InetAddress inetAddress = linkAddress.getAddress();
            if (inetAddress instanceof Inet4Address) {
                return inetAddress.getHostAddress();
            }
        }
        return "";
    }

    /**
     * 判断子网掩码是否有效
     *
     * @param netmask 子网掩码ip
     * @return bool
     */
    public static boolean isValidNetmask(String netmask) {
        // Null or empty input is rejected before the regex runs.
        if (TextUtils.isEmpty(netmask)) {
            return false;
        }
        Pattern p = Pattern.compile(IPV4_REGEX);
        Matcher m = p.matcher(netmask);
        if (!m.matches()) {
            return false;
        }
        String regex = "\\.";
        String[] arr = netmask.split(regex);
        if (arr.length < FOUR) {
            return false;
        }
        // A part that fails to parse becomes -1, which the range check below rejects.
        int firstOctet = BaseStringUtils.parseIntOrDefault(arr[ZERO], -1);
        int secondOctet = BaseStringUtils.parseIntOrDefault(arr[ONE], -1);
        int thirdOctet = BaseStringUtils.parseIntOrDefault(arr[TWO], -1);
        int fourthOctet = BaseStringUtils.parseIntOrDefault(arr[THREE], -1);
        int total = firstOctet + secondOctet + thirdOctet + fourthOctet;
        if (total == 0) {
            return false;
        }
        int[] octets = new int[] {firstOctet, secondOctet, thirdOctet, fourthOctet};
        if (hasOutOfRangeOctet(octets)) {
            return false;
        }
        String firstBits = unsignedByteToString(firstOctet);
        String secondBits = unsignedByteToString(secondOctet);
        String thirdBits = unsignedByteToString(thirdOctet);
        String fourthBits = unsignedByteToString(fourthOctet);
        // Each part goes through unsignedByteToString as 8-bit binary, and the mask is refused if the
        // joined text contains "01".
        return !firstBits.concat(secondBits).concat(thirdBits).concat(fourthBits).contains("01");
    }

    /**
     * Returns true at the first value outside 0..255. An empty array returns false.
     */
    public static boolean hasOutOfRangeOctet(int[] octets) {
        for (int octet : octets) {
            if (octet < ZERO || octet > MAX_OCTET) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only inputs 0..255 give eight digits; 256 would give nine zeros. isValidNetmask checks the
     * range before calling.
     */
    public static String unsignedByteToString(int byteVal) {
        // Adds 256, writes it in binary and drops the first digit. For example, 5 gives "00000101",
        // 255 gives "11111111", and 0 gives "00000000".
        return Integer.toBinaryString(byteVal + OCTET_RANGE).substring(ONE);
    }

    /**
     * Lowest byte; for 0x0101A8C0 this is 0xC0, which gives "192".
     */
    public static String firstOctet(final int ipAddress) {
        return String.valueOf((ipAddress) & 0xff);
    }

    public static String secondOctet(final int ipAddress) {
        return String.valueOf((ipAddress >> BITS_8) & 0xff);
    }

    public static String thirdOctet(final int ipAddress) {
        return String.valueOf((ipAddress >> BITS_16) & 0xff);
    }

    /**
     * Top byte. The arithmetic shift copies the sign bit into the high bits and the 0xff mask
     * clears them, so a negative int whose top byte is 200 still gives "200".
     */
    public static String fourthOctet(final int ipAddress) {
        return String.valueOf((ipAddress >> BITS_24) & 0xff);
    }
}
