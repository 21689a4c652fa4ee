/*
 * Static factory for traffic-statistics request parameters. It builds a TerminalNetParam for one
 * AP or station MAC or for a ranking, and a HomeNetworkParam for the whole home network. Each
 * method pairs a fixed list of show options with a StatFilter holding a cycle and a start/end
 * window. The windows are 24 hours ending at a given instant, ten days ending now or at the end of
 * tomorrow, seven days ending now, or a window supplied by the caller.
 */
package com.huawei.netopen.common.entity;

import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetWorkShowOption;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.StatFilter;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetParam;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetShowOption;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class StatFilterCreater {
    /**
     * ONE_DAY is 86,400,000 ms. TEN_DAYS is seven days plus three, so 864,000,000 ms.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    private static final long ONE_WEEK = ONE_DAY * 7;

    private static final long TEN_DAYS = ONE_WEEK + 3 * ONE_DAY;

    private static final String TX_TRAFFIC = "txTraffic";

    private static final String RX_TRAFFIC = "rxTraffic";

    private static final int FIFTY_NINE_MINUTES = 59;

    private static final int TWENTY_THREE_HOURS = 23;

    private static final int FIFTY_NINE_SECONDS = 59;

    private StatFilterCreater() {
    }

    /**
     * The window is the 24 hours ending at startAtMillis, bucketed by hour. For example,
     * startAtMillis 1,000,000,000 gives a start of 913,600,000.
     */
    public static TerminalNetParam createApOrStaDayParam(String mac, long startAtMillis) {
        // STA Traffic
        TerminalNetParam terminalParam = new TerminalNetParam();
        terminalParam.setTerminalNetShowOptions(getTerminalNetShowOptionList());
        terminalParam.setApOrSTAMac(mac);
        StatFilter filter = new StatFilter();
        filter.setCycle(StatFilter.CYCLE.HOUR);
        filter.setEndTime(new Date(startAtMillis));
        filter.setStartTime(new Date(startAtMillis - ONE_DAY));
        terminalParam.setStatFilter(filter);
        return terminalParam;
    }

    /**
     * The window is the ten days ending at the current time, bucketed by day.
     */
    public static TerminalNetParam createApOrStaWeekParam(String mac) {
        TerminalNetParam terminalParam = new TerminalNetParam();
        terminalParam.setApOrSTAMac(mac);
        terminalParam.setTerminalNetShowOptions(getTerminalNetShowOptionList());
        StatFilter filter = new StatFilter();
        filter.setCycle(StatFilter.CYCLE.DAY);
        long current = System.currentTimeMillis();
        filter.setEndTime(new Date(current));
        filter.setStartTime(new Date(current - TEN_DAYS));
        terminalParam.setStatFilter(filter);
        return terminalParam;
    }

    /**
     * Same 24-hour hourly window as the AP/station day parameter, but ending at start, for the
     * whole home network.
     */
    public static HomeNetworkParam createDayParam(long start) {
        HomeNetworkParam param = initHomeNetworkCommonParam();
        StatFilter filter = new StatFilter();
        filter.setCycle(StatFilter.CYCLE.HOUR);
        filter.setEndTime(new Date(start));
        filter.setStartTime(new Date(start - ONE_DAY));
        param.setStatFilter(filter);
        return param;
    }

    /**
     * Unlike the day builders, start is the beginning here and the window runs forward by period.
     * For example, start 0 with period ONE_DAY gives 0 to 86,400,000.
     */
    public static HomeNetworkParam createParam(long start, long period, StatFilter.CYCLE cycle) {
        HomeNetworkParam param = initHomeNetworkCommonParam();
        StatFilter filter = new StatFilter();
        filter.setCycle(cycle);
        filter.setEndTime(new Date(start + period));
        filter.setStartTime(new Date(start));
        param.setStatFilter(filter);
        return param;
    }

    /**
     * 用户的排名统计数据 只显示7天内的数据
     *
     * @return 排名统计参数
     */
    public static TerminalNetParam createRankingListParam() {
        // No MAC is set, so the ranking covers all devices over the last week at an hourly cycle,
        // as built by setParam.
        TerminalNetParam terminalParam = new TerminalNetParam();
        setParam(terminalParam);
        return terminalParam;
    }

    public static TerminalNetParam createStaTrafficDetailParam(String staMac) {
        TerminalNetParam terminalParam = new TerminalNetParam();
        terminalParam.setApOrSTAMac(staMac);
        setParam(terminalParam);
        return terminalParam;
    }

    /**
     * The end is tomorrow at 23:59:59 local time, and the start is ten days earlier. Calendar.set
     * leaves the millisecond field alone, so the current milliseconds carry over. For example, a
     * call on the 10th gives an end of the 11th at 23:59:59 and a start of the 1st at 23:59:59.
     */
    public static HomeNetworkParam createWeekParam() {
        HomeNetworkParam param = initHomeNetworkCommonParam();
        StatFilter filter = new StatFilter();
        filter.setCycle(StatFilter.CYCLE.DAY);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, TWENTY_THREE_HOURS);
        calendar.set(Calendar.MINUTE, FIFTY_NINE_MINUTES);
        calendar.set(Calendar.SECOND, FIFTY_NINE_SECONDS);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        long today = calendar.getTimeInMillis();
        filter.setEndTime(new Date(today));
        filter.setStartTime(new Date(today - TEN_DAYS));
        param.setStatFilter(filter);
        return param;
    }

    /**
     * A new list is built on each call, so a caller that changes its param's options does not
     * affect other params.
     */
    private static List<TerminalNetShowOption> getTerminalNetShowOptionList() {
        List<TerminalNetShowOption> terminalNetShowOptions = new ArrayList<>();
        terminalNetShowOptions.add(TerminalNetShowOption.DEVICE_NAME);
        terminalNetShowOptions.add(TerminalNetShowOption.IS_AP);
        terminalNetShowOptions.add(TerminalNetShowOption.ONLINE_TIME);
        terminalNetShowOptions.add(TerminalNetShowOption.R_BYTES);
        terminalNetShowOptions.add(TerminalNetShowOption.R_RATE);
        terminalNetShowOptions.add(TerminalNetShowOption.S_BYTES);
        terminalNetShowOptions.add(TerminalNetShowOption.S_RATE);
        terminalNetShowOptions.add(TerminalNetShowOption.STATUS);
        return terminalNetShowOptions;
    }

    /**
     * Requests five standard home-network options plus the extra "txTraffic" and "rxTraffic" keys
     * through the separate moreShowOptions list.
     */
    private static HomeNetworkParam initHomeNetworkCommonParam() {
        HomeNetworkParam homeNetworkParam = new HomeNetworkParam();
        List<HomeNetWorkShowOption> options = new ArrayList<>();
        List<String> moreOptions = new ArrayList<>();
        options.add(HomeNetWorkShowOption.ONLINE_TIME);
        options.add(HomeNetWorkShowOption.AVER_RX_RATE);
        options.add(HomeNetWorkShowOption.AVER_TX_RATE);
        options.add(HomeNetWorkShowOption.RX_BYTES);
        options.add(HomeNetWorkShowOption.TX_BYTES);
        moreOptions.add(TX_TRAFFIC);
        moreOptions.add(RX_TRAFFIC);
        homeNetworkParam.setHomeNetWorkShowOptions(options);
        homeNetworkParam.setMoreShowOptions(moreOptions);
        return homeNetworkParam;
    }

    /**
     * Fills in the same eight terminal options as getTerminalNetShowOptionList, and a one-week
     * hourly window ending at the current time.
     */
    private static void setParam(TerminalNetParam terminalParams) {
        List<TerminalNetShowOption> terminalNetShowOptions = new ArrayList<>();
        terminalNetShowOptions.add(TerminalNetShowOption.DEVICE_NAME);
        terminalNetShowOptions.add(TerminalNetShowOption.IS_AP);
        terminalNetShowOptions.add(TerminalNetShowOption.ONLINE_TIME);
        terminalNetShowOptions.add(TerminalNetShowOption.R_BYTES);
        terminalNetShowOptions.add(TerminalNetShowOption.R_RATE);
        terminalNetShowOptions.add(TerminalNetShowOption.S_BYTES);
        terminalNetShowOptions.add(TerminalNetShowOption.S_RATE);
        terminalNetShowOptions.add(TerminalNetShowOption.STATUS);
        terminalParams.setTerminalNetShowOptions(terminalNetShowOptions);

        StatFilter filter = new StatFilter();
        filter.setCycle(StatFilter.CYCLE.HOUR);
        long startAtMillis = System.currentTimeMillis();
        filter.setEndTime(new Date(startAtMillis));
        filter.setStartTime(new Date(startAtMillis - ONE_WEEK));
        terminalParams.setStatFilter(filter);
    }
}
