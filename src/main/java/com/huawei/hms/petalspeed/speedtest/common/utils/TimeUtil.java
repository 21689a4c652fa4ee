/*
 * Static helpers that turn epoch milliseconds and Date values into text through SimpleDateFormat
 * patterns, parse text back into Date or millisecond values, read the wall clock and the
 * since-boot clock, and build relative-time and duration labels in Chinese. Nearly every method
 * builds its own SimpleDateFormat per call, using the default locale and time zone, so calls share
 * no mutable state. The shared static MILLIS_FORMATTER is the exception, and the method here that
 * uses it is synchronized. Parse failures are handled per method: some rethrow, while others log
 * through LogManager and return an empty string, null or the current time.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.hms.petalspeed.speedtest.common.CharSequenceBuilder;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    public static final String TAG = "TimeUtil";

    public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L;

    public static final String TIME_FORMATTER = "yyyy-MM-dd HH:mm:ss";

    public static final String TIME_FORMATTER_DATE = "yyyy-MM-dd";

    public static final String TIME_FORMATTER_DOT = "yyyy.MM.dd HH:mm:ss";

    public static final String TIME_FORMATTER_DOT_2 = "yyyy.MM.dd";

    public static final String TIME_FORMATTER_YEAR = "yyyy";

    public static final String TIME_FORMATTER_TWO = "yyyy/MM/dd HH:mm";

    public static final String TIME_FORMATTER_FILE = "yyyyMMddHHmmss";

    public static final String TIME_FORMATTER_DATE2 = "yyyy-MM-dd HH:mm";

    /**
     * SimpleDateFormat keeps mutable calendar state, so this shared instance is used here only
     * inside a synchronized method.
     */
    public static final SimpleDateFormat MILLIS_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS");

    public static final SimpleDateFormat DATE_FORMATTER_COMPACT = new SimpleDateFormat("yyyyMMdd");

    public static final int ONE_SECOND = 1000;

    public static String getDate2String() {
        return getDate2String(new Date());
    }

    public static String getTimeForString(String formatter) {
        DateFormat sdf = new SimpleDateFormat(formatter);
        return sdf.format(new Date());
    }

    /**
     * The pattern has three spaces between date and time, unlike TIME_FORMATTER_TWO used by
     * longToDateNoSpace.
     */
    public static String longToDate(long lo) {
        Date date = new Date(lo);
        SimpleDateFormat sd = new SimpleDateFormat("yyyy/MM/dd   HH:mm");
        return sd.format(date);
    }

    /**
     * The patterns are tried in order and the first that parses wins. SimpleDateFormat.parse only
     * needs a leading match, so "2020-01-02 10:11:12" parses with the first pattern, while a
     * date-only "yyyy-MM-dd" value fails it and falls through to the second.
     */
    public static Date parseDate(String dateStr) throws ParseException {
        return parseDate(dateStr,
            new String[]{TIME_FORMATTER, TIME_FORMATTER_DATE, "yyyy/MM/dd HH:mm;ss", "yyyy/MM/dd", TIME_FORMATTER_FILE,
                "yyyyMMdd"});
    }

    public static String getDate2String(String formatter) {
        return getDate2String(new Date(), formatter);
    }

    /**
     * Reformats timeValues from formatter into defaultFormatter. When parsing fails the warning is
     * logged and an empty string is returned, so callers cannot tell bad input from an empty
     * result.
     */
    public static String getTimeForString(String timeValues, String formatter, String defaultFormatter) {
        DateFormat sdf = new SimpleDateFormat(formatter);
        String dataTime = "";
        try {
            SimpleDateFormat finalTime = new SimpleDateFormat(defaultFormatter);
            dataTime = finalTime.format(sdf.parse(timeValues));
        } catch (ParseException ex) {
            LogManager.w(TAG, CharSequenceBuilder.create("getTimeForString Exception: ").append(ex.getMessage()).toString());
        }
        return dataTime;
    }

    /**
     * A null or empty formatter falls back to the full "yyyy-MM-dd HH:mm:ss" pattern.
     */
    public static String longToDate(long lo, String formatter) {
        Date date = new Date(lo);
        String setFormatter = "yyyy-MM-dd HH:mm:ss";
        if (!TextUtils.isEmpty(formatter)) {
            setFormatter = formatter;
        }
        SimpleDateFormat sd = new SimpleDateFormat(setFormatter);
        return sd.format(date);
    }

    public static Date parseDate(String dateStr, String formatter) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(formatter);
        return sdf.parse(dateStr);
    }

    public static String getDate2String(Date date) {
        return getDate2String(date, TIME_FORMATTER);
    }

    /**
     * An empty pattern array returns null instead of throwing. Otherwise each pattern is tried in
     * turn and only the last ParseException is rethrown once all of them fail.
     */
    public static Date parseDate(String dateStr, String[] parsePatterns) throws ParseException {
        if (parsePatterns.length <= 0) {
            return null;
        }
        ParseException lastEx = null;
        for (String pattern : parsePatterns) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                return sdf.parse(dateStr);
            } catch (ParseException ex) {
                lastEx = ex;
            }
        }
        throw lastEx;
    }

    public static String getDate2String(Date date, String formatter) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatter);
        return sdf.format(date);
    }

    /**
     * Returns null on a parse failure, which lets callers branch on the result instead of
     * catching.
     */
    public static Date converStringToDate(String dateTime, String formatter) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatter);
        try {
            return sdf.parse(dateTime);
        } catch (ParseException ex) {
            return null;
        }
    }

    /**
     * Parses with "yyyy/MM/dd HH:mm:ss". The Calendar starts at the current time, so on a parse
     * failure the method returns now in milliseconds rather than an error value.
     */
    public static long dateToLong(String timeString) {
        Calendar calendarBegin = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMATTER_TWO + ":ss");
        try {
            calendarBegin.setTime(format.parse(timeString));
        } catch (ParseException ex) {
            LogManager.w(TAG, CharSequenceBuilder.create("dateToLong Exception: ").append(ex.getMessage()).toString());
        }
        return calendarBegin.getTimeInMillis();
    }

    /**
     * A null date gives an empty string rather than an exception.
     */
    public static String format(Date date, String timeFormatType) {
        if (date != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(timeFormatType);
            return sdf.format(date);
        }
        return "";
    }

    /**
     * Synchronized on the class so that concurrent callers never interleave on the shared
     * MILLIS_FORMATTER.
     */
    public static synchronized String genTimeStampStrIncludeMillionSecondDetail(Long sysmillion) {
        return MILLIS_FORMATTER.format(new Date(sysmillion));
    }

    public static String getAppointDateString(long value) {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMATTER_FILE);
        Date date = new Date(value);
        return sdf.format(date);
    }

    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMATTER_FILE);
        Date date = new Date();
        return sdf.format(date);
    }

    public static String getCurrentDate2() {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMATTER_DATE2);
        Date date = new Date();
        return sdf.format(date);
    }

    public static String getCurrentDateString() {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMATTER);
        Date date = new Date();
        return sdf.format(date);
    }

    public static String getCurrentDateString2() {
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMATTER_DATE2);
        Date date = new Date();
        return sdf.format(date);
    }

    /**
     * elapsedRealtime counts from boot, including deep sleep, so the value is unaffected by
     * wall-clock changes but means nothing across reboots.
     */
    public static long getCurrentRealTimeSeconds() {
        return SystemClock.elapsedRealtime() / ONE_SECOND;
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / ONE_SECOND;
    }

    /**
     * Epoch milliseconds do not depend on the time zone, so this gives the same value as
     * getCurrentTimeSeconds.
     */
    public static long getCurrentUTCSeconds() {
        return System.currentTimeMillis() / ONE_SECOND;
    }

    public static String getCurrentUtcTime() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // Forcing a zero-offset zone makes the digits UTC whatever the device zone is.
        format.setTimeZone(TimeZone.getTimeZone("GMT-0"));
        return format.format(date);
    }

    /**
     * Converts a compact "yyyyMMddHHmmss" value into a two-element array of date text and time
     * text. Both elements stay empty when parsing fails.
     */
    public static String[] getSeperateDate(String timeValues) {
        String viewTime = null;
        try {
            SimpleDateFormat workFmt = new SimpleDateFormat(TIME_FORMATTER_DOT);
            SimpleDateFormat fmt = new SimpleDateFormat(TIME_FORMATTER_FILE);
            viewTime = workFmt.format(fmt.parse(timeValues));
        } catch (ParseException ex) {
            LogManager.w(TAG, CharSequenceBuilder.create("getSeperateDate Exception: ").append(ex.getMessage()).toString());
        }
        String[] datearry = new String[]{"", ""};
        // The formatted value is "yyyy.MM.dd HH:mm:ss", so its first 10 characters are the date
        // part and the rest, once trimmed, is "HH:mm:ss".
        if (!TextUtils.isEmpty(viewTime) && viewTime.length() >= 10) {
            datearry[0] = viewTime.substring(0, 10).trim();
            datearry[1] = viewTime.substring(10).trim();
        }
        return datearry;
    }

    public static Date getStringtoCalendar(String workdate) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMATTER);
            date = sdf.parse(workdate);
        } catch (ParseException ex) {
            LogManager.w(TAG, CharSequenceBuilder.create("getStringtoCalendar Exception: ").append(ex.getMessage()).toString());
        }
        return date;
    }

    public static String getTic2String(long mSec, String formatString) {
        // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so the
        // long is boxed and formatted directly.
        return new SimpleDateFormat(formatString).format(mSec);
    }

    public static String getTimeZone() {
        // The offset in milliseconds is divided by 3,600,000 with integer division, which drops
        // any fraction. A +5:30 zone gives "5" and a -3:30 zone gives "-3".
        return String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (1000 * 60 * 60));
    }

    /**
     * Builds a relative label for an event time. An event today gives "刚刚" when under an hour old,
     * or "<n>小时前" for whole hours. Yesterday gives "昨天 HH:mm", and any other day, or an event
     * later than now, gives "MM月dd日 HH:mm".
     */
    public static String getTimestampString(String refer) {
        String formater;
        // Strings shorter than 16 characters are taken to carry only the hour ("yyyy-MM-dd HH" is
        // 13 characters), while longer ones include minutes.
        if (refer.length() < 16) {
            formater = "yyyy-MM-dd HH";
        } else {
            formater = "yyyy-MM-dd HH:mm";
        }
        Date eventDate = converStringToDate(refer, formater);
        String timestampString;
        Date nowDate = new Date();
        Date beforeDate = new Date();
        String case_time = getDate2String(eventDate, "yyyy-MM-dd");
        String now_time = getDate2String(nowDate, "yyyy-MM-dd");
        beforeDate.setTime((nowDate.getTime() - ONE_DAY_MILLIS));
        String before_time = getDate2String(beforeDate, "yyyy-MM-dd");
        if (case_time.equals(now_time)) {
            // This holds a millisecond difference despite its name. Both times fall on the same
            // calendar day, so it fits in an int.
            int days = (int) (nowDate.getTime() - eventDate.getTime());
            if (days <= 0) {
                return getDate2String(eventDate, "MM月dd日 HH:mm");
            } else {
                // Integer division by one hour in milliseconds. A 90-minute gap is 5,400,000 ms,
                // which gives 1, so the label is "1小时前"; a 59-minute gap gives 0.
                int hour = days / (1000 * 60 * 60);
                if (hour == 0) {
                    timestampString = "刚刚";
                } else {
                    timestampString = hour + "小时前";
                }
            }
        } else if (case_time.equals(before_time)) {
            timestampString = CharSequenceBuilder.create("昨天 ").append(getDate2String(eventDate, "HH:mm")).toString();
        } else {
            timestampString = getDate2String(eventDate, "MM月dd日 HH:mm");
        }
        return timestampString;
    }

    public static boolean isExpired(long dateString, long currentDateString, int expiredDate) {
        // The int day count is multiplied by a long constant, so the product is computed in long.
        // For 7 days the limit is 604,800,000 ms, and it must be exceeded strictly.
        return currentDateString - dateString > expiredDate * ONE_DAY_MILLIS;
    }

    public static String longToDateNoSpace(long lo) {
        Date date = new Date(lo);
        // Locale.ENGLISH keeps the digits Western regardless of the device locale.
        SimpleDateFormat sd = new SimpleDateFormat(TIME_FORMATTER_TWO, Locale.ENGLISH);
        return sd.format(date);
    }

    /**
     * Turns a minute count into Chinese hours and minutes. For example, "45" becomes "45分钟", "135"
     * becomes "2小时15分钟" and "120" becomes "2小时", with the minute part left out when it is zero.
     * Non-numeric input throws NumberFormatException from Integer.parseInt.
     */
    public static String minToHour(String min) {
        Integer intMin = Integer.parseInt(min);
        if (intMin < 60) {
            return intMin + "分钟";
        } else {
            int hour = intMin / 60;
            int mins = intMin - 60 * hour;
            hour = Math.round(hour);
            mins = Math.round(mins);
            String minsStr = "";
            if (mins != 0) {
                minsStr = mins + "分钟";
            }
            return hour + "小时" + minsStr;
        }
    }

    public static Date parse(String date, String formatter) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(formatter);
            return format.parse(date);
        } catch (ParseException ex) {
            LogManager.w(TAG, CharSequenceBuilder.create("parse Exception: ").append(ex.getMessage()).toString());
            return null;
        }
    }

    /**
     * Values under 60, including zero and negatives, always give "1min". Otherwise the result
     * works out to the ceiling of waitTime/60 whole minutes.
     */
    public static String secondToMin(int waitTime) {
        float value = 60.00f;
        if (waitTime < 60) {
            return "1min";
        }

        // Float division with rounding: 70 gives 1 with sec 10, so min is bumped to 2. 90 gives
        // round(1.5) = 2 with sec -30, so it stays 2. 120 gives 2 with sec 0.
        int min = Math.round(waitTime / value);
        int sec = Math.round(waitTime - min * 60);
        if (sec > 0) {
            min += 1;
        }
        return min + "min";
    }

    /**
     * Treats the argument as epoch milliseconds and returns the whole minutes elapsed since then.
     * A future time gives a negative value.
     */
    public static long timeInterval(long dataSeconds) {
        long now = System.currentTimeMillis();
        return (now - dataSeconds) / (1000 * 60);
    }
}
