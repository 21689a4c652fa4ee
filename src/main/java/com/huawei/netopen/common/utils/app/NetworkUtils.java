/*
 * Formats network speeds and traffic amounts as strings, moving up one or two unit levels as the
 * value grows. Speeds are scaled by 1000 using BigDecimal with half-up rounding and formatted with
 * an English-locale DecimalFormat pattern. Languages flagged by LanguageUtils get the decimal
 * point swapped for a comma. generateSpeed adds localized Kbps/Mbps/Gbps labels, while
 * getFloatStat and getStat convert traffic by factors of 1024. Small helpers test Wi-Fi
 * connectivity and ONT-disconnect error codes.
 */
package com.huawei.netopen.common.utils.app;

import android.content.Context;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 处理流量统计数值的工具类
 */
public final class NetworkUtils {
    /**
     * 1KB等于多少个字节
     */
    public static final int BYTE_IN_KB = 1024;

    /**
     * 网络类型：无网络
     */
    public static final int NONE = 0;

    /**
     * 网络类型：WIFI网络
     */
    public static final int WIFI = 1;

    /**
     * 网络类型：移动网络
     */
    public static final int MOBILE = 2;

    /**
     * 1M等于1024K
     */
    private static final int KB_IN_MB = 1024;

    /**
     * 1G等于1024M
     */
    private static final int MB_IN_GB = 1024;

    /**
     * 网速单位换算大小 1000
     */
    private static final int TRAFFIC_UNIT_CONVERSION_SIZE = 1000;

    /**
     * 最多保留两位小数
     */
    private static final String ZERO_WITH_SCALE_TWO = "0.00";

    /**
     * Swapped as plain strings after formatting; the patterns used here have no grouping
     * separator, so only the decimal point changes.
     */
    private static final String POINT = ".";

    private static final String COMMA = ",";

    private NetworkUtils() {
    }

    /**
     * 计算网速,kb，mb，gb单位随网速改变
     *
     * @param bps   网速
     * @param scale 保留的小数位
     * @return String 返回值
     */
    public static String calculatorSpeed(float bps, int scale) {
        // Uses 1000 as the step between units. For example, 1500 becomes 1.5 and is returned as
        // "1.50".
        return calculatorSpeed(bps, scale, TRAFFIC_UNIT_CONVERSION_SIZE);
    }

    /**
     * 计算网速,kb，mb，gb单位随网速改变
     *
     * @param bps               网速
     * @param scale             is int
     * @param calculate1KbySize is int
     * @return String
     */
    private static String calculatorSpeed(float bps, int scale, int calculate1KbySize) {
        float bpsCall;
        BigDecimal tempBpsBig;
        String result;

        // -1 表示没有测量到数值,置为0
        if (bps < 0) {
            bpsCall = 0;
        } else {
            bpsCall = bps;
        }
        // The English locale fixes '.' as the decimal separator, so the later comma replacement
        // works on a known character.
        Locale locale = Locale.ENGLISH;
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        // Building the BigDecimal from the float's string form keeps 0.1f as 0.1 instead of its
        // binary expansion.
        BigDecimal bpsBig = new BigDecimal(String.valueOf(bpsCall));
        BigDecimal calSizeBig = new BigDecimal(String.valueOf(calculate1KbySize));

        // The pattern always shows two decimals whatever scale is: 1234 with scale 1 rounds to 1.2
        // and is printed "1.20".
        format.applyPattern(ZERO_WITH_SCALE_TWO);

        // bit显示
        if (bpsCall < calculate1KbySize) {
            // Dividing by one only rounds to the requested scale.
            tempBpsBig = bpsBig.divide(BigDecimal.ONE, scale, BigDecimal.ROUND_HALF_UP);
            result = format.format(tempBpsBig.doubleValue());
        } else if (bpsCall < (calculate1KbySize * calculate1KbySize)) {
            // kb显示
            tempBpsBig = bpsBig.divide(calSizeBig, scale, BigDecimal.ROUND_HALF_UP);
            result = format.format(tempBpsBig.doubleValue());
        } else {
            // mb显示
            tempBpsBig = bpsBig.divide(calSizeBig);

            // The first division is exact, since dividing by 1000 always terminates; only the
            // second one rounds. For example, 2,500,000 gives 2500, then 2.5, printed "2.50".
            tempBpsBig = tempBpsBig.divide(calSizeBig, scale, BigDecimal.ROUND_HALF_UP);
            result = format.format(tempBpsBig.doubleValue());
        }

        if (LanguageUtils.isPlaceDotLanguage()) {
            return result.replace(POINT, COMMA);
        }
        return result;
    }

    /**
     * 根据字节流量获取相对应的带有单位的流量描述
     *
     * @param bpsCall bpsCall
     * @param scale   保留的小数位
     * @param isUnit  isUnit
     * @return String
     */
    public static String generateSpeed(float bpsCall, int scale, boolean isUnit) {
        // Negative input, meaning no measurement, becomes 0. Below 1000 the value is labeled Kbps,
        // below 1,000,000 it is divided by 1000 and labeled Mbps, and above that by 1000 twice for
        // Gbps. For example, 1500 with scale 1 gives "1.5" plus the Mbps label.
        float bps = bpsCall;
        BigDecimal resultValue;
        String unit = "";
        // -1 表示没有测量到数值,置为0
        if (bps < 0) {
            bps = 0;
        }
        Locale locale = Locale.ENGLISH;
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(locale);
        // Only scale 1 gets one displayed decimal; every other scale is printed with two.
        format.applyPattern((scale == 1) ? "0.0" : "0.00");
        BigDecimal bpsBig = new BigDecimal(String.valueOf(bps));
        BigDecimal size = new BigDecimal(1000);

        // kb显示
        if (bps < TRAFFIC_UNIT_CONVERSION_SIZE) {
            resultValue = bpsBig.divide(BigDecimal.ONE, scale, BigDecimal.ROUND_HALF_UP);
            unit = unit + CoreApplication.getInstance().getString(R.string.uint_Kbps);
        } else if (bps < TRAFFIC_UNIT_CONVERSION_SIZE * TRAFFIC_UNIT_CONVERSION_SIZE) {
            // mb显示
            resultValue = bpsBig.divide(size, scale, BigDecimal.ROUND_HALF_UP);
            unit = unit + CoreApplication.getInstance().getString(R.string.uint_Mbps);
        } else {
            // gb显示
            resultValue = bpsBig.divide(size).divide(size, scale, BigDecimal.ROUND_HALF_UP);
            unit = unit + CoreApplication.getInstance().getString(R.string.uint_Gbps);
        }

        String bpsString = format.format(resultValue.doubleValue());

        // The unit is appended before the comma replacement, so the replacement also applies to
        // the unit text.
        if (isUnit) {
            bpsString = bpsString + unit;
        }

        if (LanguageUtils.isPlaceDotLanguage()) {
            return bpsString.replace(POINT, COMMA);
        }
        return bpsString;
    }

    /**
     * 根据字节流量获取相对应的带有数值的流量描述
     *
     * @param bps   bps
     * @param scale 保留的小数位
     * @return String
     */
    public static String generateSpeedValue(float bps, int scale) {
        return generateSpeed(bps, scale, false);
    }

    /**
     * 将流量数值的单位切换为最大单位，然后换算出数值
     *
     * @param flow 流量数值
     * @param unit 流量单位
     * @return float
     */
    public static float getFloatStat(float flow, String unit) {
        // The unit is matched case-insensitively against the localized Kbps/KB, Mbps/MB and
        // Gbps/GB strings. A KB-type unit returns the value unchanged, an MB-type unit divides by
        // 1024 and a GB-type unit divides by 1024 twice: 2048 with MB gives 2.0.
        float tempStat = flow;
        if (CoreApplication.getInstance().getString(R.string.uint_Kbps).equalsIgnoreCase(unit)
                || CoreApplication.getInstance().getString(R.string.unit_KB).equalsIgnoreCase(unit)) {
            return tempStat;
        } else if (CoreApplication.getInstance().getString(R.string.uint_Mbps).equalsIgnoreCase(unit)
                || CoreApplication.getInstance().getString(R.string.unit_MB).equalsIgnoreCase(unit)) {
            tempStat = tempStat / KB_IN_MB;
        } else if (CoreApplication.getInstance().getString(R.string.uint_Gbps).equalsIgnoreCase(unit)
                || CoreApplication.getInstance().getString(R.string.unit_GB).equalsIgnoreCase(unit)) {
            tempStat = tempStat / KB_IN_MB / MB_IN_GB;
        } else {
            // For an unrecognized unit, values below 1024 are returned unchanged. Otherwise the
            // value is divided by 1024, and divided again if still 1024 or more: 3,145,728 becomes
            // 3072 and then 3.0.
            if (!(tempStat < KB_IN_MB)) {
                tempStat = tempStat / KB_IN_MB;

                if (tempStat < KB_IN_MB) {
                    return tempStat;
                }
                tempStat = tempStat / MB_IN_GB;
            }
        }
        return tempStat;
    }

    /**
     * 将流量数值的单位切换为最大单位，然后换算出数值，之后转换为字符串输出
     *
     * @param flow 流量数值
     * @return String
     */
    public static String getStat(float flow, String unit) {
        float tempStat;
        tempStat = NetworkUtils.getFloatStat(flow, unit);

        Locale locale = Locale.ENGLISH;
        DecimalFormat format = (DecimalFormat) NumberFormat.getNumberInstance(locale);

        format.applyPattern(ZERO_WITH_SCALE_TWO);
        // Always two decimals after the getFloatStat conversion, so 2.0 is printed "2.00".
        String result = format.format((double) tempStat);
        if (LanguageUtils.isPlaceDotLanguage()) {
            return result.replace(POINT, COMMA);
        }
        return result;
    }

    /**
     * 根据错误码判断光猫是否断开
     *
     * @param code 错误码
     * @return boolean
     */
    public static boolean isDisconnectOnt(String code) {
        // Only the codes "-2" and "-3" count as a disconnect; null or any other code gives false.
        return "-2".equals(code)
                || "-3".equals(code);
    }

    /**
     * 连接上WiFi
     *
     * @return
     */
    public static boolean isWifiConnect(Context context) {
        // Compares the shared network-state value with the WIFI constant 1.
        return BaseNetworkUtils.getNetworkState(context) == NetworkUtils.WIFI;
    }
}
