/*
 * Decides whether the phone's current Wi-Fi is served by the gateway or one of the given access
 * points. It reads the BSSID from WifiUtils and compares it with the gateway MAC stored under
 * "mac" and with each device's MAC. The MACs are compared as hex numbers with a small allowed
 * offset.
 */
package com.huawei.fttr.module.nas.NasUtil.wifihelper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.model.entity.LanDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FastJsonUtils;
import unnamed.LogUtils;
import unnamed.PreferenceStore;
import unnamed.WifiUtils;

public class NasWifiUtil {
    public static final String TAG = "NasWifiUtil";

    /**
     * MAC地址的差异范围
     */
    public static final int MIN_MAC_DIFFERENCE = 0;
    public static final int MAX_MAC_DIFFERENCE = 16;

    public static final int MAC_HEX_LENGTH = 12;

    public static final int MAC_PREFIX_HEX_LENGTH = 2;

    /**
     * 跳过两位
     */
    public static final int MAC_SKIP_LENGTH = MAC_PREFIX_HEX_LENGTH;

    /**
     * 16进制
     */
    public static final int HEX_RADIX = 16;

    public static final int MAX_CACHED_DEVICES = 25;

    /**
     * Lookup from short Wi-Fi mode codes to their 802.11 standard names, filled once when the
     * class loads.
     */
    public static final Map<String, String> WIFI_STANDARD_NAMES = new HashMap<>();

    static {
        WIFI_STANDARD_NAMES.put("11n", "802.11n");
        WIFI_STANDARD_NAMES.put("11bg", "802.11b/g");
        WIFI_STANDARD_NAMES.put("11bgn", "802.11b/g/n");
        WIFI_STANDARD_NAMES.put("11gn", "802.11g/n");
        WIFI_STANDARD_NAMES.put("11b", "802.11b");
        WIFI_STANDARD_NAMES.put("11g", "802.11g");
        WIFI_STANDARD_NAMES.put("11a", "802.11a");
        WIFI_STANDARD_NAMES.put("11na", "802.11a/n");
        WIFI_STANDARD_NAMES.put("11ac", "802.11a/n/ac");
        WIFI_STANDARD_NAMES.put("11ax_24g", "802.11b/g/n/ax");
        WIFI_STANDARD_NAMES.put("11ax_5g", "802.11a/n/ac/ax");
        WIFI_STANDARD_NAMES.put("11be_24g", "802.11b/g/n/ax/be");
        WIFI_STANDARD_NAMES.put("11be_5g", "802.11a/n/ac/ax/be");
    }

    public static LocalNetworkInfo judgeLocalNetwork(List<LanDevice> apDevice) {
        JSONObject wifiInfoJson = WifiUtils.getWifiInfoJson();
        String ontMac = PreferenceStore.getInstance().getString("mac");
        String wifiMac = FastJsonUtils.optString(wifiInfoJson, "BSSID", "");
        // Removing the colons turns a 17-character BSSID into the 12 hex digits that
        // isSameDeviceMac requires; the empty default fails that length check.
        String strWifiMac = wifiMac.replaceAll(":", "");
        LocalNetworkInfo localNetworkInfo = new LocalNetworkInfo();
        // Starts as YES and YES; only the no-match paths switch the status to NO, and
        // needLoginGateway stays YES on every path.
        localNetworkInfo.setNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.YES);
        localNetworkInfo.setNeedLoginGateway(LocalNetworkInfo.NeedLoginGateway.YES);
        if (isSameDeviceMac(strWifiMac, ontMac)) {
            LogUtils.logVerbose(TAG, "judgeIsConnectOntWifi end, connect ont wifi");
            return localNetworkInfo;
        }

        // A null or empty list means only the gateway MAC was checked, so the result is NO.
        if (apDevice == null || apDevice.isEmpty()) {
            LogUtils.logVerbose(TAG, "judgeIsConnectOntWifi end, cached apDevice is empty.");
            localNetworkInfo.setNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
            return localNetworkInfo;
        }
        for (LanDevice device : apDevice) {
            if (isSameDeviceMac(strWifiMac, device.getMac())) {
                LogUtils.logVerbose(TAG, "judgeIsConnectOntWifi end, connect AP wifi");
                return localNetworkInfo;
            }
        }
        localNetworkInfo.setNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
        LogUtils.logVerbose(TAG, "judgeLocalNetwork end, non");
        return localNetworkInfo;
    }

    /**
     * 判断wifi mac
     */
    public static boolean isSameDeviceMac(String strWifiMac, String strOntMac) {
        // Both arguments are dereferenced, so neither may be null. Any string that is not exactly
        // 12 characters gives false, as does any non-hex input through the caught
        // NumberFormatException.
        if (strWifiMac.length() == MAC_HEX_LENGTH && strOntMac.length() == MAC_HEX_LENGTH) {
            String wifiHexMacPrefixStr = strWifiMac.substring(0, MAC_PREFIX_HEX_LENGTH);
            long wifiMac16;
            long ontMac16;
            try {
                // If the first octet of the Wi-Fi MAC has bit 0x02 set (the locally administered
                // bit), the first octet is dropped from both values. For example, wifi
                // 021122334458 and ont 001122334455 compare as 0x1122334458 − 0x1122334455 = 3,
                // which is a match. Without the skip, the difference would be far above 16.
                if ((Long.parseLong(wifiHexMacPrefixStr, HEX_RADIX) & 2L) == 2L) {
                    wifiMac16 = Long.parseLong(strWifiMac.substring(MAC_SKIP_LENGTH), HEX_RADIX);
                    ontMac16 = Long.parseLong(strOntMac.substring(MAC_SKIP_LENGTH), HEX_RADIX);
                } else {
                    wifiMac16 = Long.parseLong(strWifiMac, HEX_RADIX);
                    ontMac16 = Long.parseLong(strOntMac, HEX_RADIX);
                }
            } catch (NumberFormatException e) {
                LogUtils.logInfo(TAG, "isSameDeviceMac NumberFormatException");
                return false;
            }

            // Matches only when the Wi-Fi MAC is 0 to 16 above the other MAC; for example,
            // 001122334460 against 001122334455 gives 0x60 − 0x55 = 11. A lower Wi-Fi MAC gives a
            // negative difference and false. Twelve hex digits fit in a long, so the subtraction
            // cannot overflow.
            long diff = wifiMac16 - ontMac16;
            return diff >= MIN_MAC_DIFFERENCE
                    && diff <= MAX_MAC_DIFFERENCE;
        }
        return false;
    }
}
