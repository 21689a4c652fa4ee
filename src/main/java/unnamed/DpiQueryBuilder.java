/*
 * Turns DPI statistics request parameters for a home network or a single terminal into a fastjson2
 * JSONObject with two string entries. The "filter" entry is built from the stat filter's cycle and
 * time window, and the "showoption" entry is the comma-joined list of option values. Both public
 * methods follow the same steps and differ only in parameter type, option enum and time-zone
 * handling. The isUtcTime flag chooses between epoch-millisecond times and formatted
 * yyyyMMddHHmmss strings. The builder holds no per-call state, so one instance can serve both
 * methods in any order.
 */
package unnamed;

import androidx.annotation.Keep;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetWorkShowOption;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetShowOption;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import javax.inject.Inject;

public class DpiQueryBuilder {
    private static final String logTag = "a03";
    private static final String filterKey = "filter";
    private static final String cyclePrefix = "cycle::";
    @Inject
    @Keep
    public DpiQueryBuilder() {
    }

    /**
     * Builds the home-network query. A null stat filter, or a null start time, end time or cycle
     * inside it, leaves that value at its default: 0 in UTC mode and an empty string otherwise.
     * For example, with isUtcTime true, no cycle and only an end time of 1000 ms, the filter is
     * "cycle::,utcStartTime::0,utcEndTime::1000".
     */
    public JSONObject buildHomeNetworkOptions(HomeNetworkParam param, boolean isUtcTime){
        JSONObject httpParams = new JSONObject();
        long utcStartTime = 0;
        long utcEndTime = 0;
        String cycle = "";
        String startTime = "";
        String endTime = "";
        // No time zone is set on this formatter, so dates are written in the JVM default time
        // zone, whereas the terminal builder formats in UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);

        if (isUtcTime) {
            if (param.getStatFilter() != null) {
                utcStartTime =
                    param.getStatFilter().getStartTime() == null ? 0 : param.getStatFilter().getStartTime().getTime();
                utcEndTime =
                    param.getStatFilter().getEndTime() == null ? 0 : param.getStatFilter().getEndTime().getTime();
                cycle = param.getStatFilter().getCycle() == null ? "" : param.getStatFilter().getCycle().getValue();
            }

            httpParams.put(filterKey,
                "cycle::" + cycle + "," + "utcStartTime::" + utcStartTime + ","
                    + "utcEndTime::" + utcEndTime);
        } else {
            if (param.getStatFilter() != null) {
                startTime =
                    param.getStatFilter().getStartTime() == null ? "" : format.format(param.getStatFilter().getStartTime());
                endTime = param.getStatFilter().getEndTime() == null ? "" : format.format(param.getStatFilter().getEndTime());
                cycle = param.getStatFilter().getCycle() == null ? "" : param.getStatFilter().getCycle().getValue();
            }
            httpParams.put(filterKey,
                cyclePrefix + cycle + "," + "startTime::" + startTime + "," + "endTime::" + endTime);
        }


        // Both option lists are iterated directly, so both must be non-null. The enum options come
        // first, then the free-form strings, and each is followed by a comma.
        StringBuilder showOptionBuilder = new StringBuilder();
        for (HomeNetWorkShowOption option : param.getHomeNetWorkShowOptions()) {
            showOptionBuilder.append(option.getValue());
            showOptionBuilder.append(',');
        }
        for (String option : param.getMoreShowOptions()) {
            showOptionBuilder.append(option);
            showOptionBuilder.append(',');
        }
        String showOptions = showOptionBuilder.toString();
        // Drops the final comma, so options A and B plus the extra string "x" give "A,B,x". With
        // no options at all the entry is an empty string.
        showOptions = (showOptionBuilder.length() > 0) ? showOptions.substring(0, showOptions.length() - 1)
            : showOptions;
        httpParams.put("showoption", showOptions);

        return httpParams;
    }

    /**
     * Builds the terminal query in the same shape as the home-network query, using the terminal
     * show options in place of the home-network ones.
     */
    public JSONObject buildTerminalNetOptions(TerminalNetParam param, boolean isUtcTime){
        JSONObject httpParams = new JSONObject();
        long utcStartTime = 0;
        long utcEndTime = 0;
        String cycle = "";
        String startTime = "";
        String endTime = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        // Fixes the formatted times to UTC, so the same instant gives the same string whatever the
        // default zone is. This only affects the non-UTC branch, where times are written as
        // formatted strings.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        if (isUtcTime) {
            if (param.getStatFilter() != null) {
                utcStartTime = param.getStatFilter().getStartTime() == null ?
                    0 :
                    param.getStatFilter().getStartTime().getTime();
                utcEndTime = param.getStatFilter().getEndTime() == null ?
                    0 :
                    param.getStatFilter().getEndTime().getTime();
                cycle = param.getStatFilter().getCycle() == null ? "" : param.getStatFilter().getCycle().getValue();
            }

            httpParams.put(filterKey,
                "cycle::" + cycle + "," + "utcStartTime::" + utcStartTime + ","
                    + "utcEndTime::" + utcEndTime);
        } else {
            if (param.getStatFilter() != null) {
                startTime = param.getStatFilter().getStartTime() == null ?
                    "" :
                    format.format(param.getStatFilter().getStartTime());
                endTime = param.getStatFilter().getEndTime() == null ?
                    "" :
                    format.format(param.getStatFilter().getEndTime());
                cycle = param.getStatFilter().getCycle() == null ? "" : param.getStatFilter().getCycle().getValue();
            }
            httpParams.put(filterKey,
                cyclePrefix + cycle + "," + "startTime::" + startTime + ","
                    + "endTime::" + endTime);
        }


        // Options are joined as in the home-network builder: enum values first, then extra
        // strings, with the trailing comma removed afterwards.
        StringBuilder showOptionBuilder = new StringBuilder();
        for (TerminalNetShowOption option : param.getTerminalNetShowOptions()) {
            showOptionBuilder.append(option.getValue());
            showOptionBuilder.append(',');
        }
        for (String option : param.getMoreShowOptions()) {
            showOptionBuilder.append(option);
            showOptionBuilder.append(',');
        }
        String showOptions = showOptionBuilder.toString();
        showOptions = (showOptionBuilder.length() > 0) ?
            showOptions.substring(0, showOptions.length() - 1) :
            showOptions;
        httpParams.put("showoption", showOptions);

        return httpParams;
    }
}
