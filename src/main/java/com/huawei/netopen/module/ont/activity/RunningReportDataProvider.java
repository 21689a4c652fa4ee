/*
 * Fetches traffic statistics for either the home gateway or one station and turns them into list
 * items for a recycler view. An empty device MAC selects the gateway query, and any other value
 * selects the station queries. Cycle type 0 asks for hourly points and splits them into one group
 * per day. Any other cycle type yields at most one week-long group. Raw records are first parsed
 * into FlowData maps keyed by time-point string, and groupByDay and groupByWeek remove entries
 * from those maps as they match them. Each resulting group is wrapped by the subclass's
 * createItem, and the item list or the failure is passed to the caller's Callback.
 */
package com.huawei.netopen.module.ont.activity;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.ApStatService;
import com.huawei.netopen.common.dataservice.OntStatService;
import com.huawei.netopen.common.dataservice.StaStatService;
import com.huawei.netopen.common.entity.StatFilterCreater;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.ListItem;
import com.huawei.netopen.common.ui.view.refresh.recyclerviewx.RecyclerViewAdapter;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.StatFilter;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;
import com.huawei.netopen.module.ont.entry.TrafficFlow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply only createItem, which decides how each group is shown.
 */
public abstract class RunningReportDataProvider {
    /**
     * item
     */
    public static class Item extends ListItem {

        /**
         * Set to the day label for day-cycle groups and to null for gateway week groups. It is
         * never set for station week groups, so it stays null there.
         */
        private String mTimeTitle;

        private TrafficFlow mData;

        /**
         * Starts at 0 and changes only through setBarChartIndex.
         */
        private int mBarChartIndex;

        public Item(TrafficFlow data, RecyclerViewAdapter.ViewHolderFactory factory) {
            super(factory);
            mData = data;
            mBarChartIndex = 0;
        }

        public int getBarChartIndex() {
            return mBarChartIndex;
        }

        public TrafficFlow getData() {
            return mData;
        }

        public String getTimeTitle() {
            return mTimeTitle;
        }

        public void setBarChartIndex(int index) {
            mBarChartIndex = index;
        }

        public void setData(TrafficFlow data) {
            mData = data;
        }

        public void setTimeTitle(String timeTitle) {
            mTimeTitle = timeTitle;
        }
    }

    private static final String TAG = RunningReportDataProvider.class.getSimpleName();

    private static final int DAYS_IN_WEEK = 7;

    private static final int HOURS_IN_DAY = 24;

    /**
     * 3,600,000 ms.
     */
    private static final long HOUR_IN_MS = 60 * 60 * 1000L;

    /**
     * 86,400,000 ms.
     */
    private static final long DAY_IN_MS = HOUR_IN_MS * HOURS_IN_DAY;

    private static final int DAYS_PER_REQ = 7;

    /**
     * Used only for the gateway week cycle: 2 × 7 days gives a 14-day query window.
     */
    private static final int WEEKS_PER_REQ = 2;

    private final Context mContext;

    private final String mDeviceMac;

    /**
     * 0 means hourly points grouped by day; any other value means daily points gathered into one
     * week group.
     */
    private final int mCycleType;

    public RunningReportDataProvider(Context context, String deviceMac, int cycleType) {
        mContext = context;
        mDeviceMac = deviceMac;
        mCycleType = cycleType;
    }

    /**
     * Parses station records; byte counts pass through silentParseSpeed, and an unparsable time or
     * online time becomes 0. Keys are the raw time-point strings, so groupByDay finds a record
     * only when its string equals String.valueOf of the hour's milliseconds. A later record with
     * the same time point replaces an earlier one.
     */
    private Map<String, TrafficFlow.FlowData> getFlowDataMap(List<TerminalNetEQ> trafficDetails) {
        Map<String, TrafficFlow.FlowData> dataMap = new HashMap<>();
        for (TerminalNetEQ trafficDetail :trafficDetails) {
            TrafficFlow.FlowData data = new TrafficFlow.FlowData();
            String timePoint = trafficDetail.getTimePoint();
            data.setDown(silentParseSpeed(trafficDetail.getrBytes()));
            data.setUp(silentParseSpeed(trafficDetail.getsBytes()));
            data.setTime(StringUtils.silentParseLong(timePoint, 0L));
            data.setOnlineTime(StringUtils.silentParseLong(trafficDetail.getOnlineTime(), 0L));
            dataMap.put(timePoint, data);
        }
        return dataMap;
    }
    /**
     * Gateway variant: unlike getFlowDataMap, the key is the parsed long turned back into a
     * string. For example, "0100" is stored under "100", and an unparsable time point is stored
     * under "0".
     */
    private Map<String, TrafficFlow.FlowData> getHomeFlowDataMap(List<HomeNetworkEQ> trafficDetails) {
        Map<String, TrafficFlow.FlowData> dataMap = new HashMap<>();
        for (HomeNetworkEQ trafficDetail :trafficDetails) {
            TrafficFlow.FlowData data = new TrafficFlow.FlowData();
            String timePoint = trafficDetail.getTimePoint();
            data.setDown(silentParseSpeed(trafficDetail.getRxBytes()));
            data.setUp(silentParseSpeed(trafficDetail.getTxBytes()));
            data.setTime(StringUtils.silentParseLong(timePoint, 0L));
            data.setTime(data.getTime());
            data.setOnlineTime(StringUtils.silentParseLong(trafficDetail.getOnlineTime(), 0L));
            dataMap.put(String.valueOf(data.getTime()), data);
        }
        return dataMap;
    }

    /**
     * Closing point placed at the next midnight with the fixed label "24:00", so each day's chart
     * ends at 24:00. Only its time and hour label are set here.
     */
    private TrafficFlow.FlowData getLastHourFlow(long time) {
        TrafficFlow.FlowData lastHourData = new TrafficFlow.FlowData();
        lastHourData.setTime(time);
        lastHourData.setCustomizeHourTime("24:00");
        return lastHourData;
    }

    /**
     * Builds up to seven day groups, walking back from today's local midnight, today first. Each
     * day gets 24 hourly points plus the 24:00 point, and missing hours are filled with blank
     * FlowData. Days with no matching record are dropped.
     */
    private List<TrafficFlow> groupByDay(Map<String, TrafficFlow.FlowData> dataMap) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        List<TrafficFlow> groups = new ArrayList<>();
        // Starts one day ahead because the loop subtracts a day before using the value. The first
        // pass therefore covers today (T) and the second covers T − 86,400,000 ms.
        long dayTime = calendar.getTimeInMillis() + DAY_IN_MS;
        // Stops early once every record has been consumed, so no older days are built after the
        // last match. Records that match none of the seven days keep the loop running to its
        // limit.
        for (int i = 0; i < DAYS_IN_WEEK && !dataMap.isEmpty(); i++) {
            dayTime -= DAY_IN_MS;
            List<TrafficFlow.FlowData> datas = new ArrayList<>();
            TrafficFlow flow = new TrafficFlow(datas);
            boolean isDayEmpty = true;
            for (int hour = 0; hour < HOURS_IN_DAY; hour++) {
                long hourTime = dayTime + hour * HOUR_IN_MS;
                // Removing the entry is what lets the emptiness check in the loop condition end
                // the walk.
                TrafficFlow.FlowData data = dataMap.remove(String.valueOf(hourTime));
                if (data == null) {
                    data = new TrafficFlow.FlowData();
                    data.setTime(hourTime);
                } else {
                    isDayEmpty = false;
                }
                data.setDayTime(flow.getDayTime(hourTime));
                data.setHourTime(flow.getHourTime(hourTime));
                datas.add(data);
            }
            TrafficFlow.FlowData lastHourData = getLastHourFlow(dayTime + DAY_IN_MS);
            lastHourData.setDayTime(flow.getDayTime(lastHourData.getTime()));
            lastHourData.setHourTime(flow.getHourTime(lastHourData.getTime()));
            datas.add(lastHourData);
            // Only days with at least one real record are kept. A day holding only filler points
            // is discarded.
            if (!isDayEmpty) {
                groups.add(flow);
            }
        }
        return groups;
    }

    /**
     * Builds one group of seven daily points, from the midnight seven days ago through yesterday's
     * midnight. For example, with today's midnight T, the points are T − 7 days through T − 1 day.
     * Days without a record get blank FlowData.
     */
    private List<TrafficFlow> groupByWeek(Map<String, TrafficFlow.FlowData> dataMap) {
        if (dataMap.isEmpty()) {
            return Collections.emptyList();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        // the loop below steps one day forward before each lookup, covering the seven days before today
        long time = calendar.getTimeInMillis() - (DAYS_IN_WEEK + 1) * DAY_IN_MS;
        List<TrafficFlow.FlowData> datas = new ArrayList<>();
        TrafficFlow flowGroup = new TrafficFlow(datas);
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            time += DAY_IN_MS;
            String timeStr = String.valueOf(time);
            TrafficFlow.FlowData data = dataMap.get(timeStr);
            if (data == null) {
                data = new TrafficFlow.FlowData();
                data.setTime(time);
            } else {
                dataMap.remove(timeStr);
            }
            data.setDayTime(flowGroup.getDayTime(time));
            data.setHourTime(flowGroup.getHourTime(time));
            datas.add(data);
        }
        // The group is returned only if TrafficFlow does not report it empty; otherwise the result
        // is an empty list.
        if (!flowGroup.isEmpty()) {
            return Collections.singletonList(flowGroup);
        }
        return Collections.emptyList();
    }

    /**
     * Called once per group from inside the service callbacks, to turn a group into a list row.
     */
    protected abstract Item createItem(TrafficFlow group);

    /**
     * A null or empty MAC both select the gateway query.
     */
    public void request(Callback<List<Item>> callback) {
        if (TextUtils.isEmpty(mDeviceMac)) {
            requestOntFlow(callback);
        } else {
            requestStaFlow(callback);
        }
    }

    /**
     * Queries gateway statistics for the window [now − duration, now]. Cycle 0 uses hourly points
     * over 7 days (604,800,000 ms). Any other cycle uses daily points over 14 days, though
     * groupByWeek keeps only the seven days before today.
     */
    private void requestOntFlow(final Callback<List<Item>> callback) {

        // The gateway is identified by the value stored under "last_cloud_mac".
        String deviceCode = AppSharedPreferences.getString("last_cloud_mac");
        StatFilter.CYCLE cycle;
        long duration;
        if (mCycleType == 0) {
            cycle = StatFilter.CYCLE.HOUR;
            duration = DAYS_IN_WEEK * DAY_IN_MS;
        } else {
            cycle = StatFilter.CYCLE.DAY;
            duration = WEEKS_PER_REQ * DAYS_IN_WEEK * DAY_IN_MS;
        }
        Logger.info(TAG, "requestOntFlow cycle type:%s", mCycleType);
        OntStatService.queryOntStat(deviceCode, StatFilterCreater.createParam(System.currentTimeMillis() - duration, duration,
                cycle), new Callback<List<HomeNetworkEQ>>() {
            @Override
            public void handle(List<HomeNetworkEQ> trafficDetails) {
                Map<String, TrafficFlow.FlowData> dataMap = getHomeFlowDataMap(trafficDetails);
                List<TrafficFlow> groups = mCycleType == 0 ? groupByDay(dataMap) : groupByWeek(dataMap);
                List<Item> items = new ArrayList<>();
                for (TrafficFlow group : groups) {
                    // Only day groups get a title; week groups get null.
                    String timeTitle = mCycleType == 0 ? group.getDayTime(mContext) : null;
                    Item item = createItem(group);
                    item.setTimeTitle(timeTitle);
                    items.add(item);
                }
                callback.handle(items);
                Logger.info(TAG, "Request %s Ont flow success, %s, %s group(s).",
                        mCycleType, trafficDetails.size(), groups.size());
            }

            @Override
            public void exception(ActionException actionException) {
                callback.exception(actionException);
                Logger.error(TAG, "Fail to request %s ont flow", mCycleType);
            }
        });
    }

    /**
     * Cycle 0 uses the station's hourly traffic detail and goes through groupByDay. Any other
     * cycle uses the AP week statistics, which are handed straight to a TrafficFlow constructor
     * instead of going through groupByWeek.
     */
    private void requestStaFlow(final Callback<List<Item>> callback) {
        Logger.info(TAG, "requestStaFlow cycle type:%s", mCycleType);
        if (mCycleType == 0) {
            StaStatService.queryStaTrafficDetail(mDeviceMac, new Callback<List<TerminalNetEQ>>() {
                @Override
                public void handle(List<TerminalNetEQ> trafficDetails) {
                    List<TrafficFlow> groups = groupByDay(getFlowDataMap(trafficDetails));

                    List<Item> items = new ArrayList<>();
                    for (TrafficFlow group : groups) {
                        Item item = createItem(group);
                        item.setTimeTitle(group.getDayTime(mContext));
                        items.add(item);
                    }
                    callback.handle(items);
                    Logger.info(TAG, "request day StaFlow success, size:%s, %s group.", trafficDetails.size(), groups.size());
                }

                @Override
                public void exception(ActionException ex) {
                    callback.exception(ex);
                    Logger.error(TAG, "Fail to get day sta flow.");

                }
            });
        } else {
            ApStatService.getInstance().queryApWeekStat(mDeviceMac, new Callback<List<TerminalNetEQ>>() {
                @Override
                public void handle(List<TerminalNetEQ> trafficDetails) {
                    // Stays the immutable empty list unless the built group has data.
                    List<Item> items = Collections.emptyList();
                    TrafficFlow group = new TrafficFlow(trafficDetails, 1);
                    if (!group.isEmpty()) {
                        items = Collections.singletonList(createItem(group));
                    }
                    callback.handle(items);
                    Logger.info(TAG, "request week StaFlow success, size:%s, ", trafficDetails.size());
                }

                @Override
                public void exception(ActionException ex) {
                    callback.exception(ex);
                    Logger.error(TAG, "Fail to get week sta flow.");
                }
            });
        }
    }

    /**
     * Converts a byte-count string by dividing it by 1024, so "2048" gives 2.0. Null or unparsable
     * input gives 0.
     */
    private float silentParseSpeed(String strSpeed) {
        return StringUtils.silentParseFloat(strSpeed, 0.0F) / 1024.0F;
    }
}
