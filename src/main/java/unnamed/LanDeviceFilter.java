package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Sorts the devices of the gateway's LAN into kinds: the gateway's own APs (an AP type the gateway
 * manages), third-party routers (type "Router"), cameras and video recorders (types "Camera",
 * "NVR"; with routers the "special" devices), and stations. Also the texts of the AP replacement
 * task.
 */
public final class LanDeviceFilter {
    /**
     * AP type of a camera.
     */
    public static final String CAMERA = "Camera";

    /**
     * AP type of a network video recorder.
     */
    public static final String NVR = "NVR";

    private static final String EMPTY_MAC = "000000000000";

    private static final String CREATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final int STATE_WAITING_SLAVE = 1;

    private static final int STATE_PREPARING = 2;

    private static final int STATE_CONFIGURING = 3;

    private static final int STATE_WAITING = 4;

    private static final int STATE_FINISH = 5;

    private LanDeviceFilter() {
    }

    /**
     * @return whether the type is that of one of the gateway's own APs
     */
    private static boolean isManagedApType(String apDeviceType) {
        return !TextUtils.isEmpty(apDeviceType) && !isSpecialType(apDeviceType);
    }

    private static boolean isSpecialType(String apDeviceType) {
        return LanDeviceUtil.ROUTER.equals(apDeviceType) || CAMERA.equals(apDeviceType) || NVR.equals(apDeviceType);
    }

    private static String macKey(String mac) {
        return mac == null ? "" : mac.replace(":", "").replace("-", "").toUpperCase(Locale.ROOT);
    }

    public static boolean isThirdRouter(LanDevice device) {
        return device != null && LanDeviceUtil.ROUTER.equals(device.getApDeviceType());
    }

    public static boolean isThirdPartyRouter(LanDevice device) {
        return isThirdRouter(device);
    }

    public static boolean isThirdPartyAp(LanDevice device) {
        return isThirdRouter(device);
    }

    /**
     * @return whether the device is a router, camera or video recorder
     */
    public static boolean isSpecialDevice(LanDevice device) {
        return device != null && isSpecialType(device.getApDeviceType());
    }

    /**
     * Special devices are left out of AP counts and station lists.
     */
    public static boolean isFiltered(LanDevice device) {
        return isSpecialDevice(device);
    }

    /**
     * @return whether the device is flagged as an AP or reports an AP type
     */
    public static boolean isApDevice(LanDevice device) {
        return device != null && (device.isAp() || isManagedApType(device.getApDeviceType()));
    }

    public static boolean isApByType(LanDevice device) {
        return device != null && isManagedApType(device.getApDeviceType());
    }

    public static boolean isApLike(boolean isAp, String apDeviceType) {
        return isAp && !isSpecialType(apDeviceType) || isManagedApType(apDeviceType);
    }

    public static boolean isAccessPoint(boolean isAp, String apDeviceType) {
        return isApLike(isAp, apDeviceType);
    }

    /**
     * @return whether the device is shown as a station (its detail page is the station one)
     */
    public static boolean isStation(boolean isAp, String apDeviceType) {
        return !isApLike(isAp, apDeviceType);
    }

    public static boolean isExtension(boolean isAp, String apDeviceType) {
        return isStation(isAp, apDeviceType);
    }

    public static boolean isStaManaged(boolean isAp, String apDeviceType) {
        return isStation(isAp, apDeviceType);
    }

    /**
     * @return whether an AP entry opens the station detail page instead of AP management
     */
    public static boolean shouldOpenStaDetail(LanDevice device) {
        return isSpecialDevice(device);
    }

    public static boolean matches(LanDevice device) {
        return shouldOpenStaDetail(device);
    }

    /**
     * @return whether the device reports one of the gateway's Wi-Fi AP types
     */
    public static boolean isWifiDevice(LanDevice device) {
        return isApByType(device);
    }

    public static boolean isOntManaged(LanDevice device) {
        return isApByType(device);
    }

    public static boolean isValid(LanDevice device) {
        return isApByType(device);
    }

    public static boolean isNetworkDevice(LanDevice device) {
        return isApByType(device);
    }

    public static boolean isManagedDevice(LanDevice device) {
        return isApByType(device);
    }

    public static boolean isUsableAp(LanDevice device) {
        return isApByType(device);
    }

    public static boolean isUnmanageable(LanDevice device) {
        return !isApByType(device);
    }

    /**
     * Type and model of the gateway's APs and of special devices come from the devices themselves,
     * not from the type service.
     */
    public static boolean shouldSkipTypeUpdate(LanDevice device) {
        return device != null && (device.isAp() || isSpecialDevice(device));
    }

    /**
     * @return whether the AP hangs directly on the gateway
     */
    public static boolean isConnectedToOnt(LanDevice device) {
        if (device == null || TextUtils.isEmpty(device.getApMac())) {
            return false;
        }
        return macKey(device.getApMac()).equals(macKey(DeviceUtil.getDeviceId()));
    }

    /**
     * @return whether the upstream MAC the AP reports cannot be a parent (itself or all zeros)
     */
    public static boolean isInvalidParent(LanDevice device) {
        if (device == null) {
            return true;
        }
        String parent = macKey(device.getApMac());
        return EMPTY_MAC.equals(parent) || parent.equals(macKey(device.getMac()));
    }

    /**
     * @return whether the home offers installing APs: not for an FTTR gateway, whose slave units
     *         come with it
     */
    public static boolean isShowDeviceInstall() {
        return !DeviceUtil.isFttrOnt();
    }

    public static boolean isApInstallSupported(String ontType) {
        return !TextUtils.isEmpty(ontType) && !DeviceUtil.isFttrOnt(ontType);
    }

    public static String formatCreateTime(Date date) {
        return date == null ? "" : new SimpleDateFormat(CREATE_TIME_PATTERN, Locale.getDefault()).format(date);
    }

    /**
     * @return the text of a state of the AP replacement task (1 to 5; anything else failed)
     */
    public static String getStateMessage(Context context, int state) {
        switch (state) {
            case STATE_WAITING_SLAVE:
                return context.getString(R.string.ap_change_state_waiting_slave);
            case STATE_PREPARING:
                return context.getString(R.string.ap_change_state_preparing);
            case STATE_CONFIGURING:
                return context.getString(R.string.ap_change_state_configuring);
            case STATE_WAITING:
                return context.getString(R.string.ap_change_state_waiting);
            case STATE_FINISH:
                return context.getString(R.string.ap_change_state_finish);
            default:
                return getFailMessage(context, state);
        }
    }

    /**
     * @return the failure text with the task's state code
     */
    public static String getFailMessage(Context context, int state) {
        return context.getString(R.string.ap_change_state_fail) + " (" + state + ")";
    }

    public static String getStateErrorMessage(Context context, int state) {
        return getFailMessage(context, state);
    }
}
