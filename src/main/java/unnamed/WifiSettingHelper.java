/*
 * Static Wi-Fi helpers with no instances: they read the phone's current connection through
 * WifiManager to get the SSID or a channel index, and choose which string-array resource to show
 * for channels, bandwidths or modes. getChannelArray is the entry point for resource lookup; its
 * radioType picks a channel array directly or passes the NewWifiInfo to the bandwidth or mode
 * chooser. Those choosers decide from the SSID index, standard, encryption and radio type, plus
 * the stored isSupportWifi6 and isSupportWifi7 flags. Arrays are loaded from the CoreApplication
 * instance's resources.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.module.wifimanager.view.NewWifiInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Wi-Fi helper class
 *
 */
public final class WifiSettingHelper {
    /**
     * Not a band: used as radioType in getChannelArray, it selects the mode array.
     */
    public static final int MODE_OPEN = 4;

    public static final int BAND_2_4G = 1;

    public static final int BAND_5G = 2;

    /**
     * Used as radioType in getChannelArray, it selects the bandwidth array, not a channel list.
     */
    public static final int BAND_6G = 3;

    /**
     * Inclusive MHz bounds that getCurrentChannelIndex treats as 5 GHz, e.g. 5180 is inside and
     * 2437 is not.
     */
    public static final int MIN_FREQUENCY_5G = 4900;

    public static final int MAX_FREQUENCY_5G = 5900;

    /**
     * Returned for connections outside 5 GHz, and the SSID index that getBandwidthArrayRes treats
     * as 2.4 GHz.
     */
    public static final int DEFAULT_INDEX = 1;

    public static final int MAX_PASSWORD_LENGTH = 32;

    public static final int MIN_PASSWORD_LENGTH = 8;

    public static final int MAX_SSID_LENGTH = 64;

    public static final int DEFAULT_CHANNEL = 1;

    public static final int MAX_KEY_LENGTH = 64;

    public static final int MAX_HEX_KEY_LENGTH = 128;

    public static final int HEX_KEY_LENGTH = 64;

    public static final int DEFAULT_SSID_INDEX = 1;

    public static final int MAX_VLAN_ID = 4094;

    public static final int MIN_VLAN_ID = 1;

    public static final int MAX_RATE_KBPS = 10240;

    /**
     * Divisor used by formatSpeed.
     */
    public static final int KBPS_PER_MBPS = 1024;

    public static final int DEFAULT_RADIO_INDEX = 1;

    /**
     * Marker checked by getRawSsid; an SSID containing it is replaced by a single space.
     */
    public static final String UNKNOWN_SSID = "unknown ssid";

    private WifiSettingHelper() {
    }

    /**
     * Standards matched exactly and case-sensitively to choose the 2.4 GHz 11b/g bandwidth array.
     */
    public static final List<String> LEGACY_STANDARDS =
            Collections.unmodifiableList(Arrays.asList("11b", "11g", "11bg"));

    /**
     * formated Speed Str
     *
     * @param speed origin speed
     * @return speedStr
     */
    public static String formatSpeed(long speed) {
        // Integer division truncates, e.g. 2560 gives 2Mbps and 1000 gives 0Mbps.
        return (speed / KBPS_PER_MBPS) + "Mbps";
    }

    /**
     * get Current Ssid, remove quotation marks
     *
     * @param context Context
     * @return ssid
     */
    public static String getCurrentSsid(Context context) {
        String rawSsid = getRawSsid(context);
        // Removes every double quote, e.g. a quoted SSID Home becomes Home.
        return rawSsid.replace("\"", "");
    }

    /**
     * Gets the array resource id of the bandwidth.
     *
     * @param newWifiInfo wlan information
     */
    private static int getBandwidthArrayRes(NewWifiInfo newWifiInfo) {
        // SSID index 1 is handled as 2.4 GHz and any other index as 5 GHz.
        int index = newWifiInfo.getSsidIndex();
        if (index == DEFAULT_INDEX) {
            // This list match is case-sensitive, unlike the lower-cased switch below.
            if (LEGACY_STANDARDS.contains(newWifiInfo.getStandard())) {
                return R.array.wifi_bindwidth_2_4_11bg;
            }
            return R.array.wifi_bindwidth_2_4_other;
        } else {
            // An empty standard falls back to the 11n array, as does any standard the switch does
            // not list.
            if (StringUtils.isEmpty(newWifiInfo.getStandard())) {
                return R.array.wifi_bindwidth_5_11n;
            }
            switch (newWifiInfo.getStandard().toLowerCase(Locale.ROOT)) {
                case "11a":
                    return R.array.wifi_bindwidth_5_11a;
                case "11ac":
                    // With the Wi-Fi 6 flag stored, an 11ac SSID gets the 11ax array, e.g.
                    // standard 11AC lowered to 11ac on such a device.
                    if (AppSharedPreferences.isBoolean("isSupportWifi6")) {
                        return R.array.wifi6_bindwidth_5_11ax;
                    }
                    return R.array.wifi_bindwidth_5_11anac;
                case "11ax":
                    return R.array.wifi6_bindwidth_5_11ax;
                case "11be":
                    return R.array.wifi7_bindwidth_5_11be;
                default:
                    return R.array.wifi_bindwidth_5_11n;
            }
        }
    }

    /**
     * Gets the array resource id of the mode.
     *
     * @param newWifiInfo wlan information
     */
    private static int getModeArrayRes(NewWifiInfo newWifiInfo) {
        // A 6 GHz radio takes priority over encryption and the capability flags.
        if (RadioType.G6.getValue().equals(newWifiInfo.getNewRadioType())) {
            return R.array.wifi7_mode_6;
        }
        // Any encryption other than OPEN goes to the encrypted chooser; open SSIDs continue below,
        // where the Wi-Fi 7 flag is checked before the Wi-Fi 6 flag.
        if (newWifiInfo.getEncrypt() != EncryptMode.OPEN) {
            return getEncryptedModeArrayRes(newWifiInfo);
        }
        if (AppSharedPreferences.isBoolean("isSupportWifi7")) {
            if (newWifiInfo.getSsidIndex() == 1) {
                return R.array.wifi7_mode_2_4;
            } else {
                return R.array.wifi7_mode_5_OPEN;
            }
        } else if (AppSharedPreferences.isBoolean("isSupportWifi6")) {
            if (newWifiInfo.getSsidIndex() == 1) {
                return R.array.wifi6_mode_2_4;
            } else {
                return R.array.wifi6_mode_5_OPEN;
            }
        } else if (newWifiInfo.getSsidIndex() == 1) {
            return R.array.wifi_mode_2_4;
        } else {
            return R.array.wifi_mode_5_OPEN;
        }
    }

    /**
     * Gets the array resource id of the mode.
     *
     * @param newWifiInfo wlan information
     */
    private static int getEncryptedModeArrayRes(NewWifiInfo newWifiInfo) {
        // Mixed WPA2/WPA PSK uses the same arrays as open SSIDs on Wi-Fi 7 and Wi-Fi 6 devices;
        // other modes get the WPAPSK 2.4 GHz or plain 5 GHz arrays.
        if (AppSharedPreferences.isBoolean("isSupportWifi7")) {
            if (newWifiInfo.getEncrypt() == EncryptMode.MIXD_WPA2_WPA_PSK) {
                if (newWifiInfo.getSsidIndex() == 1) {
                    return R.array.wifi7_mode_2_4;
                } else {
                    return R.array.wifi7_mode_5_OPEN;
                }
            }
            if (newWifiInfo.getSsidIndex() == 1) {
                return R.array.wifi7_mode_2_4_WPAPSK;
            } else {
                return R.array.wifi7_mode_5;
            }
        } else if (AppSharedPreferences.isBoolean("isSupportWifi6")) {
            if (newWifiInfo.getEncrypt() == EncryptMode.MIXD_WPA2_WPA_PSK) {
                if (newWifiInfo.getSsidIndex() == 1) {
                    return R.array.wifi6_mode_2_4;
                } else {
                    return R.array.wifi6_mode_5_OPEN;
                }
            }
            if (newWifiInfo.getSsidIndex() == 1) {
                return R.array.wifi6_mode_2_4_WPAPSK;
            } else {
                return R.array.wifi6_mode_5;
            }
        } else {
            // Without either flag, the mixed mode is not singled out and only the SSID index
            // matters.
            if (newWifiInfo.getSsidIndex() == 1) {
                return R.array.wifi_mode_2_4_WPAPSK;
            } else {
                return R.array.wifi_mode_5;
            }
        }
    }

    /**
     * Get the current channel index.
     *
     * @param context Context
     */
    public static int getCurrentChannelIndex(Context context) {
        // WifiManager is reached through the application context here.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        int frequency = info.getFrequency();
        // The frequency of the active connection is in MHz; inside 4900 to 5900 the index comes
        // from WifiUtil, otherwise it is 1.
        if (frequency >= MIN_FREQUENCY_5G && frequency <= MAX_FREQUENCY_5G) {
            return WifiUtil.get5gIndex();
        }
        return DEFAULT_INDEX;
    }

    /**
     * Gets the string array for the given type and wlan information.
     */
    public static String[] getChannelArray(int radioType, NewWifiInfo newWifiInfo) {
        int sourceId;
        // radioType 2 with SSID index 1 still gives the 2.4 GHz channels, and otherwise a non-null
        // ACS mode selects the _bl 5 GHz list. Types 3 and 4 return bandwidth and mode arrays, and
        // 1 or any other value gives 2.4 GHz channels. For example, type 3 with SSID index 1 and
        // standard 11g gives wifi_bindwidth_2_4_11bg.
        switch (radioType) {
            case BAND_5G:
                if (newWifiInfo.getSsidIndex() == 1) {
                    sourceId = R.array.wifi_channal_2_4;
                } else if (newWifiInfo.getAcsMode() == null) {
                    sourceId = R.array.wifi_channal_5;
                } else {
                    sourceId = R.array.wifi_channal_5_bl;
                }
                break;
            case BAND_6G:
                sourceId = getBandwidthArrayRes(newWifiInfo);
                break;
            case MODE_OPEN:
                sourceId = getModeArrayRes(newWifiInfo);
                break;
            case BAND_2_4G:
            default:
                sourceId = R.array.wifi_channal_2_4;
                break;
        }
        // Resources come from the CoreApplication instance, not from a passed context.
        CoreApplication app = CoreApplication.getInstance();
        return app.getResources().getStringArray(sourceId);
    }

    private static String getRawSsid(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        // Stays empty when there is no connection info.
        String ssid = "";
        if (wifiInfo != null) {
            ssid = wifiInfo.getSSID();
        }
        // The SSID is returned unchanged when it is empty or free of the unknown marker; an SSID
        // containing the marker becomes a single space.
        return TextUtils.isEmpty(ssid) || !ssid.contains(UNKNOWN_SSID) ? ssid : " ";
    }
}
