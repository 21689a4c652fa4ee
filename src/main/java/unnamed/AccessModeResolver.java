package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloStaInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;

import java.util.ArrayList;
import java.util.List;

/**
 * How a device reaches the gateway or an AP: cable, fibre, or a Wi-Fi band, as a code for web
 * pages and as localized text for screens. The band comes from the real radio type when the
 * gateway reports one, then the coarse radio type, then the SSID index of the connect interface.
 */
public final class AccessModeResolver {
    private static final String LAN = "LAN";

    private static final String PON = "PON";

    private static final String SSID = "SSID";

    private static final String DEFAULT_SEPARATOR = "/";

    private AccessModeResolver() {
    }

    /**
     * True for the 6G radio type. 6G also carries Enhanced Open and is kept out of the dual-band
     * combine.
     */
    public static boolean isRadio6g(String radioType) {
        return RadioType.G6.getValue().equals(radioType);
    }

    public static boolean is6GAccessMode(String realRadioType) {
        return isRadio6g(realRadioType);
    }

    public static boolean supportsEnhancedOpen(String radioType) {
        return isRadio6g(radioType);
    }

    public static boolean isSupported(String radioType) {
        return isRadio6g(radioType);
    }

    /**
     * True when the value names one band (2.4G, 5G, the second 5G or 6G); "ALL", empty and
     * unknown values are not.
     */
    public static boolean isValidRadioType(String radioType) {
        if (TextUtils.isEmpty(radioType)) {
            return false;
        }
        for (RadioType type : RadioType.values()) {
            if (type != RadioType.ALL && type.getValue().equals(radioType)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRealRadioTypeValid(String realRadioType) {
        return isValidRadioType(realRadioType);
    }

    public static boolean isKnownBand(String band) {
        return isValidRadioType(band);
    }

    /**
     * The band code of a Wi-Fi device: the real radio type when valid, else the radio type, else
     * from the SSID index ("2.4G" below the gateway's first 5G index, "5G" from it on). Empty for
     * a device not on Wi-Fi.
     */
    public static String getBand(LanDevice lanDevice) {
        if (lanDevice == null) {
            return "";
        }
        if (isValidRadioType(lanDevice.getRealRadioType())) {
            return lanDevice.getRealRadioType();
        }
        if (!TextUtils.isEmpty(lanDevice.getRadioType())) {
            return RadioType.G5.getValue().equals(lanDevice.getRadioType()) ? RadioType.G5.getValue()
                    : RadioType.G2P4.getValue();
        }
        int ssidIndex = getSsidIndex(lanDevice.getConnectInterface());
        if (ssidIndex < 0) {
            return "";
        }
        return ssidIndex < WifiUtil.get5gIndexByIsOntMac(lanDevice.getApMac()) ? RadioType.G2P4.getValue()
                : RadioType.G5.getValue();
    }

    public static String getRadioType(LanDevice lanDevice) {
        return getBand(lanDevice);
    }

    /**
     * True when the device is on one of the 5G bands (5G or the second 5G).
     */
    public static boolean is5gConnected(LanDevice lanDevice) {
        String band = getBand(lanDevice);
        return RadioType.G5.getValue().equals(band) || RadioType.G5_2.getValue().equals(band);
    }

    public static String resolveRadioType(LanDevice lanDevice) {
        return getBand(lanDevice);
    }

    /**
     * The access mode code: "LAN", "PON", the band code for Wi-Fi, or "" when unknown.
     */
    public static String getAccessMode(LanDevice lanDevice) {
        String connectInterface = lanDevice == null ? null : lanDevice.getConnectInterface();
        if (TextUtils.isEmpty(connectInterface)) {
            return "";
        }
        if (connectInterface.contains(LAN)) {
            return LAN;
        }
        if (connectInterface.contains(PON)) {
            return PON;
        }
        return getBand(lanDevice);
    }

    public static String resolveAccessMode(LanDevice lanDevice) {
        return getAccessMode(lanDevice);
    }

    /**
     * The localized access mode: cable, fibre, the Wi-Fi band (the bands in use for an MLO
     * station), or unknown.
     */
    public static String getAccessMode(Context context, LanDevice lanDevice) {
        if (lanDevice == null) {
            return context.getString(R.string.dev_connect_type_unknow);
        }
        if (LanDeviceUtil.isMloSta(lanDevice)) {
            return getMloConnectType(context, lanDevice);
        }
        String accessMode = getAccessMode(lanDevice);
        if (LAN.equals(accessMode)) {
            return context.getString(R.string.ethernet_cable);
        }
        if (PON.equals(accessMode)) {
            return context.getString(R.string.optical_fiber_access);
        }
        if (TextUtils.isEmpty(accessMode)) {
            return context.getString(R.string.dev_connect_type_unknow);
        }
        return getBandText(context, accessMode);
    }

    public static String getAccessModeText(Context context, LanDevice lanDevice) {
        return getAccessMode(context, lanDevice);
    }

    public static String getAccessModeDesc(Context context, LanDevice lanDevice) {
        return getAccessMode(context, lanDevice);
    }

    public static String getAccessType(Context context, LanDevice lanDevice) {
        return getAccessMode(context, lanDevice);
    }

    public static String getConnectType(Context context, LanDevice lanDevice) {
        return getAccessMode(context, lanDevice);
    }

    public static String getConnectTypeText(Context context, LanDevice lanDevice) {
        return getAccessMode(context, lanDevice);
    }

    public static String getDeviceDescription(Context context, LanDevice lanDevice) {
        return getAccessMode(context, lanDevice);
    }

    public static String resolve(Context context, LanDevice lanDevice) {
        return getAccessMode(context, lanDevice);
    }

    /**
     * The localized band of a Wi-Fi device, ignoring how the rest of the link is made.
     */
    public static String getRadioConnectType(Context context, LanDevice lanDevice) {
        String band = getBand(lanDevice);
        return TextUtils.isEmpty(band) ? context.getString(R.string.dev_connect_type_unknow)
                : getBandText(context, band);
    }

    public static String getMloConnectType(Context context, LanDevice lanDevice) {
        return getMloConnectType(context, lanDevice, DEFAULT_SEPARATOR);
    }

    public static String getMloAccessType(Context context, LanDevice lanDevice) {
        return getMloConnectType(context, lanDevice, DEFAULT_SEPARATOR);
    }

    /**
     * The bands an MLO station holds at once, joined by the separator; the device's own band when
     * the gateway reported no links for it.
     */
    public static String getMloConnectType(Context context, LanDevice lanDevice, String separator) {
        MloStaInfo mloStaInfo = lanDevice == null ? null
                : LanDeviceManager.getInstance().getMloDeviceMap().get(lanDevice.getMac());
        List<String> bands = new ArrayList<>();
        if (mloStaInfo != null) {
            if (!TextUtils.isEmpty(mloStaInfo.getMlo2GMac())) {
                bands.add(context.getString(R.string.access_24g));
            }
            if (!TextUtils.isEmpty(mloStaInfo.getMlo5GMac())) {
                bands.add(context.getString(R.string.access_5g));
            }
            if (!TextUtils.isEmpty(mloStaInfo.getMlo6GMac())) {
                bands.add(context.getString(R.string.access_6g));
            }
        }
        if (bands.isEmpty()) {
            return getRadioConnectType(context, lanDevice);
        }
        return TextUtils.join(separator, bands);
    }

    private static String getBandText(Context context, String band) {
        if (RadioType.G6.getValue().equals(band)) {
            return context.getString(R.string.access_6g);
        }
        if (RadioType.G5_2.getValue().equals(band)) {
            return context.getString(R.string.access_5g_2);
        }
        if (RadioType.G5.getValue().equals(band)) {
            return context.getString(R.string.access_5g);
        }
        return context.getString(R.string.access_24g);
    }

    /**
     * The index in "SSIDn", or -1 when the interface is not an SSID or has no number.
     */
    private static int getSsidIndex(String connectInterface) {
        if (connectInterface == null || !connectInterface.startsWith(SSID)) {
            return -1;
        }
        try {
            return Integer.parseInt(connectInterface.substring(SSID.length()).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
