/*
 * Turns LAN device records into display names, icon resource ids and sorted lists for the UI.
 * Lookups by MAC strip colons and read LanDeviceManager's cache. Names fall back through memo
 * names, device names, AP types, cached model info and an unknown label with a MAC suffix. Icons
 * are chosen by model prefix, AP type and device-type data, with a default drawable that depends
 * on the app flavor. App flavor checks from AppIdUtil and the login state decide which branch
 * wins, and the two sort methods reorder the caller's list in place.
 */
package com.huawei.netopen.common.utils.app;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.DeviceTypeManager;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dataservice.LanDeviceService;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.CameraUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LanDeviceFilter;

/**
 * LanDeviceUtil
 */
public final class LanDeviceUtil {
    /**
     * ALIAS_LENGTH
     */
    public static final int ALIAS_LENGTH = 64;

    /**
     * NAME_MAX_LEN_CH
     */
    public static final int NAME_MAX_LEN_CH = 16;

    /**
     * NAME_MAX_LEN_ENGLISH
     */
    public static final int NAME_MAX_LEN_ENGLISH = 32;

    /**
     * ROUTER
     */
    public static final String ROUTER = "Router";

    /**
     * Longest station name shown untrimmed; getProcesseStaName applies it only to names with no
     * character matched by CHINESE_PATTERN_REG.
     */
    private static final int STA_NAME_DISPLAY_LENGTH = 32;

    /**
     * Number of trailing MAC characters appended to unknown-device labels, e.g. MAC AABBCCDDEEFF
     * gives the suffix EEFF.
     */
    private static final int MAC_SUFFIX_LEN = 4;

    private static final String HYPHEN = "-";

    private static final String CHINESE_PATTERN_REG = "[\\u4E00-\\u9FA5]";

    /**
     * Comparator result that places the first device after the second.
     */
    private static final int BIGGER = 1;

    /**
     * Comparator result that places the first device before the second.
     */
    private static final int SMALLER = -1;

    /**
     * Lists with fewer elements than this are already ordered, so both sort methods return early.
     */
    private static final int LEAST_ARRAY_SIZE = 2;

    private LanDeviceUtil() {
    }

    public static String getCameraName(LanDevice lanDevice) {
        // Prefers a non-blank device name; otherwise returns a fixed camera label, with a colon
        // and the IP appended when the IP is not blank.
        return !StringUtils.isBlank(lanDevice.getName()) ? lanDevice.getName()
                : StringUtils.isBlank(lanDevice.getIp()) ? "HUAWEI Camera" : "HUAWEI Camera" + ":" + lanDevice.getIp();
    }

    /**
     * 使用设备的mac获取name
     */
    public static String getCameraName(String mac) {
        // Null or empty input is returned unchanged without touching the cache.
        if (TextUtils.isEmpty(mac)) {
            return mac;
        }
        // Cache keys are MACs without colons, so AA:BB:CC becomes AABBCC before the lookup.
        String macKey = mac.replace(":", "");
        LanDevice lanDevice = LanDeviceManager.getInstance().getLanDeviceFromCache(macKey);
        // On a cache miss the caller's MAC string is returned as given, colons included.
        return lanDevice == null ? mac : getCameraName(lanDevice);
    }

    public static LanDevice getApDevice(String mac) {
        // Empty input returns null before any cache lookup; otherwise colons are stripped as in
        // getCameraName.
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        mac = mac.replace(":", "");
        return LanDeviceManager.getInstance().getLanDeviceFromCache(mac);
    }

    /**
     * @param lanDevice
     *            lanDevice
     * @return icon
     */
    public static int getApIcon(Context context, LanDevice lanDevice) {
        if (lanDevice == null) {
            return getDefaultApIconResId();
        }

        // Third-party routers get a fixed icon before any type-based lookup is tried.
        if (LanDeviceFilter.isThirdRouter(lanDevice)) {
            return R.drawable.ic_third_router;
        }
        String apDeviceType = lanDevice.getApDeviceType();
        return getApImageByType(context, apDeviceType);
    }

    /**
     * @param context
     *            context
     * @param apDeviceType
     *            apDeviceType
     * @return int
     */
    public static int getApImageByType(Context context, String apDeviceType) {
        // Falls back to the default icon when the type or context is missing, when the type has no
        // adapted-device data, or when no drawable matches.
        if (TextUtils.isEmpty(apDeviceType) || context == null) {
            return getDefaultApIconResId();
        }
        String adaptedDevice = DeviceUtil.getAdaptedDeviceJson(apDeviceType);
        if (adaptedDevice.isEmpty()) {
            return getDefaultApIconResId();
        }

        // Builds the drawable name from the type, lowercased with Locale.ROOT so the result does
        // not vary with the phone's locale and with hyphens turned into underscores, e.g. type
        // K562-E gives app2_k562_e.
        String iconName = ("app2_" + apDeviceType.toLowerCase(Locale.ROOT)).replace(HYPHEN, "_");

        // getIdentifier returns 0 when no drawable of that name exists in the app package.
        int resId = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        if (resId == 0) {
            return getDefaultApIconResId();
        }
        return resId;
    }

    /**
     * 从Lan列表获取ap设备备注名
     * @param device
     *            device
     * @return String
     */
    public static String getApMemoName(LanDevice device) {
        // The device must be non-null. Returns an empty string when the map is null, lacks the MAC
        // key, or maps it to an empty value.
        Map<String, String> apNameMap = LanDeviceService.getInstance().getApMemoNames();
        String macKey = device.getMac();
        if (apNameMap != null && apNameMap.containsKey(macKey) && !TextUtils.isEmpty(apNameMap.get(macKey))) {
            return apNameMap.get(macKey);
        }
        return "";
    }

    /**
     * 使用ap的mac获取name
     * @param mac
     *            mac
     * @return String
     */
    public static String getApName(String mac) {
        if (TextUtils.isEmpty(mac)) {
            return mac;
        }
        String macKey = mac.replace(":", "");
        LanDevice lanDevice = LanDeviceManager.getInstance().getLanDeviceFromCache(macKey);
        if (lanDevice == null) {
            return mac;
        }
        // With an empty name the AP type is returned, which may itself be null or empty.
        return TextUtils.isEmpty(lanDevice.getName()) ? lanDevice.getApDeviceType() : lanDevice.getName();
    }

    private static int getDefaultApIconResId() {
        // The default AP drawable is chosen by the app flavor reported by AppIdUtil.isWefttrApp.
        return AppIdUtil.isWefttrApp() ? R.drawable.app2_b671_1e3w : R.drawable.app2_k662d;
    }

    /**
     * 获取图片id
     * @param lanDevice
     *            lanDevice
     * @return int
     */
    public static int getDeviceIcon(LanDevice lanDevice) {
        if (lanDevice == null) {
            return R.drawable.ic_unknown_sta;
        }
        // Checks run in priority order: 3D model prefix, AP type Router, Camera and NVR, then any
        // AP, and last the station icon from DeviceTypeManager. Reordering them changes which icon
        // a device that matches several checks receives.
        if (is3DDevice(lanDevice)) {
            return R.drawable.ic_starlight;
        }
        // 如果是AP设备直接匹配对应的图标
        if (LanDeviceUtil.ROUTER.equals(lanDevice.getApDeviceType())) {
            return R.drawable.ic_third_router;
        }
        if ("Camera".equals(lanDevice.getApDeviceType())) {
            return CameraUtil.getCameraIconResId(lanDevice);
        }
        if ("NVR".equals(lanDevice.getApDeviceType())) {
            return R.drawable.ic_nvr;
        }
        if (LanDeviceFilter.isApDevice(lanDevice)) {
            // No context is passed in, so the application base context is used to resolve the
            // drawable.
            return getApIcon(CoreApplication.getInstance().getBaseContext(), lanDevice);
        }
        // 只有StationInfo
        return DeviceTypeManager.getInstance().getIconResId(lanDevice);
    }

    public static String getDeviceManufacturingInfo() {
        // Reads the value written by setDeviceManufacturingInfo under the same preference key.
        return AppSharedPreferences.getString("DeviceManufacturingInfo");
    }

    /**
     * 获取设备的名称
     * @param context
     *            context
     * @param lanDevice
     *            lanDevice
     * @return String
     */
    private static String getDeviceName(Context context, LanDevice lanDevice) {
        String apMemoName = getApMemoName(lanDevice);
        // The memo name wins only for a remote login in the maintenance app; otherwise the order
        // is device name, then AP-specific labels, then the unknown label.
        if (!TextUtils.isEmpty(apMemoName) && !LoginUtil.isLocalLogin() && AppIdUtil.isMaintenance()) {
            return apMemoName;
        }
        if (!TextUtils.isEmpty(lanDevice.getName())) {
            return lanDevice.getName();
        } else if (LanDeviceFilter.isApDevice(lanDevice)) {
            // A third-party router takes its MAC as name only in the WeFttr app; otherwise, like
            // an AP with no type, it ends with the generic unknown-AP string.
            if (LanDeviceFilter.isThirdRouter(lanDevice)) {
                // wefttr 下第三方路由器使用mac作为名称
                if (AppIdUtil.isWeFttr() && !TextUtils.isEmpty(lanDevice.getMac())) {
                    return lanDevice.getMac();
                }
            } else if (!TextUtils.isEmpty(lanDevice.getApDeviceType())) {
                return lanDevice.getApDeviceType();
            }
            return context.getString(R.string.ap_unknown);
        } else {
            // Non-AP devices without a name get the unknown label plus a hyphen and the last four
            // MAC characters.
            return getUnknownDeviceName(context, lanDevice.getMac());
        }
    }

    /**
     * 获取展示用信息
     * @param lanDevice
     *            lanDevice
     * @return String
     */
    public static String getDisplayDeviceName(LanDevice lanDevice) {
        Context context = CoreApplication.getInstance();
        if (lanDevice == null) {
            return context.getString(R.string.sta_unknown);
        }
        String name = getDeviceName(context, lanDevice);
        // The this-device prefix is added only for non-AP devices whose IP and MAC match the
        // phone's saved Wi-Fi connection, and never in the maintenance app.
        if (!LanDeviceFilter.isApDevice(lanDevice) && isThisPhone(lanDevice.getIp()) && !AppIdUtil.isMaintenance()) {
            return context.getString(R.string.this_device_) + name;
        }
        return name;
    }

    public static String getDisplayDeviceType(Context context, String deviceType) {
        // Each array entry is read as key/englishName/chineseName: the part before the first slash
        // is matched against deviceType. Simplified Chinese then takes the text after the last
        // slash, and other languages take the text between the first and last slash. E.g.
        // TV/Television/X returns X in zh_CN and Television otherwise.
        String[] deviceTypeArr = context.getResources().getStringArray(R.array.device_type);
        for (String type : deviceTypeArr) {
            String key = type.substring(0, type.indexOf('/'));
            if (StringUtils.equals(deviceType, key)) {
                return LanguageUtils.isSimpleChinese() ? type.substring(type.lastIndexOf('/') + 1)
                        : type.substring(type.indexOf('/') + 1, type.lastIndexOf('/'));
            }
        }
        // Types with no matching entry are returned unchanged.
        return deviceType;
    }

    public static String getMaintenanceDeviceManufacturingInfo() {
        Map<String, ?> manufacturingInfo = AppSharedPreferences.getHashMapData("QUERY_MANUFACTURING_INFO");
        CoreApplication coreApplication = CoreApplication.getInstance();
        // Looks up the stored map by the current device id; the result is null when the map holds
        // no entry for it.
        return (String) manufacturingInfo.get(coreApplication.getCurrentDeviceId());
    }

    /**
     * 处理sta名称的显示长度
     * @param deviceName
     *            deviceName
     * @return String
     */
    private static String getProcesseStaName(String deviceName) {
        // Long names with no character matching CHINESE_PATTERN_REG are cut before their last
        // hyphen if they contain one, and otherwise to the first 32 characters.
        if (deviceName.length() > STA_NAME_DISPLAY_LENGTH && !isContainChinese(deviceName)) {
            if (deviceName.contains(HYPHEN)) {
                return deviceName.substring(0, deviceName.lastIndexOf(HYPHEN));
            } else {
                return deviceName.substring(0, STA_NAME_DISPLAY_LENGTH);
            }
        }
        return deviceName;
    }

    /**
     * 获取sta的显示名称：名称 > 摄像头名称 > 型号 > 未知设备-mac后4位
     * @param device
     *            device
     * @return String
     */
    private static String getStaDisplayName(LanDevice device) {
        if (device == null) {
            return "";
        }
        DeviceTypeManager deviceTypeManager = DeviceTypeManager.getInstance();
        DeviceTypeInfo deviceInfo = deviceTypeManager.getFromCache(device.getMac(), false);
        // existType is true only for a cached type entry whose model is not blank.
        boolean existType = deviceInfo != null && !StringUtils.isBlank(deviceInfo.getModel());
        // The name is used unless it merely repeats the DHCP name while a model is known; in that
        // case the camera name or the model is shown instead.
        if (!StringUtils.isBlank(device.getName())
                && (!StringUtils.equals(device.getName(), device.getDhcpName()) || !existType)) {
            return getProcesseStaName(device.getName());
        } else if (LanDeviceUtil.isHwCamera(device)) {
            return getCameraName(device);
        } else if (existType) {
            return deviceInfo.getModel();
        } else if (StringUtils.isEmpty(device.getMac())) {
            return CoreApplication.getInstance().getString(R.string.sta_unknown);
        }
        String mac = device.getMac();
        // The maintenance app shows the raw MAC; other apps show the unknown label plus a hyphen
        // and the last four characters, e.g. AABBCCDDEEFF gives the suffix -EEFF.
        if (AppIdUtil.isMaintenance()) {
            return mac;
        }
        return CoreApplication.getInstance().getString(R.string.sta_unknown)
                + (mac.length() >= MAC_SUFFIX_LEN ? HYPHEN + mac.substring(mac.length() - MAC_SUFFIX_LEN) : "");
    }

    public static String getStaExternalDisplayName(LanDevice device) {
        if (device == null) {
            return CoreApplication.getInstance().getString(R.string.sta_unknown);
        }
        // Same this-device prefix rule as getDisplayDeviceName, but applied without excluding AP
        // devices.
        if (isThisPhone(device.getIp()) && !AppIdUtil.isMaintenance()) {
            return CoreApplication.getInstance().getString(R.string.this_device_) + getStaDisplayName(device);
        }
        return getStaDisplayName(device);
    }

    private static String getUnknownDeviceName(Context context, String mac) {
        // Appends the four-character MAC suffix only when the MAC has at least that many
        // characters.
        return context.getString(R.string.sta_unknown)
                + (TextUtils.isEmpty(mac) || mac.length() < MAC_SUFFIX_LEN ? ""
                        : HYPHEN + mac.substring(mac.length() - MAC_SUFFIX_LEN));
    }

    /**
     * is3DDevice
     * @param lanDevice
     *            lanDevice
     * @return boolean
     */
    public static boolean is3DDevice(LanDevice lanDevice) {
        // Identified purely by model prefix; a null model gives false, while a null device throws.
        return lanDevice.getModel() != null && lanDevice.getModel().startsWith("IOT-3DS-SUNNIWELL-");
    }

    private static boolean isContainChinese(String str) {
        if (StringUtils.isEmpty(str)) {
            return false;
        } else {
            // Compiles the pattern on every call; find() succeeds if any single character in the
            // range appears anywhere in the string.
            Pattern pattern = Pattern.compile(CHINESE_PATTERN_REG);
            Matcher matcher = pattern.matcher(str);
            return matcher.find();
        }
    }

    /**
     * isHwCamera
     * @param lanDevice
     *            lanDevice
     * @return boolean
     */
    public static boolean isHwCamera(LanDevice lanDevice) {
        return lanDevice.getModel() != null && lanDevice.getModel().startsWith("HUAWEI-CAMERA-");
    }

    /**
     * isHwNvr
     * @param lanDevice
     *            lanDevice
     * @return boolean
     */
    public static boolean isHwNvr(LanDevice lanDevice) {
        return lanDevice.getModel() != null && lanDevice.getModel().startsWith("HUAWEI-NVR-");
    }

    /**
     * isMloSta
     * @param lanDevice
     *            lanDevice
     * @return boolean
     */
    public static boolean isMloSta(LanDevice lanDevice) {
        // True if the MAC is a key of the manager's MLO map or the device itself reports an MLO
        // connection; a null device gives false.
        return lanDevice != null && (LanDeviceManager.getInstance().getMloDeviceMap().containsKey(lanDevice.getMac())
                || lanDevice.isMloConnect());
    }

    // 该设备是不是本机
    /**
     * isThisPhone
     * @param ip
     *            ip
     * @return boolean
     */
    public static boolean isThisPhone(String ip) {
        // The phone counts as this device only when the saved Wi-Fi IP equals ip and the saved
        // Wi-Fi MAC equals DeviceUtil.getDeviceId(); TextUtils.equals treats two nulls as equal.
        if (TextUtils.equals(AppSharedPreferences.getString("CURRENT_CONNECT_WIFI_IP"), ip)) {
            String tmpMac = AppSharedPreferences.getString("CURRENT_CONNECT_WIFI_MAC");
            String currentDeviceMac = DeviceUtil.getDeviceId();
            return TextUtils.equals(tmpMac, currentDeviceMac);
        }
        return false;
    }

    public static void setDeviceManufacturingInfo(String deviceManufacturingInfo) {
        AppSharedPreferences.setString("DeviceManufacturingInfo", deviceManufacturingInfo);
    }

    /**
     * 设备排序，在线优先；都在线时按显示名称排序，都离线时按离线时间倒序
     * @param lanDevices
     *            lanDevices
     */
    public static void sortApDevice(List<LanDevice> lanDevices) {
        if (null == lanDevices || lanDevices.size() < LEAST_ARRAY_SIZE) {
            return;
        }

        // Online devices come first. Two online devices compare by display name in plain string
        // order, so case and the this-device prefix affect placement. Two offline devices compare
        // newest offline time first. Each comparison recomputes both display names.
        lanDevices.sort((o1, o2) -> {
            if (o1.isOnline() && !o2.isOnline()) {
                return SMALLER; // (在线设备排前面)
            } else if (!o1.isOnline() && o2.isOnline()) {
                return BIGGER; // (离线设备排后面)
            } else if (o1.isOnline() && o2.isOnline()) {
                // 都在线：用显示名称排序
                return getDisplayDeviceName(o1).compareTo(getDisplayDeviceName(o2));
            } else {
                // 都离线：用离线的时间字段
                return Long.compare(o2.getLastOfflineTime(), o1.getLastOfflineTime());
            }
        });
    }

    /**
     * 设备排序，在线优先，其余按离线时间倒序
     * @param lanDevices
     *            lanDevices
     */
    public static void sortLanDevice(List<LanDevice> lanDevices) {
        if (null == lanDevices || lanDevices.size() < LEAST_ARRAY_SIZE) {
            return;
        }

        Collections.sort(lanDevices, (o1, o2) -> {
            if (o1.isOnline() && !o2.isOnline()) {
                return SMALLER; // o1在线，o2不在线，o1排前面
            } else if (!o1.isOnline() && o2.isOnline()) {
                return BIGGER; // (离线设备排后面)
            } else {
                // Unlike sortApDevice, two online devices are also ordered by last offline time,
                // newest first, rather than by name.
                return Long.compare(o2.getLastOfflineTime(), o1.getLastOfflineTime());
            }
        });
    }
}
