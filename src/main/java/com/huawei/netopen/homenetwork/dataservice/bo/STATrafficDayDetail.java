/*
 * Groups terminal traffic samples by calendar day and hands them back newest first. The
 * constructor turns each TerminalNetEQ into an STATrafficHourDetail and appends it to the list for
 * the yyyy-MM-dd day of its time point. getDays lists those day keys in descending order, and
 * getHourDetails returns a sorted copy of one day's entries, latest time point first.
 */
package com.huawei.netopen.homenetwork.dataservice.bo;

import android.text.TextUtils;

import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.mobile.sdk.service.dpi.pojo.TerminalNetEQ;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class STATrafficDayDetail {
    /**
     * 表示此STATrafficHourDetail是那一天的
     */
    Map<String, List<STATrafficHourDetail>> hoursByDay = new HashMap<String, List<STATrafficHourDetail>>();

    public STATrafficDayDetail(List<TerminalNetEQ> terminalNetEQList) {
        for (TerminalNetEQ element : terminalNetEQList) {
            String day = SystemUtils.formatTime("yyyy-MM-dd",element.getTimePoint());
            List<STATrafficHourDetail> hours = hoursByDay.get(day);
            // An empty or null string field becomes "0" before Long.parseLong, so a missing value
            // counts as zero, while a non-numeric string throws NumberFormatException; sBytes goes
            // to upByte and rBytes to downByte.
            STATrafficHourDetail houd =  new STATrafficHourDetail(Long.parseLong((TextUtils.isEmpty(element.getOnlineTime())?"0":element.getOnlineTime())),
                    Long.parseLong((TextUtils.isEmpty(element.getTimePoint())?"0":element.getTimePoint())), Long.parseLong((TextUtils.isEmpty(element.getsBytes())?"0":element.getsBytes())),
                    Long.parseLong((TextUtils.isEmpty(element.getrBytes()) ? "0" : element.getrBytes())));
            // The first sample seen for a day creates that day's list; later samples for the same
            // day append to it.
            if (null == hours) {
                List<STATrafficHourDetail> newHours = new ArrayList<STATrafficHourDetail>();
                newHours.add(houd);
                hoursByDay.put(day, newHours);
            } else {
                hours.add(houd);
            }
        }
    }
    
    public List<String> getDays() {
        List<String> days = new ArrayList<String>();
        days.addAll(hoursByDay.keySet());
        // Fixed-width yyyy-MM-dd strings compare in the same order as the dates, so reversed
        // string order puts the newest day first.
        Collections.sort(days, new SortDayList());
        return days;        
    }

    public List<STATrafficHourDetail> getHourDetails(String day) {
        List<STATrafficHourDetail> hourDetails = new ArrayList<STATrafficHourDetail>();
        // The day must be one of the keys from getDays; an unknown day makes get return null, and
        // addAll then throws NullPointerException.
        hourDetails.addAll(hoursByDay.get(day));
        Collections.sort(hourDetails, new SortTrafficHourDetail());
        return hourDetails;
    }
    
    /**
     * day的排序规则是从大到小的排序
     * 
     */
    private static class SortDayList implements Serializable, Comparator<String> {
        private static final long serialVersionUID = -7624689017112375440L;

        @Override
        public int compare(String one, String another) {
            return another.compareTo(one);
        }
    }

    private static class SortTrafficHourDetail implements Serializable, Comparator<STATrafficHourDetail> {
        private static final long serialVersionUID = -178843250310005259L;

        @Override
        public int compare(STATrafficHourDetail one, STATrafficHourDetail another) {
            // Descending by time point: for time points 5 and 3 this returns -1, so 5 sorts before
            // 3; equal time points keep their input order because Collections.sort is stable.
            if (one.getTimePoint() > another.getTimePoint()) {
                return -1;
            }
            if (one.getTimePoint() < another.getTimePoint()) {
                return 1;
            }
            return 0;
        }
    }
}
