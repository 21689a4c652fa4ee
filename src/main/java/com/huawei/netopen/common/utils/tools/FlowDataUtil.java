/*
 * Prepares hourly traffic series for charts and orders devices by traffic. Time points are epoch
 * milliseconds held as strings: sorting parses them with Long.parseLong, while gap filling and
 * de-duplication compare them as exact strings. The completion methods sort the input, keep only
 * its latest 24 points or add zero-valued points for missing hours among the 24 ending at the
 * current hour, then put one more zero point an hour before the earliest. Byte totals are turned
 * into text in KB, MB or GB with two decimals.
 */
package com.huawei.netopen.common.utils.tools;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.entity.StaRankingInfo;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/*
 * 功能描述: 流量统计数据处理工具
 */

public final class FlowDataUtil {
    private static final long HOUR_NUM = 3600000L;

    private static final float FLOW_UNIT = 1024f;

    private static final int DAY_HOURS = 24;

    private static final String STR_FLOW_ZERO = "0";

    private FlowDataUtil() { }

    /**
     * Returns null rather than an empty list when obj is not a List; an element of another type
     * makes clazz.cast throw ClassCastException, while null elements pass through.
     */
    public static <T> List<T> castList(Object obj, Class<T> clazz) {
        List<T> result = new ArrayList<>();
        if (obj instanceof List<?>) {
            for (Object object : (List<?>) obj) {
                result.add(clazz.cast(object));
            }
            return result;
        }
        return null;
    }

    /**
     * 对ont流量数据进行补齐和排序
     * @param onTStat onTStat
     * @param utcNow utcNow
     * @return List<HomeNetworkEQ>
     */
    public static List<HomeNetworkEQ> completionOntTime(List<HomeNetworkEQ> onTStat, long utcNow) {
        List<HomeNetworkEQ> defaultList = new ArrayList<>();
        List<HomeNetworkEQ> resultTList = new ArrayList<>();
        // Null or empty input gives an empty list, without the leading zero point.
        if (onTStat == null || onTStat.isEmpty()) {
            return defaultList;
        }
        // Sorts the caller's list in place; a timePoint that is not a number makes the sort throw
        // NumberFormatException.
        sortStat(onTStat);
        if (onTStat.size() > DAY_HOURS) {
            // 如果有多余24小时的数据，则直接返回24小时的
            resultTList.addAll(onTStat.subList(onTStat.size() - DAY_HOURS, onTStat.size()));
        } else {
            List<String> timePoints = new ArrayList<>();
            for (HomeNetworkEQ stat : onTStat) {
                timePoints.add(stat.getTimePoint());
            }
            resultTList.addAll(onTStat);
            // current is utcNow cut to the start of its hour, and the loop covers that hour and
            // the 23 before it. Matching is by exact string, so an existing point off an hour
            // boundary does not stop a filler being added for that hour.
            long current = FormatTimeUtil.getFormatTime(utcNow);
            for (int i = 0; i < DAY_HOURS; i++) {
                long temp = current - i * HOUR_NUM;
                if (!timePoints.contains(String.valueOf(temp))) {
                    timePoints.add(String.valueOf(temp));
                    resultTList.add(getDefaultOntData(String.valueOf(temp)));
                }
            }
        }
        sortStat(resultTList);
        // With a full 24-hour window the result holds 25 entries, the first always a zero point.
        HomeNetworkEQ beforeFirst = getDefaultOntData(String.valueOf(Long.parseLong(resultTList.get(0).getTimePoint())
                - HOUR_NUM));
        defaultList.add(beforeFirst);
        defaultList.addAll(resultTList);
        return defaultList;
    }

    /**
     * 不同终端的每小时流量数据进行不足24小时补齐
     *
     * @param onTStat onTStat
     * @param utcNow  utcNow
     * @return List
     */
    public static List<TerminalNetEQ> completionTime(List<TerminalNetEQ> onTStat, long utcNow) {
        List<TerminalNetEQ> defaultList = new ArrayList<>();
        if (onTStat == null || onTStat.isEmpty()) {
            return defaultList;
        }
        // Unlike completionOntTime, this trims or fills the caller's list itself, so onTStat is
        // changed as well as copied into the result.
        sortDeviceStat(onTStat);
        if (onTStat.size() > DAY_HOURS) {
            // 如果有多余24小时的数据，则直接返回24小时的
            List<TerminalNetEQ> subList =
                    new ArrayList<>(onTStat.subList(onTStat.size() - DAY_HOURS, onTStat.size()));
            onTStat.clear();
            onTStat.addAll(subList);
        } else {
            List<String> timePoints = new ArrayList<>();
            for (TerminalNetEQ stat : onTStat) {
                timePoints.add(stat.getTimePoint());
            }
            long current = FormatTimeUtil.getFormatTime(utcNow);
            for (int i = 0; i < DAY_HOURS; i++) {
                long temp = current - i * HOUR_NUM;
                if (!timePoints.contains(String.valueOf(temp))) {
                    timePoints.add(String.valueOf(temp));
                    onTStat.add(getDefaultDeviceData(String.valueOf(temp)));
                }
            }
        }
        sortDeviceStat(onTStat);
        TerminalNetEQ beforeFirst = getDefaultDeviceData(String.valueOf(Long.parseLong(onTStat.get(0).getTimePoint())
                - HOUR_NUM));
        defaultList.add(beforeFirst);
        defaultList.addAll(onTStat);
        return defaultList;
    }

    /**
     * 不同终端去重合并相同时间戳数据
     *
     * @param deviceStat deviceStat
     */
    public static void distinctData(List<TerminalNetEQ> deviceStat) {
        // Keeps the first entry for each timePoint and drops later ones in their original order,
        // then refills the list in place. The contains check makes this quadratic in the list
        // size.
        List<TerminalNetEQ> additionalList = new ArrayList<>();
        List<String> osTypes = new ArrayList<>();
        for (TerminalNetEQ temp : deviceStat) {
            if (!osTypes.contains(temp.getTimePoint())) {
                additionalList.add(temp);
                osTypes.add(temp.getTimePoint());
            }
        }
        deviceStat.clear();
        deviceStat.addAll(additionalList);
    }

    /**
     * ont流量统计相同时间戳数据去重
     *
     * @param onTStat onTStat
     */
    public static void distinctFlow(List<HomeNetworkEQ> onTStat) {
        // Same first-wins rule as distinctData, applied to the home network series.
        List<HomeNetworkEQ> additionalList = new ArrayList<>();
        List<String> osTypes = new ArrayList<>();
        for (HomeNetworkEQ temp : onTStat) {
            if (!osTypes.contains(temp.getTimePoint())) {
                additionalList.add(temp);
                osTypes.add(temp.getTimePoint());
            }
        }
        onTStat.clear();
        onTStat.addAll(additionalList);
    }

    /**
     * generateRankingTotalFlow
     *
     * @param rawValue rawValue
     * @return String
     */
    public static String generateRankingTotalFlow(long rawValue) {
        // English symbols make '.' the separator before any swap, and the pattern always prints
        // two decimals.
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        df.applyPattern("0.00");
        // 流量排名统计单位为byte
        String result;
        // Each unit applies only above the next power of 1024, so exactly 1,048,576 bytes shows as
        // 1024.00 in KB and 1,572,864 bytes as 1.50 in MB.
        if ((float) rawValue > 1024 * 1024 * 1024) {
            result = df.format((float) rawValue / FLOW_UNIT / FLOW_UNIT / FLOW_UNIT) + CoreApplication.getInstance()
                    .getString(R.string.unit_GB);
        } else if ((float) rawValue > 1024 * 1024) {
            result = df.format((float) rawValue / FLOW_UNIT / FLOW_UNIT)
                    + CoreApplication.getInstance().getString(R.string.unit_MB);
        } else {
            result = df.format((float) rawValue / FLOW_UNIT) + CoreApplication.getInstance().getString(R.string.unit_KB);
        }
        // Every dot in the result, unit text included, becomes a comma when
        // LanguageUtils.isPlaceDotLanguage() returns true.
        if (LanguageUtils.isPlaceDotLanguage()) {
            result = result.replace(".", ",");
        }
        return result;
    }

    /**
     * getDefaultDeviceData
     *
     * @param timePoint timePoint
     * @return TerminalNetEQ
     */
    private static TerminalNetEQ getDefaultDeviceData(String timePoint) {
        // Filler point for an hour with no device data: both rates are "0".
        TerminalNetEQ item = new TerminalNetEQ();
        item.setTimePoint(timePoint);
        item.setrRate(STR_FLOW_ZERO);
        item.setsRate(STR_FLOW_ZERO);
        return item;
    }

    /**
     * getDefaultOntData
     *
     * @param timePoint timePoint
     * @return HomeNetworkEQ
     */
    private static HomeNetworkEQ getDefaultOntData(String timePoint) {
        // Filler point for a missing hour: the rates and byte counts are all "0".
        HomeNetworkEQ item = new HomeNetworkEQ();
        item.setTimePoint(timePoint);
        item.setAverRxRate(STR_FLOW_ZERO);
        item.setAverTxRate(STR_FLOW_ZERO);
        item.setRxBytes(STR_FLOW_ZERO);
        item.setTxBytes(STR_FLOW_ZERO);
        return item;
    }

    /**
     * sortDeviceStat
     *
     * @param deviceStat deviceStat
     */
    public static void sortDeviceStat(List<TerminalNetEQ> deviceStat) {
        // Ascending by timePoint read as a long; a timePoint that is not a number throws
        // NumberFormatException.
        Collections.sort(deviceStat, Comparator.comparingLong(o -> Long.parseLong(o.getTimePoint())));
    }

    /**
     * sortStaInfoList
     *
     * @param items items
     */
    public static void sortStaInfoList(List<StaRankingInfo> items) {
        // Descending by getAllTraffic, largest first; equal values keep their order because
        // Collections.sort is stable.
        Collections.sort(items, (o1, o2) -> Long.compare(o2.getAllTraffic(), o1.getAllTraffic()));
    }

    /**
     * sortStat
     *
     * @param onTStat onTStat
     */
    public static void sortStat(List<HomeNetworkEQ> onTStat) {
        // Ascending by timePoint, the same order as sortDeviceStat, for the home network series.
        Collections.sort(onTStat, Comparator.comparingLong(o -> Long.parseLong(o.getTimePoint())));
    }
}
