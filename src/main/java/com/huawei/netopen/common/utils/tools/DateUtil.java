/*
 * Formats durations and clock times for display. Minute or second counts are split into days,
 * hours, minutes and seconds and joined with unit texts from resources, singular for a count of 1
 * and plural otherwise. HH:mm strings are compared with the current time by parsing both with the
 * same pattern onto one reference day; an end earlier than its start is moved forward by one day's
 * milliseconds to cover a range across midnight. Zone conversion of HH:mm strings goes through
 * FormatTimeUtil, choosing the default zone or an explicit offset by whether the zone string is
 * empty. Every method is static, and the only shared state is a read-only weekday table.
 */
package com.huawei.netopen.common.utils.tools;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import androidx.annotation.ColorInt;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.common.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * DateUtil
 */
public final class DateUtil {
    public static final long HOUR_TIME_MS = 60 * 60 * 1000;

    public static final long MIN_TIME_MS = 60 * 1000;

    private static final String HOUR_MINUTE_FORMAT = "HH:mm";

    private static final String UTC = "UTC";

    public static final String TIME_DAY_NULL = "--";

    public static final String TIME_NULL = "--:--:--";

    private static final int TIME_UNIT = 60;

    private static final String TIME_FORMAT_STR = "HH:mm";

    private static final String SPACE = " ";

    private static final int HALF_OF_HOUR = 30;

    private static final int TIME_HOUR_DAY = 24;

    private static final int TIME_HOUR_TO_SECOND = 3600;

    private static final int SINGLE_DIGIT_MAX_NUM = 9;

    private static final int SUN_INDEX = 1;

    private static final int MON_INDEX = 2;

    private static final int TUE_INDEX = 3;

    private static final int WED_INDEX = 4;

    private static final int THU_INDEX = 5;

    private static final int FRI_INDEX = 6;

    private static final int STA_INDEX = 7;

    /**
     * Milliseconds in one day, 86,400,000; added to a parsed HH:mm time to move it onto the next
     * day.
     */
    private static final long DAY_TIME_MS = 1000 * 60 * 60 * TIME_HOUR_DAY;

    /**
     * Weekday abbreviations keyed by Calendar.DAY_OF_WEEK values, from 1 for Sunday to 7 for
     * Saturday.
     */
    private static final Map<Integer, String> WEEK_DAY_MAP;

    private static final String TAG = DateUtil.class.getSimpleName();

    private static final int DECIMAL_NUM = 10;

    private static final String STR_COLON = ":";

    static {
        Map<Integer, String> weekDayMap = new HashMap<>();
        weekDayMap.put(SUN_INDEX, "Sun");
        weekDayMap.put(MON_INDEX, "Mon");
        weekDayMap.put(TUE_INDEX, "Tue");
        weekDayMap.put(WED_INDEX, "Wed");
        weekDayMap.put(THU_INDEX, "Thu");
        weekDayMap.put(FRI_INDEX, "Fri");
        weekDayMap.put(STA_INDEX, "Sat");
        // Wrapping the map makes any later put throw UnsupportedOperationException instead of
        // changing the shared table.
        WEEK_DAY_MAP = Collections.unmodifiableMap(weekDayMap);
    }

    private DateUtil() {
    }

    /**
     * Tests whether time lies strictly between bTime and eTime, so a time equal to either bound
     * gives false; a null argument is replaced by the current moment.
     */
    private static boolean belongCalendar(Date time, Date bTime, Date eTime) {
        Calendar current = Calendar.getInstance();
        current.setTime(time == null ? new Date() : time);

        Calendar beginTime = Calendar.getInstance();
        beginTime.setTime(bTime == null ? new Date() : bTime);

        Calendar endTime = Calendar.getInstance();
        endTime.setTime(eTime == null ? new Date() : eTime);
        // 判断传入的时间是否在开始时间与结束时间之间
        return current.after(beginTime) && current.before(endTime);
    }

    /**
     * 自动判断是小时还是分钟，来设置单位时间
     *
     * @param context context
     * @param value value
     * @return String
     */
    public static String calculateTime(Context context, String value) {
        // value is a count of minutes split into hours and minutes; 135 gives h = 2 and m = 15,
        // and 45 gives only the minutes part, 45 with the plural minute text.
        int time = StringUtils.stringToInt(value);

        int h = time / TIME_UNIT;
        int m = time % TIME_UNIT;
        // Zero still shows "0" with the singular minute text.
        if (h == 0 && m == 0) {
            return "0" + SPACE + context.getString(R.string.minute);
        }
        String hours = "";
        if (h != 0) {
            // The plural unit text is used only for counts above 1, so exactly 1 takes the
            // singular form.
            hours = SPACE + h + SPACE + context.getString(h > 1 ? R.string.hours : R.string.hour);
        }
        if (m != 0) {
            return hours.isEmpty() ? m + SPACE + context.getString(m > 1 ? R.string.minutes : R.string.minute)
                    : hours + SPACE + m + SPACE + context.getString(m > 1 ? R.string.minutes : R.string.minute);
        } else {
            return hours;
        }
    }

    /**
     * 剩余时间处理显示方式
     *
     * @param context               context
     * @param remainTime            remainTime
     * @param defaultData           defaultData
     * @param isKeepEmptyUnit       isKeepEmptyUnit
     * @param isShowSecondsIfNeeded isShowSecondsIfNeeded
     * @return String
     */
    public static String dealTimeFormat(Context context, int remainTime, String defaultData,
                                        boolean isKeepEmptyUnit, boolean isShowSecondsIfNeeded) {
        // Zero or negative seconds return the caller's placeholder, such as TIME_NULL from
        // toTimeStr.
        if (remainTime <= 0) {
            return defaultData;
        }

        // remainTime is in seconds. For 90061: temp = 25 hours, day = 1, hour = (90061 - 86400) /
        // 3600 = 1, min = (90061 % 3600) / 60 = 1, second = 1.
        int temp = remainTime / TIME_HOUR_TO_SECOND;
        int secondInDay = TIME_HOUR_TO_SECOND * TIME_HOUR_DAY;
        int day = temp / TIME_HOUR_DAY;
        int hour = (remainTime - (day * secondInDay)) / TIME_HOUR_TO_SECOND;
        int min = (remainTime % TIME_HOUR_TO_SECOND) / 60;
        int second = remainTime % 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            // The day text is lowercased with Locale.ROOT; the hour and minute texts are used as
            // they are.
            String strDay = context.getString(day == 1 ? R.string.day : R.string.days);
            sb.append(day)
                    .append(" ")
                    .append(strDay.toLowerCase(Locale.ROOT))
                    .append(" ");
        }
        if (hour > 0) {
            String strHour = context.getString(hour == 1 ? R.string.hour : R.string.hours);
            sb.append(hour)
                    .append(" ")
                    .append(strHour)
                    .append(" ");
        }
        // With isKeepEmptyUnit the minute part is written even when min is 0, as long as day or
        // hour is 0, so 7200 gives 2, the hour text, 0 and the minute text. Without the flag, zero
        // minutes are left out.
        if (isKeepEmptyUnit) {
            if (day == 0 || hour == 0) {
                String strMinute = context.getString(min == 1 ? R.string.minute : R.string.minutes);
                sb.append(min)
                        .append(" ")
                        .append(strMinute)
                        .append(" ");
            }
        } else if (min != 0) {
            String strMinute = context.getString(min == 1 ? R.string.minute : R.string.minutes);
            sb.append(min)
                    .append(" ")
                    .append(strMinute)
                    .append(" ");
        }
        // Seconds use the R.string.second text whatever their count. Each appended part ends with
        // a space.
        if (isShowSecondsIfNeeded && second > 0) {
            sb.append(second);
            sb.append(" ");
            sb.append(context.getString(R.string.second));
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * 格式化时间
     *
     * @param time            time
     * @param deviceTimeUTC   deviceTimeUTC
     * @param deviceTimeZone  deviceTimeZone
     * @return String
     */
    public static String formatTime(String time, String deviceTimeUTC, String deviceTimeZone) {
        // When time is empty, deviceTimeUTC is used instead. Without a zone offset it is read as a
        // local time and turned into UTC first, so that FormatTimeUtil.utc2Local turns it back.
        String formatTimeUTC = time;
        if (TextUtils.isEmpty(time)) {
            if (TextUtils.isEmpty(deviceTimeZone)) {
                formatTimeUTC = FormatTimeUtil.local2UTC(deviceTimeUTC);
            } else {
                formatTimeUTC = deviceTimeUTC;
            }
        }
        // deviceTimeZone, when present, is an offset in seconds read by Long.parseLong; when empty
        // the default zone is used. The result is an HH:mm string, or "" when the input cannot be
        // read.
        if (TextUtils.isEmpty(deviceTimeZone)) {
            return FormatTimeUtil.utc2Local(formatTimeUTC);
        }
        return FormatTimeUtil.utcTimeZonelTime(formatTimeUTC, deviceTimeZone);
    }

    /**
     * Goes the other way from formatTime: an HH:mm local time becomes UTC, by the default zone
     * when timeZone is empty, otherwise by subtracting timeZone seconds.
     */
    public static String formatZoneTime(String time, String timeZone) {
        if (TextUtils.isEmpty(timeZone)) {
            return FormatTimeUtil.local2UTC(time);
        }
        return FormatTimeUtil.timeTimeZonelUtc(time, timeZone);
    }

    /**
     * getControlDeviceNetTimeStr
     *
     * @param context context
     * @param value   value
     * @param name    name
     * @param color   color
     * @return SpannableString
     */
    public static SpannableString getControlDeviceNetTimeStr(Context context, String value, String name,
                                                             @ColorInt int color) {
        // value is a count of minutes. The text is the name followed by hours and minutes, and
        // only the digits of each number are coloured and drawn at 1.3 times size.
        int time = StringUtils.stringToInt(String.valueOf(value));
        int h = time / TIME_UNIT;
        int m = time % TIME_UNIT;
        // The plural texts are used for every count except 1, including 0.
        String minutStr = context.getString(m == 1 ? R.string.minute : R.string.minutes);
        String hoursStr = context.getString(h == 1 ? R.string.hour : R.string.hours);
        // With no whole hours only minutes appear, so 0 minutes gives the name, 0 and the plural
        // minute text.
        if (h == 0) {
            SpannableString spannableString =
                    new SpannableString(name + SPACE + m + SPACE + minutStr);
            // Spans start at name.length() + 1 to skip the name and its following space, and end
            // after the digits of the number.
            int index = name.length() + 1 + (String.valueOf(m)).length();
            spannableString.setSpan(new ForegroundColorSpan(color), name.length() + 1,
                    index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.3f), name.length() + 1, index,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else if (m == 0) {
            SpannableString spannableString =
                    new SpannableString(name + SPACE + h + SPACE + hoursStr);
            int second = name.length() + 1 + (String.valueOf(h)).length();
            spannableString.setSpan(new ForegroundColorSpan(color), name.length() + 1, second,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.3f), name.length() + 1, second,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            SpannableString spannableString =
                    new SpannableString(name + SPACE + h + SPACE + hoursStr + SPACE + m + SPACE + minutStr);
            int index = name.length() + 1 + (String.valueOf(h)).length();
            spannableString.setSpan(new ForegroundColorSpan(color), name.length() + 1,
                    name.length() + 1 + (String.valueOf(h)).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.3f), name.length() + 1,
                    name.length() + 1 + (String.valueOf(h)).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Skips the hour digits, a space, the hour text and another space. For a 4-character
            // name with h = 2 and m = 5, the hour digit spans 5 to 6 and the minute digit starts
            // at 8 + hoursStr.length().
            int startEnd = index + 1 + hoursStr.length() + 1;
            spannableString.setSpan(new ForegroundColorSpan(color), startEnd,
                    startEnd + (String.valueOf(m)).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.3f), startEnd,
                    startEnd + (String.valueOf(m)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }

    /**
     * 两个时间差，选择时间早于当前时间时按第二天计算
     *
     * @param time time
     * @return long
     */
    public static long getDiffTime(String time) {
        // Both the current time and time are parsed as HH:mm onto the same reference day, dropping
        // seconds, so the difference is in milliseconds within a single day.
        long diff = 0;
        SimpleDateFormat df = new SimpleDateFormat(HOUR_MINUTE_FORMAT, Locale.ENGLISH);
        try {
            Date ahead;
            Date later;
            ahead = df.parse(df.format(new Date()));
            later = df.parse(time);
            if (ahead != null && later != null) {
                // 说明是第二天
                long temp = later.getTime();
                // A target earlier than now is taken as tomorrow: at 23:30 a target of 01:00 gives
                // 1.5 hours, 5,400,000 ms. Equal times give 0.
                if (later.getTime() < ahead.getTime()) {
                    later.setTime(temp + DAY_TIME_MS);
                }
                diff = later.getTime() - ahead.getTime();
            }
        } catch (ParseException e) {
            // Unparsable input leaves diff at 0.
            Logger.error(TAG, "getDiffTime ParseException");
        }
        return diff;
    }

    /**
     * 获取当前星期的英文缩写
     *
     * @return String
     */
    public static String getWeekData() {
        // DAY_OF_WEEK is always 1 to 7, each of which has an entry in WEEK_DAY_MAP.
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        calendar.setTime(date);
        return WEEK_DAY_MAP.get(calendar.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * 判断当前时间是否在当前时间段内
     * 如果结束时间早于开始时间，说明选的是第二天
     *
     * @param beginTime beginTime
     * @param endTime   endTime
     * @return boolean
     */
    public static boolean isDurationTime(String beginTime, String endTime) {
        Date nowTime = null;
        Date now2Time = null;
        Date beginTimeDate = null;
        Date endTimeDate = null;
        SimpleDateFormat sdf = new SimpleDateFormat(HOUR_MINUTE_FORMAT, Locale.ENGLISH);
        try {
            // now2Time is the same clock time one day later, so a range pushed past midnight can
            // still match times after midnight.
            nowTime = sdf.parse(sdf.format(new Date()));
            now2Time = sdf.parse(sdf.format(new Date()));
            beginTimeDate = sdf.parse(beginTime);
            endTimeDate = sdf.parse(endTime);
            // 结束时间早于开始时间，说明选的是第二天
            if (endTimeDate != null && beginTimeDate != null
                    && endTimeDate.getTime() < beginTimeDate.getTime()) {
                long temp = endTimeDate.getTime();
                endTimeDate.setTime(temp + DAY_TIME_MS);
            }
            long temp = nowTime.getTime();
            now2Time.setTime(temp + DAY_TIME_MS);
        } catch (ParseException e) {
            Logger.error(TAG, "isDurationTime ParseException");
        }
        // Bounds are strict, so exactly the begin or end minute counts as outside.
        return (belongCalendar(nowTime, beginTimeDate, endTimeDate) || belongCalendar(now2Time, beginTimeDate,
                endTimeDate));
    }

    /**
     * 单位时间显示（天、小时或分钟）
     *
     * @param context context
     * @param remainTime remainTime
     * @return String
     */
    public static String toSingleTimeStr(Context context, int remainTime) {
        // Only the largest nonzero unit is shown, with no space before the unit text: 90000
        // seconds gives 1 and the day text, 5400 gives 1 and the hour text.
        int temp = remainTime / TIME_HOUR_TO_SECOND;
        int secondInDay = TIME_HOUR_TO_SECOND * TIME_HOUR_DAY;

        int day = temp / TIME_HOUR_DAY;
        int hour = (remainTime - (day * secondInDay)) / TIME_HOUR_TO_SECOND;
        int min = (remainTime % TIME_HOUR_TO_SECOND) / TIME_UNIT;

        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append(context.getString(day == 1 ? R.string.day : R.string.days));
            return sb.toString().toLowerCase(Locale.ROOT);
        } else if (hour > 0) {
            sb.append(hour).append(context.getString(hour == 1 ? R.string.hour : R.string.hours));
            return sb.toString();
        } else {
            // Under one minute, zero included, the count shown is 0 with the plural minute text.
            sb.append(min).append(context.getString(min == 1 ? R.string.minute : R.string.minutes));
            return sb.toString();
        }
    }

    /**
     * 系统存活时间，小时
     *
     * @param activeTime activeTime
     * @return String
     */
    public static String toTimeHourStr(int activeTime) {
        StringBuilder sb = new StringBuilder();
        String ret;
        // Negative input shows "--"; otherwise the hours are floored, so 0 to 3599 seconds give
        // "0".
        if (activeTime < 0) {
            ret = TIME_DAY_NULL;
        } else {
            int hour1 = activeTime / TIME_HOUR_TO_SECOND;
            sb.append(hour1);
            ret = sb.toString();
        }
        return ret;
    }

    /**
     * 天数显示
     *
     * @param activeTime activeTime
     * @return String
     */
    public static String toTimeOnlyDayStr(int activeTime) {
        StringBuilder sb = new StringBuilder();
        String ret;
        // Unlike toTimeHourStr, zero also shows "--"; 86399 seconds floors to "0" days.
        if (activeTime <= 0) {
            ret = TIME_DAY_NULL;
        } else {
            int day1 = activeTime / TIME_HOUR_TO_SECOND / TIME_HOUR_DAY;
            sb.append(day1);
            ret = sb.toString();
        }
        return ret;
    }

    /**
     * 剩余时长格式显示
     *
     * @param context  context
     * @param duration duration
     * @return String
     */
    public static String toTimeStr(Context context, int duration) {
        // Minutes are kept when day or hour is zero, seconds are never shown, and non-positive
        // durations give "--:--:--".
        return dealTimeFormat(context, duration, TIME_NULL, true, false);
    }
}
