/*
 * Static helpers that turn second or minute counts into localized duration text, format and
 * compare "HH:mm" clock strings, and convert time strings between UTC, local time and a named
 * zone. Duration methods split a count by integer division by 60, 3600 and 86400. They pick
 * singular or plural unit words from the Android string resources through the passed Context.
 * Clock comparisons parse with an "HH:mm" SimpleDateFormat in an English locale, so each parsed
 * value is a time of day on one shared base date, and an end earlier than its start is pushed
 * forward one day to model crossing midnight. Parse failures are logged and end as 0, false or the
 * current time instead of exceptions.
 */
package com.huawei.netopen.common.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import androidx.annotation.ColorInt;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.FormatTimeUtil;
import com.huawei.netopen.common.utils.tools.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class DateUtil {
    private static final String TAG = DateUtil.class.getSimpleName();

    /**
     * ms和小时的转化
     */
    public static final long HOUR_TIME_MS = 3600000L;

    /**
     * ms和分钟的转化
     */
    public static final long MIN_TIME_MS = 60000L;

    /**
     * Placeholder that toTimeStr returns when the second count is zero or negative.
     */
    public static final String TIME_NULL = "--:--:--";

    /**
     * Placeholder returned by toTimeHourStr for negative totals and by toTimeOnlyDayStr for zero
     * or negative totals.
     */
    public static final String TIME_DAY_NULL = "--";

    /**
     * Added to a parsed "HH:mm" end time that falls before its start, so a window that crosses
     * midnight still has end after start.
     */
    private static final long DAY_TIME_MS = 86400000L;

    private static final String HOUR_MINUTE_FORMAT = "HH:mm";

    private static final int SUN_INDEX = 1;

    private static final int MON_INDEX = 2;

    private static final int TUE_INDEX = 3;

    private static final int WED_INDEX = 4;

    private static final int THU_INDEX = 5;

    private static final int FRI_INDEX = 6;

    private static final int STA_INDEX = 7;

    /**
     * Keys are Calendar.DAY_OF_WEEK values, 1 for Sunday through 7 for Saturday. The map is filled
     * once in the static block and wrapped read-only, so it can be shared without copying.
     */
    private static final Map<Integer, String> WEEK_DAY_MAP;

    private static final int HALF_OF_HOUR = 30;

    private static final int TIME_UNIT = 60;

    private static final int TIME_HOUR_TO_SECOND = 3600;

    private static final String SPACE = " ";

    private static final String STR_COLON = ":";

    /**
     * Values at or below this get one leading zero in timeFormat.
     */
    private static final int SINGLE_DIGIT_MAX_NUM = 9;

    /**
     * Values below this get one leading zero in formatTime(int, int).
     */
    private static final int DECIMAL_NUM = 10;

    private static final int TIME_HOUR_DAY = 24;

    private static final String TIME_FORMAT_STR = "HH:mm";

    private static final String UTC = "UTC";

    static {
        Map<Integer, String> weekDayMap = new HashMap<>();
        weekDayMap.put(SUN_INDEX, "Sun");
        weekDayMap.put(MON_INDEX, "Mon");
        weekDayMap.put(TUE_INDEX, "Tue");
        weekDayMap.put(WED_INDEX, "Wed");
        weekDayMap.put(THU_INDEX, "Thu");
        weekDayMap.put(FRI_INDEX, "Fri");
        weekDayMap.put(STA_INDEX, "Sat");
        WEEK_DAY_MAP = Collections.unmodifiableMap(weekDayMap);
    }

    /**
     * Private so the class only serves its static methods.
     */
    private DateUtil() {
    }

    /**
     * Both comparisons are strict, so a time equal to either bound counts as outside: now 08:00
     * with start 08:00 gives false. Each null argument is replaced by the current time, so a date
     * left null by a failed parse upstream becomes "now".
     */
    private static boolean belongCalendar(Date nowTime, Date startTime, Date endTime) {
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime == null ? new Date() : nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime == null ? new Date() : startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime == null ? new Date() : endTime);

        return date.after(begin) && date.before(end);
    }

    /**
     * Reads time as a count of minutes and splits it into hours and the remaining minutes. The
     * singular resource is used only for exactly 1, so "90" gives hour 1 with the singular hour
     * word and 30 with the plural minute word.
     */
    public static String calculateTime(Context context, String time) {
        int timePassed = StringUtils.stringToInt(time);
        int hour = timePassed / TIME_UNIT;
        int mTime = timePassed % TIME_UNIT;
        String hourtime = "";
        String minutetime = "";
        // A zero total still yields text: "0" followed by the singular minute resource.
        if (hour == 0 && mTime == 0) {
            return 0 + " " + context.getString(R.string.minute);
        }
        if (hour != 0) {
            hourtime = SPACE + hour + SPACE + context.getString(hour > 1 ? R.string.hours : R.string.hour);
        }
        if (mTime != 0) {
            if (hourtime.isEmpty()) {
                minutetime = mTime + SPACE + context.getString(mTime > 1 ? R.string.minutes : R.string.minute);
            } else {
                minutetime = hourtime + SPACE + mTime + SPACE + context.getString(mTime > 1 ? R.string.minutes : R.string.minute);
            }
        }
        // When minutes are nonzero, minutetime already contains the hour part, so only one of the
        // two strings is returned.
        return mTime != 0 ? minutetime : hourtime;
    }

    /**
     * timeTotal is in seconds, and leftover seconds below a minute are dropped. Zero or negative
     * totals return nullTime unchanged. Each written part is followed by a space, so a non-empty
     * result ends with one. Example: 90061 s gives day 1, hour 1 and minute 1, and with
     * isNeedZeroSec the result is "1 day 1 hour " because both day and hour are nonzero.
     */
    public static String dealTimeFormat(Context context, int timeTotal,
                                        String nullTime, boolean isNeedZeroSec) {
        int time = timeTotal;
        if (time <= 0) {
            return nullTime;
        }
        int hour, minute, day;
        day = time / TIME_HOUR_TO_SECOND / TIME_HOUR_DAY;
        // Hour is taken from what remains after whole days, so it stays within 0..23; 90061 s
        // leaves 3661 s, which is 1 hour.
        hour = (time - day * TIME_UNIT * TIME_UNIT * TIME_HOUR_DAY) / TIME_UNIT / TIME_UNIT;
        // Minute comes from the remainder within the current hour, so it stays within 0..59.
        minute = time % (TIME_UNIT * TIME_UNIT) / TIME_UNIT;

        StringBuilder timeStr = new StringBuilder();
        if (day > 0) {
            timeStr.append(day);
            timeStr.append(SPACE);
            timeStr.append(day == 1 ? context.getString(R.string.day) : context.getString(R.string.days));
            timeStr.append(SPACE);
        }
        if (hour > 0) {
            timeStr.append(hour);
            timeStr.append(SPACE);
            timeStr.append(hour == 1 ? context.getString(R.string.hour) : context.getString(R.string.hours));
            timeStr.append(SPACE);
        }

        // With isNeedZeroSec, the minute part, even when it is zero, is written only when day or
        // hour is zero. For example, 3600 s gives "1 hour 0 minutes ", with the plural word for 0.
        // Without the flag, minutes appear only when nonzero.
        if (isNeedZeroSec) {
            if (day == 0 || hour == 0) {
                timeStr.append(minute);
                timeStr.append(SPACE);
                timeStr.append(minute == 1 ? context.getString(R.string.minute) : context.getString(R.string.minutes));
                timeStr.append(SPACE);
            }
        } else {
            if (minute != 0) {
                timeStr.append(minute);
                timeStr.append(SPACE);
                timeStr.append(minute == 1 ? context.getString(R.string.minute) : context.getString(R.string.minutes));
                timeStr.append(SPACE);
            }
        }
        return timeStr.toString();
    }

    /**
     * Pads each value below 10 with one leading zero, so (7, 5) gives "07:05". Values of 10 or
     * more pass through unchanged, so hours are not wrapped.
     */
    public static String formatTime(int hour, int minute) {
        StringBuilder ret = new StringBuilder();
        ret.append(hour < DECIMAL_NUM ? "0" + hour : hour);
        ret.append(STR_COLON);
        ret.append(minute < DECIMAL_NUM ? "0" + minute : minute);
        return ret.toString();
    }

    /**
     * An empty time falls back to netOpenTime. Without a time zone, that value goes through
     * local2UTC and then back through FormatTimeUtil.utc2Local. With a zone, the value is passed to
     * utcTimeZonelTime.
     */
    public static String formatTime(String time, String netOpenTime, String timeZone) {
        String localTime = time;
        if (TextUtils.isEmpty(time)) {
            if (TextUtils.isEmpty(timeZone)) {
                localTime = FormatTimeUtil.local2UTC(netOpenTime);
            } else {
                localTime = netOpenTime;
            }
        }
        // A non-empty time skips the fallback and goes straight to the conversion chosen by
        // whether timeZone is empty.
        return TextUtils.isEmpty(timeZone) ? FormatTimeUtil.utc2Local(localTime) : FormatTimeUtil.utcTimeZonelTime(localTime, timeZone);
    }

    /**
     * An empty zone sends time through local2UTC; otherwise it goes through timeTimeZonelUtc with
     * the given zone.
     */
    public static String formatZoneTime(String time, String timeZone) {
        return TextUtils.isEmpty(timeZone) ? FormatTimeUtil.local2UTC(time) : FormatTimeUtil.timeTimeZonelUtc(time, timeZone);
    }

    /**
     * Treats time as minutes and builds "prefix number unit" text in which only the numbers are
     * colored and enlarged 1.3 times. Unit words are singular only for exactly 1. prefixTime must
     * not be null, because its length sets every span offset. Example: prefix "In" and 45 minutes
     * give "In 45 minutes", with the span covering indices 3 to 5, exclusive at 5.
     */
    public static SpannableString getControlDeviceNetTimeStr(Context context, String time, String prefixTime, @ColorInt int color) {
        // String.valueOf turns a null time into the text "null" before it reaches stringToInt.
        int timePassed = StringUtils.stringToInt(String.valueOf(time));
        int hour = timePassed / TIME_UNIT;
        int mTime = timePassed % TIME_UNIT;
        SpannableString spannableString;
        String minuteStr = mTime == 1 ? context.getString(R.string.minute) : context.getString(R.string.minutes);
        String hourStr = hour == 1 ? context.getString(R.string.hour) : context.getString(R.string.hours);
        if (hour == 0) {
            spannableString = new SpannableString(prefixTime + SPACE + mTime + SPACE + minuteStr);
            // The number starts right after the prefix and its single separating space.
            int makeOthersStart = prefixTime.length() + 1;
            int makeOthersEnd = makeOthersStart + String.valueOf(mTime).length();
            spannableString.setSpan(new ForegroundColorSpan(color), makeOthersStart, makeOthersEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new RelativeSizeSpan(1.3f), makeOthersStart, makeOthersEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (mTime == 0) {
                // Whole hours with no minutes: only the hour number is highlighted, at the same
                // offset the minute number gets in the first branch.
                spannableString = new SpannableString(prefixTime + SPACE + hour + SPACE + hourStr);
                int makeOthersStart = prefixTime.length() + 1;
                int makeOthersEnd = prefixTime.length() + 1 + String.valueOf(hour).length();
                spannableString.setSpan(new ForegroundColorSpan(color), makeOthersStart, makeOthersEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(1.3f), makeOthersStart, makeOthersEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString = new SpannableString(prefixTime + SPACE + hour + SPACE + hourStr + SPACE + mTime + SPACE + minuteStr);
                // The hour span starts at the space after prefixTime. The minute span skips the
                // hour unit text actually shown between the numbers. With prefix "In",
                // hour 2 and the unit "hours", the minute digit sits at index 11.
                int makeOthersStart = prefixTime.length() + 1 + String.valueOf(hour).length();
                int makeOthersEnd = makeOthersStart + 1 + hourStr.length() + 1;
                spannableString.setSpan(new ForegroundColorSpan(color), prefixTime.length(), makeOthersStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(1.3f), prefixTime.length(), makeOthersStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Spans are end-exclusive. In the example from the comment above, a two-digit
                // minute such as 15 covers indices 11 and 12.
                int VipColorStart = makeOthersEnd;
                int VipColorEnd = makeOthersEnd + String.valueOf(mTime).length();
                spannableString.setSpan(new ForegroundColorSpan(color), VipColorStart, VipColorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RelativeSizeSpan(1.3f), VipColorStart, VipColorEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Returns the milliseconds from the current minute of the day to the next time the clock shows
     * endTime ("HH:mm"). The current time is formatted and parsed again so both values share the
     * same base date and its seconds are dropped. Example: now 23:30 and end 00:15; the end is
     * earlier, so one day is added, giving 45 minutes = 2700000. Equal times give 0.
     */
    public static long getDiffTime(String endTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMAT_STR, Locale.ENGLISH);
        Date startData;
        Date endData;
        try {
            startData = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
            endData = simpleDateFormat.parse(endTime);

            if (startData != null && endData != null) {
                if (endData.getTime() < startData.getTime()) {
                    endData.setTime(endData.getTime() + DAY_TIME_MS);
                }
                return endData.getTime() - startData.getTime();
            }

        } catch (ParseException e) {
            Logger.error(TAG, "getDiffTime ParseException");
        }

        // Reached when parsing fails or a parsed date is null; 0 matches the result for an end
        // equal to now.
        return 0;
    }

    /**
     * Reads the current weekday from the default-zone Calendar and maps it to an English
     * three-letter name. DAY_OF_WEEK is always 1..7 and all seven keys are present, so the lookup
     * always finds a name.
     */
    public static String getWeekData() {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(System.currentTimeMillis()));
        return WEEK_DAY_MAP.get(c.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * True when the current minute lies strictly inside the beginTime..endTime window ("HH:mm"). A
     * window whose end is before its start is extended into the next day. The current time is then
     * tested both as it is and one day later. Example: window 22:00-06:00 and now 02:00; the end
     * becomes 30:00, 02:00 is not after 22:00, but 26:00 falls between 22:00 and 30:00, so the
     * result is true.
     */
    public static boolean isDurationTime(String beginTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(HOUR_MINUTE_FORMAT, Locale.ENGLISH);
        Date nowTime1 = null;
        Date nowTime2 = null;
        Date startTime = null;
        Date endTime1 = null;
        try {
            nowTime1 = sdf.parse(sdf.format(new Date()));
            // A second, independent Date for the same minute, so shifting it by a day below leaves
            // nowTime1 untouched.
            nowTime2 = sdf.parse(sdf.format(new Date()));
            startTime = sdf.parse(beginTime);
            endTime1 = sdf.parse(endTime);

            if (endTime1 != null && startTime != null && endTime1.getTime() < startTime.getTime()) {
                endTime1.setTime(endTime1.getTime() + DAY_TIME_MS);
            }
            nowTime2.setTime(nowTime1.getTime() + DAY_TIME_MS);
        } catch (ParseException e) {
            Logger.error(TAG, "isDurationTime ParseException");
        }
        // If a parse failed, the dates after it stay null, and belongCalendar treats each null as
        // the current time.
        return belongCalendar(nowTime1, startTime, endTime1) || belongCalendar(nowTime2, startTime, endTime1);
    }

    /**
     * Compares only hour and minute; equal text such as "9:00" and "09:00" both parse to the same
     * value. Unparseable input gives false.
     */
    public static boolean isSameTime(String officeTime, String officeEndTime) {
        SimpleDateFormat sdf = new SimpleDateFormat(HOUR_MINUTE_FORMAT, Locale.ENGLISH);
        try {
            Date officeDate = sdf.parse(officeTime);
            Date officeEndDate = sdf.parse(officeEndTime);
            if (officeEndDate != null && officeDate != null && officeEndDate.getTime() == officeDate.getTime()) {
                return true;
            }
        } catch (ParseException e) {
            Logger.error(TAG, "isSameTime ParseException");
        }
        return false;
    }

    /**
     * Formats a second count as "HH : MM : SS " with spaces around the colons and one trailing
     * space. Hours are not wrapped at 24, so 90061 gives "25 : 01 : 01 ".
     */
    public static String timeFormat(int duration) {
        int hour = duration / TIME_HOUR_TO_SECOND;
        int temp = duration % TIME_HOUR_TO_SECOND;
        int minute = temp / TIME_UNIT;
        int second = temp % TIME_UNIT;
        StringBuilder durationValue = new StringBuilder();
        if (hour <= SINGLE_DIGIT_MAX_NUM) {
            durationValue.append('0');
        }
        durationValue.append(hour);
        durationValue.append(SPACE);
        durationValue.append(':');
        durationValue.append(SPACE);
        if (minute <= SINGLE_DIGIT_MAX_NUM) {
            durationValue.append('0');
        }
        durationValue.append(minute);
        durationValue.append(SPACE);
        durationValue.append(':');
        durationValue.append(SPACE);
        if (second <= SINGLE_DIGIT_MAX_NUM) {
            durationValue.append('0');
        }
        durationValue.append(second);
        durationValue.append(SPACE);
        return durationValue.toString();
    }

    /**
     * Shows only the largest nonzero unit among day, hour and minute, rounded down, with no space
     * between the number and the unit text. 5400 s gives day 0 and hour 1, so the result is "1"
     * with the singular hour word. Anything under 60 s gives 0 with the plural minute word.
     */
    public static String toSingleTimeStr(Context context, int time) {
        int day = time / TIME_HOUR_TO_SECOND / TIME_HOUR_DAY;
        int hour = (time - day * TIME_UNIT * TIME_UNIT * TIME_HOUR_DAY) / TIME_UNIT / TIME_UNIT;
        int minute = time % (TIME_UNIT * TIME_UNIT) / TIME_UNIT;

        StringBuilder timeStr = new StringBuilder();
        if (day > 0) {
            timeStr.append(day);
            timeStr.append(day == 1 ? context.getString(R.string.day) : context.getString(R.string.days));
        } else if (hour > 0) {
            timeStr.append(hour);
            timeStr.append(hour == 1 ? context.getString(R.string.hour) : context.getString(R.string.hours));
        } else {
            timeStr.append(minute);
            timeStr.append(minute == 1 ? context.getString(R.string.minute) : context.getString(R.string.minutes));
        }
        return timeStr.toString();
    }

    /**
     * Whole hours, not limited to one day, followed by a space; zero gives "0 ", and only negative
     * totals give the placeholder.
     */
    public static String toTimeHourStr(int timeTotal) {
        if (timeTotal < 0) {
            return TIME_DAY_NULL;
        }
        return timeTotal / TIME_HOUR_TO_SECOND + SPACE;
    }

    /**
     * Whole days rounded down, so a total from 1 to 86399 s gives "0 ".
     */
    public static String toTimeOnlyDayStr(int timeTotal) {
        if (timeTotal <= 0) {
            return TIME_DAY_NULL;
        }
        // 24 hours in a day
        return timeTotal / TIME_HOUR_TO_SECOND / TIME_HOUR_DAY + SPACE;
    }

    /**
     * Passes TIME_NULL as the placeholder and sets the flag that shows a zero minute count.
     */
    public static String toTimeStr(Context context, int timeTotal) {
        return dealTimeFormat(context, timeTotal, TIME_NULL, true);
    }
}
