/*
 * Classifies the current connection as Wi-Fi, no SIM, one of three carrier labels, or other. The
 * carrier is found from the MCC+MNC code of the network that the default data subscription is
 * registered on. getSimOperator is the guarded entry point: it checks for a context and Wi-Fi
 * before it calls getOperator.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.content.Context;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * SimOperatorUtil
 *
 */
public class SimOperatorUtil {
    public static final String OPERATOR_NO_SIM = "no_sim";
    public static final String OPERATOR_CMCC = "中国移动";
    public static final String OPERATOR_CUCC = "中国联通";
    public static final String OPERATOR_CTCC = "中国电信";
    public static final String OPERATOR_OTHER = "other";
    public static final String OPERATOR_WIFI = "wifi";

    /**
     * getOperator
     *
     * @return String
     */
    public static String getOperator() {
        // There is no null check here, so a missing context or telephony service throws. Only
        // getSimOperator checks the context first.
        TelephonyManager telephonyManager =
                (TelephonyManager) ContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);

        // Scopes the manager to the default data SIM so that dual-SIM devices report the
        // subscription carrying data.
        TelephonyManager defaultTm = telephonyManager
                .createForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId());
        // This is the registered network's MCC+MNC, not the SIM's home code, so it is empty when
        // the device is not registered on a network.
        String operator = defaultTm.getNetworkOperator();
        if (!TextUtils.isEmpty(operator)) {
            // Codes are MCC 460 followed by a two-digit MNC. For example, "46001" maps to the
            // second label, and any other code, including roaming abroad, maps to other.
            switch (operator) {
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                    return OPERATOR_CMCC;
                case "46001":
                case "46006":
                case "46009":
                    return OPERATOR_CUCC;
                case "46003":
                case "46005":
                case "46011":
                    return OPERATOR_CTCC;
                default:
                    return OPERATOR_OTHER;
            }
        } else {
            return OPERATOR_NO_SIM;
        }
    }

    /**
     * getSimOperator
     *
     * @return String
     */
    public static String getSimOperator() {
        if (ContextHolder.getContext() == null) {
            return "";
        }
        // Wi-Fi is checked first, so a device on Wi-Fi with a SIM still reports wifi.
        if (NetUtil.isWifi()) {
            return OPERATOR_WIFI;
        }
        return getOperator();
    }
}
