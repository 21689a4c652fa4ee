/*
 * Turns TerminalNetEQ records, or a ready FlowData list, into upload and download samples. The
 * TerminalNetEQ constructor converts byte counts to KB, parses time points and labels each sample
 * with MM/dd and HH:mm strings. A weekly cycle then pads the list to the seven days before today
 * through create7DayFlowData and formatWeekData. Totals, peaks and emptiness are computed over
 * mFlowData on request, and the peak value and online time are cached once they are positive. Date
 * formatting goes through shared static SimpleDateFormat objects guarded by the class lock.
 */
package com.huawei.netopen.module.ont.entry;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.DateUtil;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 综述: 封装TerminalNetEQ类，使之符合上层调用逻辑
 *
 */
public class TrafficFlow {
    /**
     * Cycle codes, also read by ApSpeed. Only CYCLE_TYPE_WEEK triggers padding; any other value
     * keeps the records as given.
     */
    public static final int CYCLE_TYPE_DAY = 0;

    public static final int CYCLE_TYPE_WEEK = 1;

    private static final int DAYS_IN_WEEK = 7;

    /**
     * Threshold below which FlowData.isEmpty treats an upload or download value as zero.
     */
    private static final float MIN_VALUE = 0.01F;

    /**
     * These SimpleDateFormat instances are shared by all TrafficFlow objects and keep mutable
     * state. They are used only while holding the TrafficFlow class lock.
     */
    private static SimpleDateFormat sDayLongFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    private static SimpleDateFormat sDayFormatter = new SimpleDateFormat("MM/dd", Locale.ENGLISH);

    private static SimpleDateFormat sDayLongFormatterForPt = new SimpleDateFormat("dd-MM-yyy", Locale.ENGLISH);

    private static SimpleDateFormat sDayFormatterForPt = new SimpleDateFormat("dd/MM", Locale.ENGLISH);

    private static SimpleDateFormat sHourFormatter = new SimpleDateFormat("HH:mm", Locale.ENGLISH);

    /**
     * Cache for getTotalPeakValue. The -1 marks it as not yet computed, and a computed 0 is
     * recalculated on each call because only positive values short-circuit.
     */
    private float mTotalMaxValue = -1;

    /**
     * Cache for getTotalOnlineTime with the same rule: a sum of 0 is recomputed on each call.
     */
    private long mTotalOnlineTime;

    private List<FlowData> mFlowData;

    /**
     * 功能描述: 封装数据构造函数
     *
     * @param flowData 当天或当周数据
     */
    public TrafficFlow(List<FlowData> flowData) {
        // Stores the caller's list reference without copying it or applying weekly padding.
        this.mFlowData = flowData;
    }

    /**
     * 功能描述: 获取每天的时间
     *
     * @param context 上下文
     * @return 今天、昨天或年月日
     */
    public synchronized String getDayTime(Context context) {
        // Only the first entry decides the label. The check compares year and day of year.
        if (mFlowData.isEmpty()) {
            return "--";
        }
        Calendar mCalendar = Calendar.getInstance();
        int todayFlag = mCalendar.get(Calendar.DAY_OF_YEAR);
        int todayYear = mCalendar.get(Calendar.YEAR);
        // Stepping back a day with add also rolls the year: on 1 January, yesterday is 31 December
        // of the previous year, which is why years are compared too.
        mCalendar.add(Calendar.DAY_OF_YEAR, -1);
        int yesterdayFlag = mCalendar.get(Calendar.DAY_OF_YEAR);
        int yesterdayYear = mCalendar.get(Calendar.YEAR);
        mCalendar.setTimeInMillis(mFlowData.get(0).getTime());
        int itemDate = mCalendar.get(Calendar.DAY_OF_YEAR);
        int itemYear = mCalendar.get(Calendar.YEAR);
        if (itemDate == todayFlag && itemYear == todayYear) {
            return context.getString(R.string.today);
        } else if (itemDate == yesterdayFlag && itemYear == yesterdayYear) {
            return context.getString(R.string.yesterday);
        }
        synchronized (TrafficFlow.class) {
            // Any other day falls back to the yyyy-MM-dd pattern, formatted under the class lock
            // because the formatter is shared.
            return sDayLongFormatter.format(new Date(mCalendar.getTimeInMillis()));
        }
    }

    public long getTotalOnlineTime() {
        // Returns the cached sum when it is positive; otherwise re-adds the onlineTime of every
        // entry.
        if (mTotalOnlineTime > 0) {
            return mTotalOnlineTime;
        }
        mTotalOnlineTime = 0;
        for (FlowData flowData : mFlowData) {
            mTotalOnlineTime += flowData.getOnlineTime();
        }
        return mTotalOnlineTime;
    }

    /**
     * 功能描述: 由终端网络质量数据构造
     *
     * @param terminalNetEQList 终端网络质量数据
     * @param cycleType 周期类型
     */
    public TrafficFlow(List<TerminalNetEQ> terminalNetEQList, int cycleType) {
        mFlowData = new ArrayList<>();
        for (TerminalNetEQ terminalNetEQ : terminalNetEQList) {
            FlowData flowData = new FlowData();
            flowData.setDown(silentParseSpeed(terminalNetEQ.getrBytes()));
            flowData.setUp(silentParseSpeed(terminalNetEQ.getsBytes()));
            // The time point string is parsed with 0L supplied as the default, and the day and
            // hour labels are derived from that parsed value.
            flowData.setTime(StringUtils.silentParseLong(terminalNetEQ.getTimePoint(), 0L));
            flowData.setDayTime(getDayTime(flowData.getTime()));
            flowData.setHourTime(getHourTime(flowData.getTime()));
            flowData.setOnlineTime(StringUtils.silentParseLong(terminalNetEQ.getOnlineTime(), 0L));
            mFlowData.add(flowData);
        }
        if (cycleType == CYCLE_TYPE_WEEK) {
            formatWeekData();
        }
    }

    public String getTotalOnlineTime(Context context) {
        String onlineTimeString = "0 " + context.getString(R.string.minute);
        // Passes the total, cast to int, to DateUtil.dealTimeFormat along with a zero-minute text
        // built from R.string.minute.
        return DateUtil.dealTimeFormat(context, (int) getTotalOnlineTime(), onlineTimeString, false, false);
    }

    public synchronized String getDayTime(long time) {
        // The method takes both the instance lock and the class lock; the class lock is what
        // guards the shared static formatter across instances.
        synchronized (TrafficFlow.class) {
            return sDayFormatter.format(new Date(time));
        }
    }

    private List<FlowData> create7DayFlowData() {
        List<FlowData> flowData = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        // Subtracting 7 and then adding i from 0 to 6 yields the seven days before today, oldest
        // first. On 10 March that is 03/03 to 03/09, each at the current time of day.
        today -= 7;
        for (int i = 0; i < DAYS_IN_WEEK; i++) {
            calendar.set(Calendar.DAY_OF_YEAR, today + i);
            FlowData day = new FlowData();
            day.setTime(calendar.getTime().getTime());
            day.setDayTime(getDayTime(day.getTime()));
            day.setHourTime(getHourTime(day.getTime()));
            // Values start at zero and onlineTime keeps its default 0, so days missing from the
            // source stay empty.
            day.setUp(0);
            day.setDown(0);
            flowData.add(day);
        }
        return flowData;
    }

    /**
     * 功能描述: 格式化数据，补齐最近七天的数据
     */
    private void formatWeekData() {
        List<FlowData> sourceData = mFlowData;
        Map<String, FlowData> sourceMap = new HashMap<>();
        for (FlowData flowData : sourceData) {
            // Keys are the MM/dd labels, which carry no year; a later record with the same label
            // replaces an earlier one.
            sourceMap.put(flowData.getDayTime(), flowData);
        }
        // The seven generated days replace mFlowData, so source entries for today or older than a
        // week are discarded.
        mFlowData = create7DayFlowData();
        for (FlowData destinationData : mFlowData) {
            FlowData newData = sourceMap.get(destinationData.getDayTime());
            if (newData == null) {
                continue;
            }
            // Only up, down and online time are copied; each slot keeps its own generated time and
            // labels.
            destinationData.setUp(newData.getUp());
            destinationData.setDown(newData.getDown());
            destinationData.setOnlineTime(newData.getOnlineTime());
        }
    }

    /**
     * 功能描述: 将速率转换为KB/s
     *
     * @param str 原速率
     */
    private float silentParseSpeed(String str) {
        // Example: "2048" becomes 2048 / 1024 = 2.0.
        return StringUtils.silentParseFloat(str, 0F) / 1024F;
    }


    public FlowData getDownloadPeak() {
        float down = 0;
        FlowData data = null;
        for (FlowData item : mFlowData) {
            // Using <= lets later entries win ties, so with all-zero data the last entry is
            // returned; an empty list or all-negative values give null.
            if (down <= item.getDown()) {
                down = item.getDown();
                data = item;
            }
        }
        return data;
    }

    /**
     * 功能描述: 获取上下行流量数据
     *
     * @return 流量数据
     */
    public List<FlowData> getFlowData() {
        return mFlowData;
    }

    public synchronized String getHourTime(long time) {
        synchronized (TrafficFlow.class) {
            return sHourFormatter.format(new Date(time));
        }
    }

    public float getTotalDown() {
        float down = 0;
        for (FlowData flowData : mFlowData) {
            down += flowData.getDown();
        }
        return down;
    }

    //获取最高峰值
    public float getTotalPeakValue() {
        if (mTotalMaxValue > 0) {
            return mTotalMaxValue;
        }
        mTotalMaxValue = 0;
        for (FlowData flowData : mFlowData) {
            // Compares getTotal, the sum of absolute up and down, rather than either direction
            // alone.
            mTotalMaxValue = Math.max(flowData.getTotal(), mTotalMaxValue);
        }
        return mTotalMaxValue;
    }

    public float getTotalUp() {
        float up = 0;
        for (FlowData flowData : mFlowData) {
            up += flowData.getUp();
        }
        return up;
    }

    public FlowData getUploadPeak() {
        float up = 0;
        FlowData maxUpFlow = null;
        for (FlowData flowData : mFlowData) {
            // Same selection rule as getDownloadPeak: ties go to the later entry, and the result
            // is null when the list is empty or every value is negative.
            if (up <= flowData.getUp()) {
                up = flowData.getUp();
                maxUpFlow = flowData;
            }
        }
        return maxUpFlow;
    }

    //判断流量是否为空
    public boolean isEmpty() {
        // An empty list counts as empty; a single entry at or above MIN_VALUE in either direction
        // makes the whole flow non-empty.
        for (FlowData flowData : mFlowData) {
            if (!flowData.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * One sample: download and upload values, the raw time with its day and hour labels, and
     * online time. clone copies all fields, which are primitives and Strings.
     */
    public static class FlowData implements Cloneable {
        private float down;

        private float up;

        private String hourTime;

        private String dayTime;

        private String customizeHourTime;

        private long time;

        private long onlineTime;

        @Override
        public FlowData clone() throws CloneNotSupportedException {
            return (FlowData) super.clone();
        }

        public String getDayTime() {
            return dayTime;
        }

        public float getDown() {
            return down;
        }

        public String getHourTime() {
            // A non-empty custom label set through setCustomizeHourTime overrides the formatted
            // hour label.
            if (!TextUtils.isEmpty(customizeHourTime)) {
                return customizeHourTime;
            }
            return hourTime;
        }

        public float getMax() {
            return Math.max(down, up);
        }

        public long getOnlineTime() {
            return onlineTime;
        }

        public long getTime() {
            return time;
        }

        public float getTotal() {
            // Absolute values are added, so up -1 and down 2 give 3.
            return Math.abs(up) + Math.abs(down);
        }

        public float getUp() {
            return up;
        }

        /**
         * 功能描述: 判断上下行流量数据是否都为0
         *
         * @return 是否为空
         */
        public boolean isEmpty() {
            // Both directions must be under 0.01 in magnitude; for example, up 0.005 and down 0
            // counts as empty.
            return Math.abs(getUp()) < MIN_VALUE && Math.abs(getDown()) < MIN_VALUE;
        }

        public void setCustomizeHourTime(String customizeHourTime) {
            this.customizeHourTime = customizeHourTime;
        }

        public void setDayTime(String dayTime) {
            this.dayTime = dayTime;
        }

        public void setDown(float down) {
            this.down = down;
        }

        public void setHourTime(String hourTime) {
            this.hourTime = hourTime;
        }

        public void setOnlineTime(long onlineTime) {
            this.onlineTime = onlineTime;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setUp(float up) {
            this.up = up;
        }
    }
}
