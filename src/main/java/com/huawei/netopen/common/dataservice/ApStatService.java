/*
 * Produces the list of OKC devices for the current cloud gateway, plus per-MAC day and week
 * network-quality series for APs. queryOkcList starts two SDK requests at once (device list and
 * white list) that share the refresh fields; setOkcDevInfo counts their completions and merges
 * them only once both have reported, success or failure. allowRequestOkcList throttles refreshes
 * using mLastRefreshTime and mIsRefreshingOkcList. The stat queries answer from CacheHolder when
 * an entry exists under a prefix-plus-MAC key, otherwise fetch, tidy and store the series for five
 * minutes.
 */
package com.huawei.netopen.common.dataservice;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.StatFilterCreater;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.FlowDataUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CacheHolder;

public final class ApStatService {
    private static final String TAG = ApStatService.class.getSimpleName();
    private static final String AP_DAY_STAT = "APDayStat_";
    private static final String AP_WEEK_STAT = "APWeekStat_";
    /**
     * Lifetime of cached stat series: 5 × 60 × 1000 = 300,000 ms.
     */
    private static final long CACHE_TIME = 5L * 60L * 1000L;
    private static final int MILLIS = 1000;
    /**
     * Number of SDK requests setOkcDevInfo waits for before merging.
     */
    private static final int INTERFACE_COUNT = 2;
    /**
     * Minimum gap, in seconds, between unforced OKC refreshes.
     */
    private static final int REFRESH_TIMES = 5;
    /**
     * Seconds after which a refresh still marked as running no longer blocks a new one.
     */
    private static final int REFRESH_TIME_OUT = 60;
    private static final String INIT = "init";
    private static final String STARTING = "starting";
    private static final String STR_FLOW_ZERO = "0";
    /**
     * One day in milliseconds (86,400,000), used to back-date the padding point in the week
     * series.
     */
    private static final long DAY_NUM = 1000L * 60L * 60L * 24L;
    private static final ApStatService INSTANCE = new ApStatService();
    /**
     * Merged result handed to OkcListCallback; the same list instance is cleared and refilled on
     * every merge.
     */
    private final List<OKCDevInfo> mOkcListInfo = new ArrayList<>();
    private final List<OKCDevInfo> mOkcDevInfoList = new ArrayList<>();
    /**
     * White-list entries keyed by MAC; a later entry with the same MAC replaces an earlier one.
     */
    private final Map<String, OKCWhiteInfo> mOkcWhiteInfoMap = new HashMap<>();
    /**
     * Completed requests (success or failure) of the current refresh; reset to 0 once both are in.
     */
    private int mCount;
    private long mLastRefreshTime;
    private boolean mIsRefreshingOkcList;

    private ApStatService() {
    }

    public void queryOkcList(final OkcListCallback callback) {
        queryOkcList(callback, false);
    }

    public void queryOkcList(final OkcListCallback callback, boolean forceRefresh) {
        if (!allowRequestOkcList(forceRefresh)) {
            if (callback != null) {
                // When throttled, the caller gets the last merged list, which is empty before the
                // first merge; this callback is not called again when a running refresh finishes.
                callback.onResult(mOkcListInfo);
            }
            return;
        }
        // Stamped before the requests go out, so the throttle measures from the start of this
        // refresh.
        this.mLastRefreshTime = System.currentTimeMillis();
        this.mIsRefreshingOkcList = true;
        // Counters and raw buffers are reset so nothing from a previous refresh is merged with the
        // new answers.
        this.mCount = 0;
        mOkcWhiteInfoMap.clear();
        mOkcDevInfoList.clear();
        String cloudMac = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getSDKService().getOKCList(cloudMac, new Callback<List<OKCDevInfo>>() {
            @Override
            public void handle(List<OKCDevInfo> okcDevInfos) {
                Logger.debug(TAG, "getOKCList handle");
                if (okcDevInfos != null && !okcDevInfos.isEmpty()) {
                    mOkcDevInfoList.addAll(okcDevInfos);
                }
                setOkcDevInfo(callback);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getOKCList exception: %s", e.toString());
                // A failed device-list request still counts towards the two completions, so the
                // merge runs with whatever the white list returned.
                setOkcDevInfo(callback);
            }
        });

        ModuleFactory.getSDKService().getOKCWhiteList(cloudMac, new Callback<List<OKCWhiteInfo>>() {
            @Override
            public void handle(List<OKCWhiteInfo> okcWhiteInfos) {
                if (okcWhiteInfos != null && !okcWhiteInfos.isEmpty()) {
                    for (OKCWhiteInfo info : okcWhiteInfos) {
                        mOkcWhiteInfoMap.put(info.getMacAddr(), info);
                    }
                }

                setOkcDevInfo(callback);

            }

            @Override
            public void exception(ActionException e) {
                // Counted as completed so the merge is not left waiting; devices then pass through
                // unfiltered.
                setOkcDevInfo(callback);
                Logger.error(TAG, "getOKCWhiteList:error=%s", e.getErrorCode());
            }
        });
    }

    /**
     * Decides in seconds since the last refresh start: e.g. 3 s ago, idle, not forced → 3 is not >
     * 5, so it is denied; a refresh still running 30 s in is denied even when forced. The initial
     * mLastRefreshTime of 0 makes the first call allowed.
     */
    private boolean allowRequestOkcList(boolean forceRefresh) {

        long between = Math.abs(System.currentTimeMillis() - mLastRefreshTime) / MILLIS;
        if (mIsRefreshingOkcList && between < REFRESH_TIME_OUT) {
            return false;
        }
        if (forceRefresh) {
            return true;
        }
        // Strictly greater: exactly 5 s after the last start is still denied.
        return between > REFRESH_TIMES;
    }

    public static ApStatService getInstance() {
        return INSTANCE;
    }

    /**
     * Runs once per request completion; only the second call merges, so the callback fires once
     * per refresh.
     */
    private void setOkcDevInfo(OkcListCallback callback) {
        ++mCount;
        if (mCount >= INTERFACE_COUNT) {
            mOkcListInfo.clear();

            for (OKCDevInfo info : mOkcDevInfoList) {
                if (mOkcWhiteInfoMap.containsKey(info.getMacAddr())) {
                    OKCWhiteInfo whiteInfo = mOkcWhiteInfoMap.get(info.getMacAddr());
                    // A device on the white list is dropped while its status is "init" or
                    // "starting"; devices absent from the white list are always kept.
                    if (!INIT.equals(whiteInfo.getStatus()) && !STARTING.equals(whiteInfo.getStatus())) {
                        mOkcListInfo.add(info);
                    }
                } else {
                    mOkcListInfo.add(info);
                }
            }
            if (callback != null) {
                callback.onResult(mOkcListInfo);
            }
            mCount = 0;
            // Clearing the flag leaves only the 5 s gap in allowRequestOkcList.
            mIsRefreshingOkcList = false;
        }

    }

    public void queryApDayStat(String mac, final Callback<List<TerminalNetEQ>> callback) {
        CacheHolder cacheHolder = CacheHolder.getInstance();
        List<TerminalNetEQ> cacheTerminalNetEqs =
                FlowDataUtil.castList(cacheHolder.get(AP_DAY_STAT + mac), TerminalNetEQ.class);
        // A cached series is sorted again before being returned.
        if (cacheTerminalNetEqs != null) {
            FlowDataUtil.sortDeviceStat(cacheTerminalNetEqs);
            callback.handle(cacheTerminalNetEqs);
            return;
        }
        String cloudMac = AppSharedPreferences.getString("last_cloud_mac");
        // The same timestamp builds the request filter and is later passed to completionTime, so
        // both refer to one moment.
        final long startTime = System.currentTimeMillis();
        ModuleFactory.getSDKService().getApOrSTANetQuality(cloudMac,
                StatFilterCreater.createApOrStaDayParam(mac, startTime),
                new Callback<List<TerminalNetEQ>>() {
                    @Override
                    public void handle(List<TerminalNetEQ> result) {
                        FlowDataUtil.sortDeviceStat(result);
                        FlowDataUtil.distinctData(result);
                        List<TerminalNetEQ> terminalNetEqs = FlowDataUtil.completionTime(result, startTime);
                        // Cached for 300,000 ms under "APDayStat_" plus the AP MAC.
                        CacheHolder.getInstance().put(AP_DAY_STAT + mac, terminalNetEqs, CACHE_TIME);
                        callback.handle(terminalNetEqs);

                    }

                    @Override
                    public void exception(ActionException e) {
                        callback.exception(e);
                    }
                });
    }

    public void queryApWeekStat(String mac, final Callback<List<TerminalNetEQ>> callback) {
        CacheHolder cacheHolder = CacheHolder.getInstance();
        List<TerminalNetEQ> cacheTerminalNetEqs =
                FlowDataUtil.castList(cacheHolder.get(AP_WEEK_STAT + mac), TerminalNetEQ.class);
        if (cacheTerminalNetEqs != null) {
            FlowDataUtil.sortDeviceStat(cacheTerminalNetEqs);
            callback.handle(cacheTerminalNetEqs);
            return;
        }
        String cloudMac = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getSDKService().getApOrSTANetQuality(cloudMac,
                StatFilterCreater.createApOrStaWeekParam(mac),
                new Callback<List<TerminalNetEQ>>() {
                    @Override
                    public void handle(List<TerminalNetEQ> result) {
                        FlowDataUtil.sortDeviceStat(result);
                        FlowDataUtil.distinctData(result);
                        // A single point is padded with a zero-rate point one day earlier, e.g.
                        // timePoint "1000000000" gives "913600000", inserted at index 0 so the
                        // series has two points; timePoint must parse as a long.
                        if (result.size() == 1) {
                            TerminalNetEQ terminalNetEQ = new TerminalNetEQ();
                            terminalNetEQ.setrRate(STR_FLOW_ZERO);
                            terminalNetEQ.setsRate(STR_FLOW_ZERO);
                            terminalNetEQ.setTimePoint(String
                                    .valueOf(Long.parseLong(result.get(0).getTimePoint()) - DAY_NUM));
                            result.add(0, terminalNetEQ);
                        }
                        CacheHolder.getInstance().put(AP_WEEK_STAT + mac, result, CACHE_TIME);
                        callback.handle(result);

                    }

                    @Override
                    public void exception(ActionException e) {
                        callback.exception(e);
                    }
                });
    }

    public interface OkcListCallback {
        /**
         * Receives the OKC device list, filtered by white-list status
         *
         * @param okcDevInfoList OKC devices
         */
        void onResult(List<OKCDevInfo> okcDevInfoList);
    }
}
