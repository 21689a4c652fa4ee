/*
 * Holds daily and weekly traffic lists parsed from JSON and presents the weekly list as a fixed
 * seven-day window. parse builds an instance with fastjson, which fills weekList and dayList
 * through the setters. getWeekList keeps at most the last seven received entries. It copies their
 * traffic onto placeholder days running from seven days ago to yesterday, so days without data
 * show zero traffic. The day list is returned exactly as parsed.
 */
package com.huawei.netopen.homenetwork.common.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DayAndWeekFlow {
    private List<WeekBean> weekList;
    
    private List<DayBean> dayList;
    
    /**
     * The anonymous TypeReference subclass carries the target type to fastjson.
     */
    public static DayAndWeekFlow parse(String jsonStr) {
        return JSON.parseObject(jsonStr, new TypeReference<DayAndWeekFlow>() {
        });
    }
    
    /**
     * Steps back through DAY_OF_YEAR, and the default lenient Calendar carries across year
     * boundaries. For example, on Jan 3 with days 7 the value 3 - 7 = -4 resolves to Dec 27 of the
     * previous year, formatted "12/27". Locale.ENGLISH keeps the digits ASCII so they match the
     * reformatted received dates.
     */
    private String formatDateDaysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - days);
        
        Date date = calendar.getTime();
        SimpleDateFormat sf = new SimpleDateFormat("MM/dd", Locale.ENGLISH);
        
        return sf.format(date);
    }
    
    private List<WeekBean> buildEmptyWeek() {
        List<WeekBean> emptyWeek = new ArrayList<>();
        // Counts down from 7 to 1, so the list runs oldest first, from seven days ago to
        // yesterday. Today is not included.
        for (int i = 7; i > 0; i--) {
            WeekBean weekBean = new WeekBean();
            weekBean.setDate(formatDateDaysAgo(i));
            weekBean.setTotalFlow(0);
            weekBean.setUploadFlow("0");
            weekBean.setDownloadFlow("0");
            emptyWeek.add(weekBean);
        }
        
        return emptyWeek;
    }
    
    /**
     * Returns null when no week list was set. Otherwise it builds and returns a new seven-entry
     * list rather than the stored one.
     */
    public List<WeekBean> getWeekList() {
        if (weekList == null) {
            return null;
        }
        int count = weekList.size();
        // Removes the oldest entries from the front of the stored list in place, leaving the last
        // seven. For example, 10 entries give count - 7 = 3 removals. count is read before the
        // loop because size shrinks with each removal.
        if (weekList.size() > 7) {
            for (int i = 0; i < count - 7; i++) {
                weekList.remove(0);
            }
        }
        List<WeekBean> emptyWeek = buildEmptyWeek();
        for (WeekBean emptyBean : emptyWeek) {
            for (WeekBean bean : weekList) {
                // Each received date is reformatted to MM/dd to compare with the placeholders.
                // Every match overwrites the slot, so a repeated date keeps the later entry's
                // values. Received dates outside the window are dropped.
                String sv = SystemUtils.formatDate("MM/dd", bean.getDate());
                if (emptyBean.getDate().equals(sv)) {
                    
                    emptyBean.setTotalFlow(bean.getTotalFlow());
                    emptyBean.setUploadFlow(bean.getUploadFlow());
                    emptyBean.setDownloadFlow(bean.getDownloadFlow());
                }
            }
        }
        return emptyWeek;
    }
    
    public void setWeekList(List<WeekBean> weekList) {
        this.weekList = weekList;
    }
    
    public List<DayBean> getDayList() {
        return dayList;
    }
    
    public void setDayList(List<DayBean> dayList) {
        this.dayList = dayList;
    }
    
    /**
     * Same shape as WeekBean. getDayList returns these entries with no windowing or gap filling.
     */
    public static class DayBean {
        private String date;
        
        private String uploadFlow;
        
        private String downloadFlow;
        
        private double totalFlow;
        
        public double getTotalFlow() {
            return totalFlow;
        }
        
        public void setTotalFlow(double totalFlow) {
            this.totalFlow = totalFlow;
        }
        
        public void setUploadFlow(String uploadFlow) {
            this.uploadFlow = uploadFlow;
        }
        
        public String getUploadFlow() {
            return uploadFlow;
        }
        
        public void setDate(String date) {
            this.date = date;
        }
        
        public String getDate() {
            return date;
        }
        
        public void setDownloadFlow(String downloadFlow) {
            this.downloadFlow = downloadFlow;
        }
        
        public String getDownloadFlow() {
            return downloadFlow;
        }
    }
    
    public static class WeekBean {
        private String date;
        
        private String uploadFlow;
        
        private String downloadFlow;
        
        private double totalFlow;
        
        public double getTotalFlow() {
            return totalFlow;
        }
        
        public void setTotalFlow(double totalFlow) {
            this.totalFlow = totalFlow;
        }
        
        public void setUploadFlow(String uploadFlow) {
            this.uploadFlow = uploadFlow;
        }
        
        public String getUploadFlow() {
            return uploadFlow;
        }
        
        public void setDate(String date) {
            this.date = date;
        }
        
        public String getDate() {
            return date;
        }
        
        public void setDownloadFlow(String downloadFlow) {
            this.downloadFlow = downloadFlow;
        }
        
        public String getDownloadFlow() {
            return downloadFlow;
        }
    }
}
