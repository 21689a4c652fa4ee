package com.huawei.netopen.common.utils.app;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeviceData;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.UpLinkMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.UpMode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the app knows of the gateway (ONT) in use and of the devices it shows: the ONT's model
 * (saved when the gateway's system information is read), its name, its kind (FTTR main unit,
 * B-series), its image, and MAC address formatting.
 */
public final class DeviceUtil {
    /**
     * Preference holding the model of the ONT in use.
     */
    public static final String CURRENT_ONT_TYPE = "currentOntType";

    /**
     * Model of the FTTR slave unit shown for an FTTR main unit.
     */
    public static final String FTTR_AP_TYPE = "B671-1E3W";

    /**
     * Model of the extender shown for other ONTs.
     */
    public static final String DEFAULT_AP_TYPE = "K662d";

    private static final String ONT_TYPE_PREFIX = "ontType_";

    private static final String FTTR = "FTTR";

    /**
     * Model prefix of the FTTR main units.
     */
    private static final String FTTR_ONT_PREFIX = "B866";

    private static final String PON = "PON";

    private static final String IMAGE_PREFIX = "app2_";

    /**
     * AP models the app is adapted to (it has their pages and images).
     */
    private static final List<String> ADAPTED_AP_TYPES = Collections.unmodifiableList(Arrays.asList(
            "B671-1E3W", "B675-1E3W", "K662d", "K662w", "K662R", "K562", "K562e", "K572", "K153", "V564",
            "WA8011V", "WA8011V5", "WA8011Y", "WA8021V5", "HG8031W5"));

    /**
     * AP types that are not Wi-Fi access points of the gateway.
     */
    private static final List<String> NON_WIFI_AP_TYPES = Collections.unmodifiableList(Arrays.asList(
            LanDeviceUtil.ROUTER, "Camera", "NVR"));

    private static final Map<String, String> ONT_NAMES = new ConcurrentHashMap<>();

    private static final int MAC_GROUP = 2;

    private DeviceUtil() {
    }

    /**
     * @return MAC of the gateway in use: that of the current login, else the one last saved
     */
    public static String getDeviceId() {
        CoreApplication app = CoreApplication.getInstance();
        String id = app == null ? "" : app.getCurrentDeviceId();
        return TextUtils.isEmpty(id) ? AppSharedPreferences.getString("mac") : id;
    }

    /**
     * @return model of the gateway in use; "" until one is saved
     */
    public static String getDeviceType() {
        String type = AppSharedPreferences.getString(CURRENT_ONT_TYPE);
        return type == null ? "" : type;
    }

    public static void saveOntType(String type) {
        AppSharedPreferences.setString(CURRENT_ONT_TYPE, type == null ? "" : type);
    }

    public static boolean isOntTypeEmpty() {
        return TextUtils.isEmpty(getDeviceType());
    }

    /**
     * Saves the model of a gateway; when it is the gateway in use, it becomes the current model.
     */
    public static void saveOntInfo(String mac, String type) {
        if (TextUtils.isEmpty(mac)) {
            return;
        }
        AppSharedPreferences.setString(ONT_TYPE_PREFIX + macKey(mac), type == null ? "" : type);
        if (macKey(mac).equals(macKey(getDeviceId()))) {
            saveOntType(type);
        }
    }

    /**
     * @return the model saved for the gateway, "" when none is
     */
    public static String getDeviceTypeByMac(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return "";
        }
        String type = AppSharedPreferences.getString(ONT_TYPE_PREFIX + macKey(mac));
        return type == null ? "" : type;
    }

    private static String macKey(String mac) {
        return mac == null ? "" : mac.replace(":", "").replace("-", "").toUpperCase(Locale.ROOT);
    }

    public static void cacheOntName(String mac, String name) {
        if (!TextUtils.isEmpty(mac) && name != null) {
            ONT_NAMES.put(macKey(mac), name);
        }
    }

    /**
     * @return the name last given to the gateway, else its MAC
     */
    public static String getOntName(String mac) {
        String name = ONT_NAMES.get(macKey(mac));
        return TextUtils.isEmpty(name) ? (mac == null ? "" : mac) : name;
    }

    public static void clearOntNameCache() {
        ONT_NAMES.clear();
    }

    /**
     * @return whether the gateway in use is an FTTR main unit
     */
    public static boolean isFttrOnt() {
        return isFttrOnt(getDeviceType());
    }

    /**
     * @param type gateway model
     * @return whether the model is an FTTR main unit
     */
    public static boolean isFttrOnt(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        String upper = type.toUpperCase(Locale.ROOT);
        return upper.startsWith(FTTR_ONT_PREFIX) || upper.contains(FTTR);
    }

    /**
     * @return whether texts say "FTTR" rather than "gateway"
     */
    public static boolean isUseFttrString() {
        return AppIdUtil.isWeFttr() || isFttrOnt();
    }

    /**
     * @return whether the gateway in use is of the B series (FTTR units)
     */
    public static boolean isBponDevice() {
        String type = getDeviceType();
        return type.length() > 1 && Character.toUpperCase(type.charAt(0)) == 'B' && Character.isDigit(type.charAt(1));
    }

    public static boolean isWefftrOrBponDevice() {
        return AppIdUtil.isWeFttr() || isBponDevice();
    }

    public static boolean isWefttrOrBponDevice() {
        return isWefftrOrBponDevice();
    }

    /**
     * @return whether the gateway in use has Wi-Fi of its own (assumed while its model is unknown)
     */
    public static boolean isSupportWifi() {
        String type = getDeviceType();
        return TextUtils.isEmpty(type) || isSupportOntWifi(type);
    }

    /**
     * @param productClass gateway model
     * @return whether that gateway model has Wi-Fi of its own
     */
    public static boolean isSupportOntWifi(String productClass) {
        return !TextUtils.isEmpty(productClass) && !NON_WIFI_AP_TYPES.contains(productClass);
    }

    /**
     * @param apDeviceType type an AP reports
     * @return whether the AP is a Wi-Fi access point of the gateway's network
     */
    public static boolean isSupportWifiAp(String apDeviceType) {
        return !TextUtils.isEmpty(apDeviceType) && !NON_WIFI_AP_TYPES.contains(apDeviceType);
    }

    /**
     * @return the extender model that goes with the gateway model
     */
    public static String getApTypeByOntType(String ontType) {
        return isFttrOnt(ontType) || AppIdUtil.isWefttrApp() ? FTTR_AP_TYPE : DEFAULT_AP_TYPE;
    }

    /**
     * @return JSON description of an adapted AP model, "" for a model the app is not adapted to
     */
    public static String getAdaptedDeviceJson(String apDeviceType) {
        if (TextUtils.isEmpty(apDeviceType)) {
            return "";
        }
        for (String type : ADAPTED_AP_TYPES) {
            if (type.equalsIgnoreCase(apDeviceType)) {
                JSONObject json = new JSONObject();
                json.put("deviceType", type);
                json.put("fttr", type.startsWith("B6"));
                json.put("image", imageName(type));
                return json.toJSONString();
            }
        }
        return "";
    }

    private static String imageName(String type) {
        return (IMAGE_PREFIX + type.toLowerCase(Locale.ROOT)).replace("-", "_");
    }

    /**
     * @return image of the gateway model: its own, else that of its kind
     */
    /**
     * Icon of a gateway (ONT) or, with isOnt false, of an access point: the drawable named after
     * the type, else the default icon of its kind.
     */
    public static int getOntImageByType(Context context, String type, boolean isOnt) {
        if (isOnt) {
            return getOntImageByType(context, type);
        }
        if (context != null) {
            int resId = TextUtils.isEmpty(type) ? 0
                    : context.getResources().getIdentifier(imageName(type), "drawable", context.getPackageName());
            if (resId == 0) {
                resId = context.getResources().getIdentifier("icon_ap_device_v6", "drawable", context.getPackageName());
            }
            if (resId != 0) {
                return resId;
            }
        }
        return getOntImageByType(context, type);
    }

    public static int getOntImageByType(Context context, String type) {
        if (context != null && !TextUtils.isEmpty(type)) {
            int resId = context.getResources().getIdentifier(imageName(type), "drawable", context.getPackageName());
            if (resId != 0) {
                return resId;
            }
        }
        if (isFttrOnt(type) || (TextUtils.isEmpty(type) && AppIdUtil.isWefttrApp())) {
            return R.drawable.app2_b866_4e4p1;
        }
        return R.drawable.icon_ont_device;
    }

    /**
     * @return whether the gateway's uplink is optical fibre (PON)
     */
    public static boolean isFiberAccess(SystemInfo systemInfo) {
        if (systemInfo == null) {
            return false;
        }
        if (UpMode.PON.getValue().equals(systemInfo.getUpMode())) {
            return true;
        }
        UpLinkMode upLinkMode = systemInfo.getUpLinkMode();
        return upLinkMode != null && upLinkMode.name().contains(PON);
    }

    /**
     * @return the gateway's uplink mode code ("1" PON, "2" LAN, "3" Wi-Fi, "4" xDSL), "" if unknown
     */
    public static String getUPModeValue(SystemInfo systemInfo) {
        return systemInfo == null ? "" : systemInfo.getUpMode();
    }

    /**
     * @param connectInterface interface through which an AP is connected
     * @return whether the AP hangs on the optical (PON) link
     */
    public static boolean isOpticalStatusNormal(String connectInterface) {
        return connectInterface != null && connectInterface.toUpperCase(Locale.ROOT).contains(PON);
    }

    /**
     * @return whether the device is a station of a B866 gateway that reports no connection type
     */
    public static boolean isB866StaUnknownType(LanDevice device) {
        return device != null && !device.isAp() && getDeviceType().toUpperCase(Locale.ROOT).startsWith(FTTR_ONT_PREFIX)
                && TextUtils.isEmpty(device.getConnectInterface());
    }

    /**
     * @return whether the access record is that of an AP
     */
    public static boolean isApDevice(DeviceData data) {
        return data != null && ("true".equalsIgnoreCase(data.getIsAp()) || "1".equals(data.getIsAp()));
    }

    /**
     * @param apDevice the AP
     * @param defaultName name when the AP has none
     * @param thirdParty whether it is not one of the gateway's own APs (no model to show)
     * @return the name to show for an AP: its own, else its model, else the default, else its MAC
     */
    public static String getApName(LanDevice apDevice, String defaultName, boolean thirdParty) {
        if (apDevice == null) {
            return defaultName == null ? "" : defaultName;
        }
        if (!TextUtils.isEmpty(apDevice.getName())) {
            return apDevice.getName();
        }
        if (!thirdParty && !TextUtils.isEmpty(apDevice.getApDeviceType())) {
            return apDevice.getApDeviceType();
        }
        return TextUtils.isEmpty(defaultName) ? formatMacAddress(apDevice.getMac()) : defaultName;
    }

    /**
     * @return "AA:BB:CC:DD:EE:FF" for "aabbccddeeff" (also for input with separators)
     */
    public static String formatMacAddress(String mac) {
        return formatMacAddress(mac, 0);
    }

    /**
     * @param mac MAC or part of one
     * @param offset index where the first pair starts (1 for a part that starts mid-pair)
     * @return upper-case text with ':' between the pairs
     */
    public static String formatMacAddress(String mac, int offset) {
        if (TextUtils.isEmpty(mac)) {
            return mac == null ? "" : mac;
        }
        String clean = macKey(mac);
        StringBuilder builder = new StringBuilder(clean.length() * 3 / 2);
        for (int i = 0; i < clean.length(); i++) {
            if (i > 0 && i >= offset && (i - offset) % MAC_GROUP == 0) {
                builder.append(':');
            }
            builder.append(clean.charAt(i));
        }
        return builder.toString();
    }
}
