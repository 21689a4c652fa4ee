/*
 * Holds weekly and daily transfer-rate records parsed from JSON with fastjson and turns the weekly
 * ones into a fixed seven-day chart series. Both week getters first cut the stored weekBeans down
 * to their last seven entries, which changes the stored list. They then build seven placeholder
 * days dated seven days ago through yesterday and copy values from any record whose reformatted
 * date matches. Days with no record keep "0" values. Daily records are passed through unchanged.
 */
package com.huawei.netopen.homenetwork.common.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 网络数据传输图表
 */
public class Speed {

    private List<WeekBean> weekBeans;

    private List<DayBean> dayBeans;

    /**
     * 将json数据转换为bean
     * @param json json串
     * @return speed实例
     */
    public static Speed parse(String json) {
        // The anonymous TypeReference subclass gives fastjson the target type; the lists are
        // filled through setWeekBeans and setDayBeans.
        return JSON.parseObject(json, new TypeReference<Speed>() {
        });
    }

    /**
     * 获取本地日期
     * @param date    往前推的天数
     * @return 日期
     */
    private String formatDate(int date) {
        // Calendar is lenient by default, so a day-of-year below 1 rolls back into the previous
        // year: 3 January minus 7 days gives 12/27.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - date);

        Date date_get = calendar.getTime();
        // Locale.ENGLISH keeps the MM/dd text in ASCII digits, so it can match the dates produced
        // for the records.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd", Locale.ENGLISH);
        return sdf.format(date_get);
    }

    /**
     * 生成空的周列表
     */
    private List<WeekBean> createEmptyWeekList() {
        List<WeekBean> week = new ArrayList<WeekBean>();
        // i runs 7 down to 1, so the list is oldest first: on 03/10 it holds 03/03 through 03/09,
        // and today is not included.
        for (int i = 7; i > 0; i--) {
            WeekBean weekBean = new WeekBean();
            weekBean.setDate(formatDate(i));
            // download and downloadPeak are left null here, but their getters already return "0"
            // for null.
            weekBean.setUpload("0");
            weekBean.setUploadPeak("0");
            weekBean.setUploadAverage("0");
            weekBean.setDownloadAverage("0");
            weekBean.setDownloadTotal("0");
            week.add(weekBean);
        }
        return week;
    }

    /**
     * 填充周列表
     * @return null 或者周列表
     */
    public List<WeekBean> getWeekList() {
        // Returns null for both a null and an empty list, unlike getWeekListWithTotals, which
        // returns null only for null.
        if (weekBeans == null || weekBeans.size() == 0) {
            return null;
        }

        int size = weekBeans.size();
        // Drops from the front until seven remain: with 10 records, indexes 0 to 2 go and the last
        // seven stay. size is captured first because remove shrinks the list on each pass.
        if (weekBeans.size() > 7) {
            for (int i = 0; i < size - 7; i++) {
                weekBeans.remove(0);
            }
        }

        List<WeekBean> week = createEmptyWeekList();

        for (WeekBean weekEmpty : week) {
            // If two records map to the same day, the later one in the list overwrites the earlier
            // one.
            for (WeekBean weekBean : weekBeans) {
                // The record's date goes through SystemUtils.formatDate with the same MM/dd
                // pattern so it can be compared with the placeholder text.
                String date = SystemUtils.formatDate("MM/dd", weekBean.getDate());
                if (weekEmpty.getDate().equals(date)) {
                    // Copies only upload, upload peak and average, download and download peak;
                    // downloadAverage and downloadTotal stay "0". upload values are copied as
                    // stored, so they may be null.
                    weekEmpty.setUpload(weekBean.getUpload());
                    weekEmpty.setUploadPeak(weekBean.getUploadPeak());
                    weekEmpty.setUploadAverage(weekBean.getUploadAverage());
                    weekEmpty.setDownload(weekBean.getDownload());
                    weekEmpty.setDownloadPeak(weekBean.getDownloadPeak());
                }
            }
        }
        return week;
    }

    public void setWeekBeans(List<WeekBean> weekBeans) {
        this.weekBeans = weekBeans;
    }

    /**
     * 填充周列表，包含平均下载速度和总下载
     * @return null 或者周列表
     */
    public List<WeekBean> getWeekListWithTotals() {
        // An empty list passes this check and yields seven all-zero placeholder days.
        if (weekBeans == null) {
            return null;
        }

        int size = weekBeans.size();
        if (weekBeans.size() > 7) {
            for (int i = 0; i < size - 7; i++) {
                weekBeans.remove(0);
            }
        }

        List<WeekBean> week = createEmptyWeekList();

        for (WeekBean weekEmpty : week) {
            for (WeekBean weekBean : weekBeans) {
                String date = SystemUtils.formatDate("MM/dd", weekBean.getDate());
                if (weekEmpty.getDate().equals(date)) {
                    weekEmpty.setUpload(weekBean.getUpload());
                    weekEmpty.setUploadPeak(weekBean.getUploadPeak());
                    weekEmpty.setUploadAverage(weekBean.getUploadAverage());
                    weekEmpty.setDownload(weekBean.getDownload());
                    weekEmpty.setDownloadPeak(weekBean.getDownloadPeak());
                    // These two extra copies are the only difference from getWeekList.
                    weekEmpty.setDownloadAverage(weekBean.getDownloadAverage());
                    weekEmpty.setDownloadTotal(weekBean.getDownloadTotal());
                }
            }
        }
        return week;
    }

    public void setDayBeans(List<DayBean> dayBeans) {
        this.dayBeans = dayBeans;
    }

    public List<DayBean> getDayBeans() {
        return dayBeans;
    }

    /**
     * 每天速率
     */
    public static class DayBean {
        /**
         * DayBean has the same fields and defaults as WeekBean: download getters return "0" for
         * null or empty text, upload getters return the raw value.
         */
        private String date;        //时间

        private String download;    //下载

        private String downloadPeak;//下载峰值

        private String upload;      //上传

        private String uploadPeak;  //上传峰值

        private String uploadAverage;   //平均上传速度

        private String downloadAverage; //平均下载速度

        private String downloadTotal;    //总下载

        public static DayBean fromJson(String json) {
            return JSON.parseObject(json, new TypeReference<DayBean>() {
            });
        }

        public String getUploadPeak() {
            return uploadPeak;
        }

        public void setUploadPeak(String uploadPeak) {
            this.uploadPeak = uploadPeak;
        }

        public String getUploadAverage() {
            return uploadAverage;
        }

        public void setUploadAverage(String uploadAverage) {
            this.uploadAverage = uploadAverage;
        }

        public String getUpload() {
            return upload;
        }

        public String getDownload() {
            // TextUtils.isEmpty covers both null and "", so a chart always gets a numeric string
            // for downloads.
            return TextUtils.isEmpty(download) ? "0" : download;
        }

        public void setUpload(String upload) {
            this.upload = upload;
        }

        public String getDownloadPeak() {
            return TextUtils.isEmpty(downloadPeak) ? "0" : downloadPeak;
        }

        public void setDownload(String download) {
            this.download = download;
        }

        public String getDate() {
            return date;
        }

        public void setDownloadPeak(String downloadPeak) {
            this.downloadPeak = downloadPeak;
        }

        public String getDownloadTotal() {
            return TextUtils.isEmpty(downloadTotal) ? "0" : downloadTotal;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDownloadAverage() {
            return TextUtils.isEmpty(downloadAverage) ? "0" : downloadAverage;
        }

        public void setDownloadTotal(String downloadTotal) {
            this.downloadTotal = downloadTotal;
        }

        public void setDownloadAverage(String downloadAverage) {
            this.downloadAverage = downloadAverage;
        }
    }

    /**
     * 每周的速率
     */
    public static class WeekBean {
        /**
         * Date text as received; it is reformatted to MM/dd only when compared, never stored back.
         */
        private String date;        //时间

        private String download;    //下载

        private String downloadPeak;//下载峰值

        private String upload;      //上传

        private String uploadPeak;  //上传峰值

        private String uploadAverage;   //平均上传速度

        private String downloadAverage; //平均下载速度

        private String downloadTotal;    //总下载

        public static WeekBean fromJson(String json) {
            return JSON.parseObject(json, new TypeReference<WeekBean>() {
            });
        }

        public String getUploadPeak() {
            return uploadPeak;
        }

        public void setUploadPeak(String uploadPeak) {
            this.uploadPeak = uploadPeak;
        }

        public String getUploadAverage() {
            return uploadAverage;
        }

        public void setUploadAverage(String uploadAverage) {
            this.uploadAverage = uploadAverage;
        }

        public String getUpload() {
            return upload;
        }

        public String getDownload() {
            // Returns "0" for null or empty text; getUpload below has no such default.
            return TextUtils.isEmpty(download) ? "0" : download;
        }

        public void setUpload(String upload) {
            this.upload = upload;
        }

        public String getDownloadPeak() {
            return TextUtils.isEmpty(downloadPeak) ? "0" : downloadPeak;
        }

        public void setDownload(String download) {
            this.download = download;
        }

        public String getDate() {
            return date;
        }

        public void setDownloadPeak(String downloadPeak) {
            this.downloadPeak = downloadPeak;
        }

        public String getDownloadTotal() {
            return TextUtils.isEmpty(downloadTotal) ? "0" : downloadTotal;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDownloadAverage() {
            return TextUtils.isEmpty(downloadAverage) ? "0" : downloadAverage;
        }

        public void setDownloadTotal(String downloadTotal) {
            this.downloadTotal = downloadTotal;
        }

        public void setDownloadAverage(String downloadAverage) {
            this.downloadAverage = downloadAverage;
        }
    }
}
