/*
 * Helpers for the Wi-Fi screens that convert gateway protocol-mode and bandwidth strings to
 * display text and back. They also decide whether the phone's current Wi-Fi comes from the gateway
 * itself or from one of its cached AP devices, by comparing MACs. They track which SSID index the
 * gateway uses for 5 GHz, keeping it in shared preferences under "5gSsidIndex". setOnt5gIndex
 * fills that value asynchronously, first through wlanGet5GSsidIndex and otherwise through
 * getWiFiInfoAll, and sOntMac records the gateway it was loaded for. Readers such as get5gIndex
 * and filterField return whatever is stored at call time, falling back to 5, so they can see a
 * default or earlier value before the callbacks run.
 */
package com.huawei.netopen.common.utils.app;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ParamUtils;
import unnamed.ConnectedWifiHelper;

/**
 * WiFi实用类
 *
 */
public final class WifiUtil {
    /**
     * G2P4 普通信号强度阀值
     */
    public static final int G2P4_NORMAL_POWER_LEVEL = -75;

    /**
     * G5 普通信号强度阀值
     */
    public static final int G5_NORMAL_POWER_LEVEL = -72;

    /**
     * G5 低信号强度阀值
     */
    public static final int AP_G5_LOW_SIGNAL_LEVEL = -73;

    /**
     * AP_G2 普通信号强度最低阀值
     */
    public static final int AP_G2_NORMAL_POWER_LEVEL_MIN = -75;

    /**
     * AP_G2 普通信号强度最高阀值
     */
    public static final int AP_G2_NORMAL_POWER_LEVEL_MAX = -66;

    /**
     * G5 高信号强度阀值
     */
    public static final int G5_HIGH_POWER_LEVEL = -65;

    /**
     * G5频率上限
     */
    public static final int G5_FREQUENCY_MAX = 5900;

    /**
     * G5频率下限
     */
    public static final int G5_FREQUENCY_MIN = 4900;

    /**
     * 是否支持wifi6
     */
    public static final String IS_SUPPORT_WIFI_6 = "isSupportWifi6";

    /**
     * 是否支持wifi7
     */
    public static final String IS_SUPPORT_WIFI_7 = "isSupportWifi7";

    /**
     * SSID index treated as the 2.4 GHz network by filterField and getWifiFrequencyWidth.
     */
    public static final int SSID_INDEX_24G = 1;

    private static final String TAG = "WifiUtil";

    private static final String G24 = "2.4G";

    /**
     * Fallback 5 GHz SSID index, used when preferences hold no value or a WifiInfo list has no G5
     * radio.
     */
    private static final int DEFAULT_SSID_INDEX_5G = 5;

    private static final String BAND_WIDTH_INNER_160M = "160M";

    /**
     * App-side spelling of the widest bandwidth; bandWidthTranslation swaps it directly with
     * "160M" instead of using its general rewrite rule.
     */
    private static final String BAND_WIDTH_160M = "Auto20/40/80/160MHz";

    private static final String WIFI_FREQUENCY_WIDTH_20M = "20M";

    private static final String WIFI_MODE_11NA = "11na";

    private static final String WIFI_MODE_11AX = "11ax";

    private static final String WIFI_MODE_11BE = "11be";

    /**
     * MAC of the gateway whose 5 GHz index has been loaded; empty means it must be requested
     * again. It is written only in the SDK callbacks and is cleared on an empty MAC or a
     * getWiFiInfoAll failure.
     */
    private static String sOntMac = "";

    /**
     * Maps gateway short mode names to 802.11 display strings. The "_24g"/"_5g" keys are composite
     * keys that changeModeToAll picks by band, because 11ax and 11be use one name on both bands.
     */
    private static final Map<String, String> MODE_RELATION_MAP = new HashMap<>();

    /**
     * Bandwidth display text keyed by the gateway's bandwidth values; getDisplayBandWidthString
     * returns null for any other key.
     */
    private static final Map<String, String> WIFI_BAND_WIDTH_DISPLAY_MAP = new HashMap<>();

    static {
        MODE_RELATION_MAP.put("11n", "802.11n");
        MODE_RELATION_MAP.put("11bg", "802.11b/g");
        MODE_RELATION_MAP.put("11bgn", "802.11b/g/n");
        MODE_RELATION_MAP.put("11gn", "802.11g/n");
        MODE_RELATION_MAP.put("11b", "802.11b");
        MODE_RELATION_MAP.put("11g", "802.11g");
        MODE_RELATION_MAP.put("11a", "802.11a");
        MODE_RELATION_MAP.put(WIFI_MODE_11NA, "802.11a/n");
        MODE_RELATION_MAP.put("11ac", "802.11a/n/ac");
        MODE_RELATION_MAP.put("11ax_24g" , "802.11b/g/n/ax");
        MODE_RELATION_MAP.put("11ax_5g" , "802.11a/n/ac/ax");
        MODE_RELATION_MAP.put("11be_24g" , "802.11b/g/n/ax/be");
        MODE_RELATION_MAP.put("11be_5g" , "802.11a/n/ac/ax/be");

        WIFI_BAND_WIDTH_DISPLAY_MAP.put("20M", "20 MHz");
        WIFI_BAND_WIDTH_DISPLAY_MAP.put("40M", "40 MHz");
        WIFI_BAND_WIDTH_DISPLAY_MAP.put("Auto20M40M", "Auto 20/40 MHz");
        WIFI_BAND_WIDTH_DISPLAY_MAP.put("Auto20M40M80M", "Auto 20/40/80 MHz");
        WIFI_BAND_WIDTH_DISPLAY_MAP.put("160M", "Auto 20/40/80/160 MHz");
    }

    /**
     * Two hex characters make up one MAC octet, so substring(0, 2) is the first byte.
     */
    private static final int FIRST_BYTE_LENGTH = 2;

    private static final int VALUE_16_RADIX = 16;

    /**
     * isSameDeviceMac accepts a MAC that is equal to the other or up to 25 above it.
     */
    private static final int EXPAND_ONT_MAX_OFFSET = 25;

    /**
     * Mask for the locally administered bit (0x02) of a MAC's first octet.
     */
    private static final int LOCAL_MAC_FIRST_BYTE = 2;

    private static final int INIT_INVALID_NUMBER = -1;

    private static final int MIN_OFFSET_MAC_VALUE = 0;

    /**
     * A MAC written as hex digits without separators has 12 characters.
     */
    private static final int DEFAULT_MAC_LENGTH = 12;

    private WifiUtil() {
    }

    /**
     * Passes a null radio type, so the 6 GHz branch of the full overload is never taken from here.
     */
    public static String changeModeToAll(final String mode, final String band, final boolean isWifi6) {
        return changeModeToAll(mode, band, null, isWifi6);
    }

    /**
     * 转换协议
     *
     * @param mode
     *            当前协议
     * @param band
     *            当前频段
     * @param radioType
     *            当前频段类型
     * @param isWifi6
     *            是否支持Wifi6
     * @return 协议内容字符串
     */
    public static String changeModeToAll(final String mode, final String band, final String radioType, final boolean isWifi6) {
        // On a 6 GHz radio the mode is only prefixed, so "11ax" becomes "802.11ax" without
        // consulting the map.
        if (RadioType.G6.getValue().equals(radioType)) {
            return "802.".concat(mode);
        }
        // 11ax on 2.4G needs isWifi6; when isWifi6 is false, "11ax" falls through to the plain
        // lookup, which has no "11ax" key and yields null.
        if (G24.equals(band) && isWifi6 && WIFI_MODE_11AX.equals(mode)) {
            return MODE_RELATION_MAP.get("11ax_24g");
        }

        // Together with the next check, this maps any non-2.4G band with isWifi6 and mode 11ax to
        // "802.11a/n/ac/ax", whatever DeviceUtil reports.
        if (!G24.equals(band) && isWifi6 && WIFI_MODE_11AX.equals(mode) && !DeviceUtil.isWefftrOrBponDevice()) {
            return MODE_RELATION_MAP.get("11ax_5g");
        }

        if (!G24.equals(band) && isWifi6 && WIFI_MODE_11AX.equals(mode) && DeviceUtil.isWefftrOrBponDevice()) {
            return MODE_RELATION_MAP.get("11ax_5g");
        }

        // 11be is resolved by band alone and does not depend on isWifi6.
        if (G24.equals(band) && WIFI_MODE_11BE.equals(mode)) {
            return MODE_RELATION_MAP.get("11be_24g");
        }

        if (!G24.equals(band) && WIFI_MODE_11BE.equals(mode)) {
            return MODE_RELATION_MAP.get("11be_5g");
        }
        // Any other mode is looked up as given, and an unknown mode returns null.
        return MODE_RELATION_MAP.get(mode);
    }

    /**
     * 是/否连接了ont本身的Wi-Fi
     *
     * @return LocalNetworkInfo
     */
    public static LocalNetworkInfo judgeIsConnectOntWifi() {
        // Compares against the gateway MAC saved under the "mac" preference.
        return judgeIsConnectOntWifi(AppSharedPreferences.getString("mac"));
    }
    
    /**
     *  5g频段连接判断
     * @param context 上下文
     * @return 是/否为5g
     */
    public static boolean is5gConnectType(final Context context) {
        // getFrequency reports MHz; for example 5180 falls inside 4900..5900 and counts as 5 GHz,
        // while 2437 does not.
        int frequency = ((WifiManager) (context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)))
                .getConnectionInfo().getFrequency();
        return frequency >= G5_FREQUENCY_MIN && frequency <= G5_FREQUENCY_MAX;
    }

    /**
     * 是/否连接了Ont本身的Wi-Fi
     *
     * @param mac mac
     * @return LocalNetworkInfo info
     */
    public static LocalNetworkInfo judgeIsConnectOntWifi(final String mac) {
        Logger.info(TAG, "judgeIsConnectOntWifi start");
        // Starts with both statuses set to YES and downgrades only the network status to NO on the
        // failure paths. The login-gateway status stays YES in every returned result.
        String bssid = ParamUtils.getStringOrEmpty(
                ConnectedWifiHelper.getInstance().getWifiInfo(CoreApplication.getInstance().getApplicationContext()), "BSSID");
        // Colons are stripped so the BSSID becomes 12 hex digits, e.g. "AA:BB:CC:DD:EE:FF" (17
        // chars) becomes "AABBCCDDEEFF". An empty BSSID fails the length check in isSameDeviceMac.
        bssid = bssid.replaceAll(":", "");
        
        LocalNetworkInfo localNetworkInfo = new LocalNetworkInfo();
        localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.YES);
        localNetworkInfo.setLoginGatewayStatus(LocalNetworkInfo.NeedLoginGateway.YES);
        
        
        // The BSSID is passed first, so it matches when it equals the gateway MAC or exceeds it by
        // up to 25. isSameDeviceMac reads mac's length, so mac must be non-null.
        if (isSameDeviceMac(bssid, mac)) {
            Logger.info(TAG, "judgeIsConnectOntWifi end, connect ont wifi");
            return localNetworkInfo;
        }

        // ont mac不一致，判断AP设备的MAC
        LanDeviceWrap lanDeviceWrap = LanDeviceManager.getInstance().getLanDeviceFromCache();
        // Without a cached LAN device list no AP can be checked, so the phone is reported as not
        // on the local network.
        if (lanDeviceWrap == null) {
            Logger.error(TAG, "LanDeviceWrap is null.");
            localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
            return localNetworkInfo;
        }
        List<LanDevice> list = lanDeviceWrap.getAllApDevice();

        if (list == null || list.isEmpty()) {
            Logger.info(TAG, "judgeIsConnectOntWifi end, cached apDevice is empty.");
            localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
            return localNetworkInfo;
        }
        // The first AP whose MAC matches the BSSID returns the YES result.
        for (LanDevice lanDevice : list) {
            if (isSameDeviceMac(bssid, lanDevice.getMac())) {
                Logger.info(TAG, "judgeIsConnectOntWifi end, connect AP wifi");
                return localNetworkInfo;
            }
        }
        localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
        Logger.info(TAG, "judgeLocalNetwork end, non");
        return localNetworkInfo;
    }

    /**
     * Starts an asynchronous load only when no gateway has been loaded, then returns the stored
     * value at once. The first call can therefore return the default 5 or a value left over from
     * an earlier gateway.
     */
    public static int get5gIndex() {
        if (TextUtils.isEmpty(sOntMac)) {
            setOnt5gIndex(AppSharedPreferences.getString("mac"));
        }
        return AppSharedPreferences.getInt("5gSsidIndex", DEFAULT_SSID_INDEX_5G);
    }

    /**
     * 获取5G SSID索引，列表不为空时根据列表更新
     *
     * @param wifiList wifiList
     * @return 5g index
     */
    public static int get5gIndex(final List<WifiInfo> wifiList) {
        // A non-null list updates the stored index synchronously from that list. A null list falls
        // back to the same asynchronous load as get5gIndex().
        if (wifiList == null) {
            if (TextUtils.isEmpty(sOntMac)) {
                setOnt5gIndex(AppSharedPreferences.getString("mac"));
            }
        } else {
            set5gIndex(wifiList);
        }
        return AppSharedPreferences.getInt("5gSsidIndex", DEFAULT_SSID_INDEX_5G);
    }

    /**
     * MWC带宽转换成网关返回的带宽
     *
     * @param bandWidth
     *            当前带宽
     * @return 转换后的带宽
     */
    public static String bandWidthTranslation(final String bandWidth) {
        // Converts in both directions, returning null or empty input unchanged. "Auto20/40/80MHz"
        // becomes "Auto20M40M80M", and "Auto20M40M80M" becomes "Auto20/40/80/", then
        // "Auto20/40/80MHz".
        if (TextUtils.isEmpty(bandWidth)) {
            return bandWidth;
        }
        if (BAND_WIDTH_160M.equals(bandWidth)) {
            return BAND_WIDTH_INNER_160M;
        }
        if (BAND_WIDTH_INNER_160M.equals(bandWidth)) {
            return BAND_WIDTH_160M;
        }
        // 通过调换位置和加单位的办法
        if (bandWidth.contains("MHz")) {
            return bandWidth.replaceAll("MHz", "M").replaceAll("/", "M");
        }
        // Input without "MHz" is expected to end in "M", whose replacement slash is dropped: "20M"
        // becomes "20/", then "20MHz".
        String str = bandWidth.replaceAll("M", "/");
        return str.substring(0, str.length() - 1) + "MHz";
    }

    /**
     * 过滤字段
     *
     * @param wifiInfo wifiInfo
     * @return WifiInfo
     */
    public static WifiInfo filterField(final WifiInfo wifiInfo) {
        // SSIDs other than 2.4G and the current 5G index are changed in place, with speeds set to
        // -1, and the same object is returned. The two main SSIDs get a fresh copy of only the
        // listed fields, and acsMode is kept only for the 5G one.
        if (wifiInfo == null) {
            return null;
        }
        int ssidIndex = wifiInfo.getSsidIndex();
        // get5gIndex() may start an SDK request here and returns the index stored right now.
        if (ssidIndex != SSID_INDEX_24G && ssidIndex != get5gIndex()) {
            wifiInfo.setDownSpeed(-1);
            wifiInfo.setUpSpeed(-1);
            return wifiInfo;
        }
        WifiInfo newInfo = new WifiInfo();

        newInfo.setEnable(wifiInfo.isEnable());
        newInfo.setServiceEnable(wifiInfo.isServiceEnable());
        newInfo.setAutoChannelEnable(wifiInfo.isAutoChannelEnable());
        newInfo.setSsidAdvertisementEnabled(wifiInfo.isSsidAdvertisementEnabled());
        newInfo.setEncrypt(wifiInfo.getEncrypt());
        newInfo.setSsidIndex(wifiInfo.getSsidIndex());
        newInfo.setSsid(wifiInfo.getSsid());
        newInfo.setPassword(wifiInfo.getPassword());
        newInfo.setChannel(wifiInfo.getChannel());
        newInfo.setFrequencyWidth(wifiInfo.getFrequencyWidth());
        newInfo.setStandard(wifiInfo.getStandard());
        newInfo.setRadioType(wifiInfo.getRadioType());
        newInfo.setDualbandCombine(wifiInfo.getDualbandCombine());
        newInfo.setUpSpeed(INIT_INVALID_NUMBER);
        newInfo.setDownSpeed(INIT_INVALID_NUMBER);
        newInfo.setVlanId(wifiInfo.getVlanId());
        if (ssidIndex == get5gIndex()) {
            newInfo.setAcsMode(wifiInfo.getAcsMode());
        }
        return newInfo;
    }

    /**
     * Only the gateway whose MAC is saved under "mac" uses the stored index; any other device, or
     * a null MAC, gets 5.
     */
    public static int get5gIndexByIsOntMac(final String mac) {
        if (isOntMac(mac)) {
            return AppSharedPreferences.getInt("5gSsidIndex", DEFAULT_SSID_INDEX_5G);
        }
        return DEFAULT_SSID_INDEX_5G;
    }

    /**
     * 获取WIFI显示带宽
     *
     * @param bandWidth
     *            当前带宽
     * @return 对应的String
     */
    public static String getDisplayBandWidthString(final String bandWidth) {
        return WIFI_BAND_WIDTH_DISPLAY_MAP.get(bandWidth);
    }

    /**
     * This preference is written only when wlanGet5GSsidIndex returns a usable index; the
     * getWiFiInfoAll fallback never updates it.
     */
    public static int getOriginal5gIndex() {
        return AppSharedPreferences.getInt("ORIGINAL_5G_WIFI_INDEX", DEFAULT_SSID_INDEX_5G);
    }

    /**
     * Fallback source for the 5G index. Any reply, even a null one, marks ontMac as loaded, so it
     * is not requested again; an exception clears sOntMac so the next call retries.
     */
    private static void getWiFiInfoAll(final String ontMac) {
        ModuleFactory.getSDKService().getWiFiInfoAll(ontMac, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll wiFiInfoAll) {
                sOntMac = ontMac;
                if (wiFiInfoAll == null || wiFiInfoAll.getWifiInfoList() == null) {
                    return;
                }
                List<WifiInfo> list = wiFiInfoAll.getWifiInfoList();
                set5gIndex(list);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "setOnt5gIndex getWiFiInfoAll", e);
                sOntMac = "";
            }
        });
    }

    /**
     * Returns "20M" when the mode only allows 20 MHz, otherwise "". For example, index 5 with mode
     * "802.11a/n" and width "160M" normalizes to "11na", giving "20M". On 2.4G only 11bg forces
     * 20M.
     */
    public static String getWifiFrequencyWidth(final int index, final String frequencyWidth, final String mode) {
        String wifiMode = getWifiMode(mode);
        if (index == SSID_INDEX_24G) {
            if (StringUtils.equalsIgnoreCase("11bg", wifiMode)) {
                return WIFI_FREQUENCY_WIDTH_20M;
            } else {
                return "";
            }
        } else {
            if (StringUtils.equalsIgnoreCase("11a", wifiMode)) {
                return WIFI_FREQUENCY_WIDTH_20M;
            } else {
                if (StringUtils.equalsIgnoreCase(WIFI_MODE_11NA, wifiMode) || StringUtils.equalsIgnoreCase("11n", wifiMode)) {
                    if (StringUtils.equalsIgnoreCase("Auto20M40M80M", frequencyWidth) || StringUtils.equalsIgnoreCase("160M", frequencyWidth)) {
                        return WIFI_FREQUENCY_WIDTH_20M;
                    }
                }
                return "";
            }
        }
    }

    /**
     * Reverses the display strings: text after the first '.' is kept with slashes removed, then
     * normalized. "802.11a/n/ac/ax" becomes "11anacax", then "11ax". mode must be non-null, and a
     * trailing '.' leaves the string unchanged.
     */
    public static String getWifiMode(final String mode) {
        String modeTmp = mode;
        if (modeTmp.contains(".")) {
            if (modeTmp.length() > modeTmp.indexOf('.') + 1) {
                modeTmp = modeTmp.substring(modeTmp.indexOf('.') + 1);
                // 转换协议
                modeTmp = modeTmp.replaceAll("/", "");
            }
        }
        if ("11an".equals(modeTmp)) {
            return WIFI_MODE_11NA;
        } else if ("11anac".equalsIgnoreCase(modeTmp)) {
            return "11ac";
        } else if ("11anacax".equalsIgnoreCase(modeTmp) || "11bgnax".equalsIgnoreCase(modeTmp)) {
            return "11ax";
        }else if("11anacaxbe".equalsIgnoreCase(modeTmp) || "11bgnaxbe".equalsIgnoreCase(modeTmp)) {
            return "11be";
        }
        return modeTmp;
    }

    private static boolean isOntMac(final String mac) {
        // Exact string equality, so letter case and separators must match the saved value.
        return mac != null && mac.equals(AppSharedPreferences.getString("mac"));
    }

    /**
     * Both MACs must be 12 hex digits; 48 bits fit in a long, so the subtraction cannot overflow.
     * They match when mac1 - mac2 is between 0 and 25, so swapping the arguments changes the
     * result.
     */
    public static boolean isSameDeviceMac(final String mac1, final String mac2) {
        if (mac1.length() != DEFAULT_MAC_LENGTH || mac2.length() != DEFAULT_MAC_LENGTH) {
            return false;
        }
        long mac1Long;
        long mac2Long;
        long dValue;
        // 本地管理地址位被置位时，忽略首字节比较
        if ((Long.parseLong(mac1.substring(0, FIRST_BYTE_LENGTH), VALUE_16_RADIX) & LOCAL_MAC_FIRST_BYTE) == LOCAL_MAC_FIRST_BYTE) {
            try {
                mac1Long = Long.parseLong(mac1.substring(FIRST_BYTE_LENGTH), VALUE_16_RADIX);
                mac2Long = Long.parseLong(mac2.substring(FIRST_BYTE_LENGTH), VALUE_16_RADIX);
                dValue = mac1Long - mac2Long;
                return dValue >= MIN_OFFSET_MAC_VALUE && dValue <= EXPAND_ONT_MAX_OFFSET;

            } catch (NumberFormatException e) {
                Logger.error(TAG, "isSameDeviceMac NumberFormatException");
                return false;
            }
        } else {
            try {
                mac1Long = Long.parseLong(mac1, VALUE_16_RADIX);
                mac2Long = Long.parseLong(mac2, VALUE_16_RADIX);
                dValue = mac1Long - mac2Long;
                return dValue >= MIN_OFFSET_MAC_VALUE && dValue <= EXPAND_ONT_MAX_OFFSET;

            } catch (NumberFormatException e) {
                Logger.error(TAG, "isSameDeviceMac NumberFormatException");
                return false;
            }
        }
    }

    private static void set5gIndex(final List<WifiInfo> wifiInfoList) {
        // Picks the smallest SSID index among G5 radios; G5 indexes 5, 6 and 7 give 5. An empty
        // list or one without G5 stores the default 5.
        int gateway5gSsidIndex = Integer.MAX_VALUE;
        for (WifiInfo wifiInfo : wifiInfoList) {
            if (wifiInfo.getRadioType() == RadioType.G5) {
                gateway5gSsidIndex = Math.min(wifiInfo.getSsidIndex(), gateway5gSsidIndex);
            }
        }
        AppSharedPreferences.setInt("5gSsidIndex", gateway5gSsidIndex == Integer.MAX_VALUE ? DEFAULT_SSID_INDEX_5G : gateway5gSsidIndex);
    }

    /**
     * 记录当前搜索到的网关MAC
     */
    public static void setConnectMac() {
        // Stores the MAC of the first gateway found. It writes "" when nothing usable is found or
        // the search fails, so readers never keep an earlier MAC.
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(final List<SearchedUserGateway> list) {
                if (list != null && !list.isEmpty() && list.get(0) != null && !TextUtils.isEmpty(list.get(0).getDeviceMac())) {
                    AppSharedPreferences.setString("CURRENT_CONNECT_WIFI_MAC", list.get(0).getDeviceMac());
                } else {
                    AppSharedPreferences.setString("CURRENT_CONNECT_WIFI_MAC", "");
                }
            }

            @Override
            public void exception(final ActionException e) {
                Logger.error(TAG, "isConnectOntWifi failed", e);
                AppSharedPreferences.setString("CURRENT_CONNECT_WIFI_MAC", "");
            }
        });
    }

    public static void setOnt5gIndex(final String ontMac) {
        // An empty MAC only clears sOntMac, and a MAC already loaded sends no request. sOntMac is
        // set only in the callbacks, so calls made before a reply arrives each send their own
        // request.
        if (TextUtils.isEmpty(ontMac)) {
            sOntMac = "";
            return;
        }
        if (!TextUtils.isEmpty(sOntMac) && sOntMac.equals(ontMac)) {
            return;
        }
        ModuleFactory.getSDKService().wlanGet5GSsidIndex(ontMac, new Callback<String>() {
            @Override
            public void handle(String ssidIndex) {
                // An empty or "0" reply is treated as no index and falls back to the full Wi-Fi
                // info.
                if (TextUtils.isEmpty(ssidIndex) || TextUtils.equals(ssidIndex, "0")) {
                    getWiFiInfoAll(ontMac);
                } else {
                    sOntMac = ontMac;
                    // A direct index is saved both as the working 5G index and as the original one
                    // read by getOriginal5gIndex.
                    AppSharedPreferences.setInt("5gSsidIndex", Integer.parseInt(ssidIndex));
                    AppSharedPreferences.setInt("ORIGINAL_5G_WIFI_INDEX", Integer.parseInt(ssidIndex));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "wlanGet5GSsidIndex error: ", e);
                getWiFiInfoAll(ontMac);
            }
        });
    }
}
