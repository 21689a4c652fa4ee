/*
 * Sorts the current connection for the held context into integer MODE_ codes and the
 * MobileNetworkType enum. resolveNetworkMode can return early on Wi-Fi, then checks for a SIM and
 * a default data sub id. It reads that sub's network type through SubscriptionTool, lets
 * TelephonyManagerCompat flag 5G NSA, and otherwise maps the type with getModeFromTeleType.
 * toMobileNetworkType then turns the mode into the enum. The other public methods convert between
 * RIL radio technology numbers, TELE_TYPE_ codes and MODE_ codes.
 */
package com.huawei.hms.petalspeed.mobileinfo.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.huawei.hms.petalspeed.mobileinfo.SafeContextCompatProxy;
import com.huawei.hms.petalspeed.mobileinfo.SubscriptionTool;
import com.huawei.hms.petalspeed.mobileinfo.bean.MobileNetworkType;
import com.huawei.hms.petalspeed.mobileinfo.statusinfo.NetWorkState;
import com.huawei.hms.petalspeed.mobileinfo.statusinfo.SIMCard;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.DeviceUtil;

import androidx.annotation.NonNull;

public class ConnectivityManagerCompat {

    public static final String tag = "ConnectivityManagerCompat";

    /**
     * May be null, in which case resolveNetworkMode returns MODE_UNKNOWN for every query.
     */
    public final Context context;

    /**
     * Null if the service lookup fails; getNetworkState checks for this and reports TYPE_UNKNOWN.
     */
    public final ConnectivityManager connectivityManager;

    public ConnectivityManagerCompat(Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) SafeContextCompatProxy.getSystemService(context,
                Context.CONNECTIVITY_SERVICE);
    }

    /**
     * @return 蜂窝网络状态，wifi 优先级高，非 wifi 返回蜂窝网络状态
     */
    public int getNetworkMode() {
        return resolveNetworkMode(true);
    }

    /**
     * Ignores Wi-Fi and reports the default data SIM's mode. It gives MODE_UNKNOWN when there is
     * no SIM, no default data sub or no telephony service.
     */
    public int getCellularMode() {
        return resolveNetworkMode(false);
    }

    /**
     * Same cellular-only lookup, mapped to the enum. No usable SIM gives MODE_UNKNOWN and
     * therefore NETWORK_TYPE_OTHER.
     */
    public MobileNetworkType getCellularType() {
        return toMobileNetworkType(resolveNetworkMode(false));
    }

    /**
     * @return 默认网络 wifi 优先，非 wifi 返回默认网络
     */
    @NonNull
    public MobileNetworkType getDefaultNetworkType() {
        return toMobileNetworkType(resolveNetworkMode(true));
    }

    /**
     * 获取网络模式
     *
     * @param preferWifi 是否 wifi 优先
     * @return 网络模式
     */
    private int resolveNetworkMode(boolean preferWifi) {
        if (context == null) {
            return MODE_UNKNOWN;
        }
        // The Wi-Fi check runs before any SIM lookup, so with preferWifi a device with no SIM that
        // is on Wi-Fi still reports WIFI_MODE (900).
        if (preferWifi && getNetworkState() == NetWorkState.TYPE_WIFI) {
            return WIFI_MODE;
        }
        if (!DeviceUtil.hasSimCard()) {
            return MODE_UNKNOWN;
        }
        // dataSlot holds the sub id from getDefaultDataSubId. Both the type lookup and the NSA
        // check below take it as a sub id.
        int dataSlot = SubscriptionTool.getDefaultDataSubId(context);
        if (dataSlot < 0) {
            return MODE_UNKNOWN;
        }
        // This manager is fetched only to confirm the telephony service exists;
        // getNetworkTypeForSlot fetches its own.
        TelephonyManager manager =
                (TelephonyManager) SafeContextCompatProxy.getSystemService(context, Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return MODE_UNKNOWN;
        }
        // For example, a sub whose type is 13 and that is not flagged NSA gives MODE_4G (400).
        return getSubNetworkMode(dataSlot, SubscriptionTool.getNetworkTypeForSlot(context, dataSlot));
    }

    /**
     * Each MODE_ constant is listed here explicitly. A new mode must be added to this switch, or
     * it becomes NETWORK_TYPE_OTHER, as MODE_UNKNOWN (-1) does.
     */
    @NonNull
    private MobileNetworkType toMobileNetworkType(int networkMode) {
        switch (networkMode) {
            case MODE_2G:
            case MODE_2G_CDMA:
            case MODE_2G_GPRS:
                return MobileNetworkType.NETWORK_TYPE_2G;
            case MODE_3G:
            case MODE_3G_CDMA:
            case MODE_3G_HSDPA:
            case MODE_3G_HSUPA:
            case MODE_3G_HSPA:
            case MODE_3G_HSPAP:
            case MODE_3G_EVDO:
            case MODE_3G_EVDO_A:
            case MODE_3G_TD:
            case MODE_3G_EVDO_B:
                return MobileNetworkType.NETWORK_TYPE_3G;
            case MODE_4G:
                return MobileNetworkType.NETWORK_TYPE_4G;
            case MODE_5G:
            case MODE_5G_NSA:
                return MobileNetworkType.NETWORK_TYPE_5G;
            case WIFI_MODE:
                return MobileNetworkType.NETWORK_TYPE_WIFI;
            default:
                return MobileNetworkType.NETWORK_TYPE_OTHER;
        }
    }

    /**
     * Uses only the active network's type: Wi-Fi and mobile are told apart. No active network, or
     * any other type, reads as TYPE_UNKNOWN.
     */
    @NonNull
    public NetWorkState getNetworkState() {
        if (connectivityManager == null) {
            return NetWorkState.TYPE_UNKNOWN;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return NetWorkState.TYPE_UNKNOWN;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetWorkState.TYPE_WIFI;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetWorkState.TYPE_MOBILE;
        }
        return NetWorkState.TYPE_UNKNOWN;
    }

    /**
     * True only when there is an active network and its type is Wi-Fi.
     */
    public boolean isWifiActive() {
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Takes the default data SIM's slotIndex and passes it to getPreferredNetworkMode as its subId
     * argument. No default data SIM gives NETWORK_TYPE_OTHER.
     */
    public MobileNetworkType getSelectNetworkType() {
        SIMCard simCard = SubscriptionTool.getSimCard(context);
        if (simCard == null) {
            return MobileNetworkType.NETWORK_TYPE_OTHER;
        } else {
            return SubscriptionTool.getPreferredNetworkMode(context, simCard.slotIndex);
        }
    }

    /**
     * The NSA check comes before the type mapping, so a sub flagged NSA gives MODE_5G_NSA (501)
     * whatever netType is.
     */
    public int getSubNetworkMode(int subId, int netType) {
        boolean isNsa = MobileInfoManager.getInstance().getTelephonyManagerCompat().isNsaNetwork(subId, netType);
        if (isNsa) {
            return MODE_5G_NSA;
        } else {
            return getModeFromTeleType(netType);
        }
    }

    public boolean isNsa(int networkMode) {
        return networkMode == MODE_5G_NSA;
    }

    /**
     * Logs every call. Several types share a mode: 1 and 16 both give MODE_2G, and 4 and 7 both
     * give MODE_2G_CDMA. Values with no case, including 0, 11, 18 and 19, give MODE_UNKNOWN.
     */
    public int getModeFromTeleType(int netType) {
        LogManager.i(tag, "TelephonyManager type is: " + netType);
        switch (netType) {
            case TELE_TYPE_1:
            case TELE_TYPE_16:
                return MODE_2G;
            case TELE_TYPE_2:
                return MODE_2G_GPRS;
            case TELE_TYPE_3:
                return MODE_3G;
            case TELE_TYPE_4:
            case TELE_TYPE_7:
                return MODE_2G_CDMA;
            case TELE_TYPE_5:
                return MODE_3G_CDMA;
            case TELE_TYPE_6:
                return MODE_3G_EVDO;
            case TELE_TYPE_8:
                return MODE_3G_HSDPA;
            case TELE_TYPE_9:
                return MODE_3G_HSUPA;
            case TELE_TYPE_10:
                return MODE_3G_HSPA;
            case TELE_TYPE_12:
                return MODE_3G_EVDO_A;
            case TELE_TYPE_13:
                return MODE_4G;
            case TELE_TYPE_14:
                return MODE_3G_EVDO_B;
            case TELE_TYPE_15:
                return MODE_3G_HSPAP;
            case TELE_TYPE_17:
                return MODE_3G_TD;
            case TELE_TYPE_20:
                return MODE_5G;
            default:
                return MODE_UNKNOWN;
        }
    }

    /**
     * Not an exact inverse of getModeFromTeleType. MODE_2G returns 16 although 1 also maps to it,
     * and MODE_5G_NSA returns 20, which maps back to MODE_5G, so the NSA flag is lost.
     * MODE_UNKNOWN and WIFI_MODE give TELE_TYPE_UNKNOWN (0).
     */
    public int networkModeConvertToTeleNetType(int mode) {
        switch (mode) {
            case MODE_2G:
                return TELE_TYPE_16;
            case MODE_2G_CDMA:
                return TELE_TYPE_4;
            case MODE_2G_GPRS:
                return TELE_TYPE_2;
            case MODE_3G_CDMA:
                return TELE_TYPE_5;
            case MODE_3G_EVDO:
                return TELE_TYPE_6;
            case MODE_3G_EVDO_A:
                return TELE_TYPE_12;
            case MODE_3G_EVDO_B:
                return TELE_TYPE_14;
            case MODE_3G_HSDPA:
                return TELE_TYPE_8;
            case MODE_3G_TD:
                return TELE_TYPE_17;
            case MODE_3G_HSPA:
                return TELE_TYPE_10;
            case MODE_3G_HSUPA:
                return TELE_TYPE_9;
            case MODE_3G_HSPAP:
                return TELE_TYPE_15;
            case MODE_3G:
                return TELE_TYPE_3;
            case MODE_4G:
                return TELE_TYPE_13;
            case MODE_5G:
            case MODE_5G_NSA:
                return TELE_TYPE_20;
            default:
                return TELE_TYPE_UNKNOWN;
        }
    }

    public MobileNetworkType teleNetTypeConvertToMobileNetType(int teleNetType) {
        // Chains the two mappings. For example, 15 gives MODE_3G_HSPAP (304) and then
        // NETWORK_TYPE_3G.
        return toMobileNetworkType(getModeFromTeleType(teleNetType));
    }

    /**
     * RIL 无线技术编号转换为 TelephonyManager 网络类型
     */
    public int rilRadioTechnologyToNetworkType(int rt) {
        // Many inputs map to the TELE_TYPE_ with the same value, but 5 gives 4, 6 gives 7, 7 gives
        // 5, 8 gives 6, 9 gives 8, 10 gives 9, 11 gives 10, 13 gives 14 and 14 gives 13. Anything
        // outside 1 to 20 gives TELE_TYPE_UNKNOWN.
        switch (rt) {
            case 1:
                return TELE_TYPE_1;
            case 2:
                return TELE_TYPE_2;
            case 3:
                return TELE_TYPE_3;
            case 4:
            case 5:
                return TELE_TYPE_4;
            case 6:
                return TELE_TYPE_7;
            case 7:
                return TELE_TYPE_5;
            case 8:
                return TELE_TYPE_6;
            case 9:
                return TELE_TYPE_8;
            case 10:
                return TELE_TYPE_9;
            case 11:
                return TELE_TYPE_10;
            case 12:
                return TELE_TYPE_12;
            case 13:
                return TELE_TYPE_14;
            case 14:
                return TELE_TYPE_13;
            case 15:
                return TELE_TYPE_15;
            case 16:
                return TELE_TYPE_16;
            case 17:
                return TELE_TYPE_17;
            case 18:
                return TELE_TYPE_18;
            case 19:
                return TELE_TYPE_19;
            case 20:
                return TELE_TYPE_20;
            default:
                return TELE_TYPE_UNKNOWN;
        }
    }

    /**
     * The hundreds digit groups MODE_ codes by generation (2xx, 3xx, 400, 5xx), with WIFI_MODE at
     * 900 and -1 for unknown. toMobileNetworkType relies on its explicit case list, not on these
     * ranges.
     */
    public static final int MODE_UNKNOWN = -1;

    public static final int MODE_2G = 200;

    public static final int MODE_2G_CDMA = 210;

    public static final int MODE_2G_GPRS = 250;

    public static final int MODE_3G = 300;

    public static final int MODE_3G_HSDPA = 301;

    public static final int MODE_3G_HSUPA = 302;

    public static final int MODE_3G_HSPA = 303;

    public static final int MODE_3G_HSPAP = 304;

    public static final int MODE_3G_CDMA = 310;

    public static final int MODE_3G_EVDO = 311;

    public static final int MODE_3G_EVDO_A = 312;

    public static final int MODE_3G_EVDO_B = 313;

    public static final int MODE_3G_TD = 320;

    public static final int MODE_4G = 400;

    public static final int MODE_5G = 500;

    public static final int MODE_5G_NSA = 501;

    public static final int WIFI_MODE = 900;

    /**
     * Each TELE_TYPE_ constant equals its numeric suffix. 0 is the unknown value returned by the
     * converters.
     */
    public static final int TELE_TYPE_UNKNOWN = 0;

    public static final int TELE_TYPE_1 = 1;

    public static final int TELE_TYPE_2 = 2;

    public static final int TELE_TYPE_3 = 3;

    public static final int TELE_TYPE_4 = 4;

    public static final int TELE_TYPE_5 = 5;

    public static final int TELE_TYPE_6 = 6;

    public static final int TELE_TYPE_7 = 7;

    public static final int TELE_TYPE_8 = 8;

    public static final int TELE_TYPE_9 = 9;

    public static final int TELE_TYPE_10 = 10;

    public static final int TELE_TYPE_11 = 11;

    public static final int TELE_TYPE_12 = 12;

    public static final int TELE_TYPE_13 = 13;

    public static final int TELE_TYPE_14 = 14;

    public static final int TELE_TYPE_15 = 15;

    public static final int TELE_TYPE_16 = 16;

    public static final int TELE_TYPE_17 = 17;

    public static final int TELE_TYPE_18 = 18;

    public static final int TELE_TYPE_19 = 19;

    public static final int TELE_TYPE_20 = 20;
}
