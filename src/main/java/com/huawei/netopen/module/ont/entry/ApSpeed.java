/*
 * Turns SDK quality records into SpeedData rows that hold downstream and upstream averages as
 * strings, plus a time. Each constructor fills mSpeedDataList in input order. For a weekly cycle,
 * formatWeekData then swaps that list for seven day slots ending yesterday, labelled by
 * getPastDate, and copies matching values into them. SpeedData getters report "0" for any missing
 * average, so padded days read as zero.
 */
package com.huawei.netopen.module.ont.entry;

import android.text.TextUtils;

import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.tools.FormatTimeUtil;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.HomeNetworkEQ;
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
 *
 * 综述: 封装终端网络设备质量
 */

public class ApSpeed {
    public static final String TIME_FORMAT_DEFALT = "MM/dd";

    public static final String TIME_FORMAT_PT = "dd/MM";

    private static final String INIT_DATA= "0";

    /**
     * Scale applied to HomeNetworkEQ traffic strings: "250" becomes 250 × 0.01 = 2.5, stored as
     * "2.5".
     */
    private static final float TRAFFIC_UNIT = 0.01F;

    private List<SpeedData> mSpeedDataList = new ArrayList<>();

    //终端网络设备质量
    public ApSpeed(List<TerminalNetEQ> terminalNetEQList, int cycleType) {
        // A null or empty list leaves mSpeedDataList empty and skips weekly padding, so a weekly
        // result then has no rows rather than seven zero rows.
        if (terminalNetEQList != null && !terminalNetEQList.isEmpty()) {
            for (TerminalNetEQ terminalNetEQItem : terminalNetEQList) {
                SpeedData speedData = new SpeedData();
                // Rates are kept as the SDK strings, unscaled. The time stays the raw time point,
                // which formatWeekData later passes through FormatTimeUtil to match the day
                // labels.
                speedData.setAverageDs(terminalNetEQItem.getrRate());
                speedData.setAverageUs(terminalNetEQItem.getsRate());
                speedData.setTime(terminalNetEQItem.getTimePoint());
                mSpeedDataList.add(speedData);
            }
            if (cycleType == TrafficFlow.CYCLE_TYPE_WEEK) {
                formatWeekData();
            }
        }
    }

    //获取AP网速
    public ApSpeed(int cycleType, List<HomeNetworkEQ> homeNetworkEQS) {
        // Unlike the other constructor, this one needs a non-null list. A non-numeric traffic
        // string makes Float.parseFloat throw NumberFormatException out of the constructor.
        for (HomeNetworkEQ homeNetworkEQ : homeNetworkEQS) {
            SpeedData speedData = new SpeedData();
            String rxTraffic = homeNetworkEQ.getRxTraffic();
            if (rxTraffic == null) {
                speedData.setAverageDs(String.valueOf(0F));
            }else{
                speedData.setAverageDs(String.valueOf(Float.parseFloat(homeNetworkEQ.getRxTraffic()) * TRAFFIC_UNIT));
            }
            String txTraffic = homeNetworkEQ.getTxTraffic();
            if (txTraffic == null) {
                speedData.setAverageUs(String.valueOf(0F));
            }else{
                speedData.setAverageUs(String.valueOf(Float.parseFloat(homeNetworkEQ.getTxTraffic()) * TRAFFIC_UNIT));
            }
            speedData.setTime(homeNetworkEQ.getTimePoint());
            mSpeedDataList.add(speedData);
        }
        if (cycleType == TrafficFlow.CYCLE_TYPE_WEEK) {
            formatWeekData();
        }
    }

    private void formatWeekData() {
        if (mSpeedDataList == null || mSpeedDataList.isEmpty()) {
            return;
        }
        Map<String, SpeedData> map = new HashMap<>();
        boolean isLanguageIsPt = LanguageUtils.isPortugalLanguage();
        String format = isLanguageIsPt ? TIME_FORMAT_PT : TIME_FORMAT_DEFALT;
        for (SpeedData speedData : mSpeedDataList) {
            // The key uses the same pattern as getPastDate, so the lookups below can match. When
            // two records fall on the same day, the later one overwrites the earlier.
            String data = FormatTimeUtil.formatDataTime(format, speedData.getTime());
            map.put(data, speedData);
        }
        List<SpeedData> pastDayList = pastDay(); //自定义最近七天
        // The padded list replaces the source list, so records whose day is not among the seven
        // slots, today included, are dropped.
        mSpeedDataList = pastDayList;
        for (SpeedData speedData1 : pastDayList) {
            // Each slot's time is already a formatted label, e.g. "03/09", so it serves directly
            // as the map key.
            SpeedData newData = map.get(speedData1.getTime());
            if (newData != null) {
                speedData1.setAverageDs(newData.getAverageDs());
                speedData1.setAverageUs(newData.getAverageUs());
            }
        }
    }

    private String getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        // Steps back past days from now by day of year; on 10 March with the default pattern, past
        // = 1 gives "03/09".
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        String pattern = LanguageUtils.isPortugalLanguage() ? TIME_FORMAT_PT : TIME_FORMAT_DEFALT;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return format
                .format(today);
    }

    private List<SpeedData> pastDay() {
        List<SpeedData> speedDataList = new ArrayList<>();
        // Counts down from 7 to 1 so slots run oldest first; on 10 March that is 03/03 through
        // 03/09, and today is not included.
        for (int i = 7; i > 0; i--) {
            SpeedData trafficFlowData = new SpeedData();
            trafficFlowData.setTime(getPastDate(i));
            speedDataList.add(trafficFlowData);
        }
        return speedDataList;
    }

    public List<SpeedData> getSpeedDataList() {
        return mSpeedDataList;
    }

    public static class SpeedData {
        private String mAverageDs;

        private String mAverageUs;

        private String mTime;

        public String getAverageDs() {
            // Null or empty averages read as "0", which is what padded week slots without data
            // report.
            return TextUtils.isEmpty(mAverageDs) ? INIT_DATA : mAverageDs;
        }

        public String getAverageUs() {
            return TextUtils.isEmpty(mAverageUs) ? INIT_DATA : mAverageUs;
        }

        public String getTime() {
            return mTime;
        }

        public void setAverageDs(String averageDs) {
            this.mAverageDs = averageDs;
        }

        public void setAverageUs(String averageUs) {
            this.mAverageUs = averageUs;
        }

        public void setTime(String time) {
            this.mTime = time;
        }
    }
}
