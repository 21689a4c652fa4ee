/*
 * Converts between epoch milliseconds, pattern-formatted strings and Calendar fields, mostly in
 * the device's default time zone and with a new SimpleDateFormat on each call; getDateFormat
 * instead keeps one formatter per thread. In handleDate and timeOvered, parse failures are logged
 * through MyLogUtils.processLog and become fallback results: the input, an empty string or false.
 * The local offset is worked out two ways: getTimeZone computes it from TimeZone.getOffset, while
 * getTimeZoneMillis parses the RFC 822 text that splitTimeZone formats.
 */
package com.huawei.sdc.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    /**
     * Per-thread cache for getDateFormat, because a SimpleDateFormat keeps mutable state and must
     * not be shared across threads.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    public static String formatTime(String time) {
        // The string must hold decimal epoch milliseconds; anything else throws
        // NumberFormatException from Long.parseLong.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time)));
    }

    public static String formatTime(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * Shifts the current moment by day days, so -1 gives yesterday; Calendar.add carries the shift
     * over month and year boundaries.
     */
    public static String getDayDate(String pattern, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, day);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    public static String getDayDate(Date date, String pattern, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, day);
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    public static String handleDate(Context context, String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            // The input must match yyyy-MM-dd HH:mm; any other text throws here and the catch
            // returns the raw input unchanged.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(date));
            Calendar todayCal = Calendar.getInstance();
            // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so only a timestamp on today's
            // date is shortened to HH:mm; a time from yesterday keeps its full date.
            if (cal.get(1) == todayCal.get(1) && cal.get(2) == todayCal.get(2) && cal.get(5) == todayCal.get(5)) {
                return new SimpleDateFormat("HH:mm").format(cal.getTime());
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cal.getTime());
        } catch (Exception e) {
            MyLogUtils.processLog("handleDate ex, " + e.getMessage());
            return date;
        }
    }

    public static String handleDate(long date) {
        // Zero means no timestamp and gives an empty string rather than the epoch start.
        if (date == 0) {
            return "";
        }
        try {
            // DateFormat.format accepts a Number and reads it as epoch milliseconds in the default
            // zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(date));
        } catch (Exception e) {
            MyLogUtils.processLog("handleDate ex, " + e.getMessage());
            return "";
        }
    }

    /**
     * Only 1 to 9 get a leading zero, so 7 gives "07"; zero, negatives and values from 10 up come
     * back as plain decimal, so 0 gives "0".
     */
    public static String getFormatCalendarTimeStr(int time) {
        if (time <= 0 || time >= 10) {
            return time + "";
        }
        return "0" + time;
    }

    /**
     * True once more than overTime milliseconds have passed since startTime, measured by the
     * system clock; a start 90 seconds ago with overTime 60000 gives true. An empty start, an
     * overTime of zero or a start that fails to parse give false.
     */
    public static boolean timeOvered(String pattern, String startTime, long overTime) {
        if (TextUtils.isEmpty(startTime)) {
            return false;
        }
        if (overTime == 0) {
            return false;
        }
        try {
            Date startDate = new SimpleDateFormat(pattern, Locale.CHINA).parse(startTime);
            if (startDate != null) {
                if (System.currentTimeMillis() - startDate.getTime() > overTime) {
                    return true;
                }
                return false;
            }
            return false;
        } catch (ParseException e) {
            MyLogUtils.processLog("timeOvered parse Time ParseException: " + e.getMessage());
        }
        return false;
    }

    /**
     * True only when startTime parses to a strictly later instant than currentTime, so equal times
     * give false; an empty value or a parse failure also gives false.
     */
    public static boolean timeOvered(String pattern, String startTime, String currentTime) {
        if (TextUtils.isEmpty(startTime)) {
            return false;
        }
        if (TextUtils.isEmpty(currentTime)) {
            return false;
        }
        try {
            DateFormat formatter = new SimpleDateFormat(pattern);
            long end = formatter.parse(startTime).getTime();
            long now = formatter.parse(currentTime).getTime();
            if (end > now) {
                return true;
            }
            return false;
        } catch (ParseException e) {
            MyLogUtils.processLog("timeOvered ParseException: " + e.getMessage());
            return false;
        }
    }

    /**
     * A positive count is split into hours, minutes and seconds, so 3725 gives 01:02:05; hours are
     * not capped at 24. Zero and negative counts give 00:00:00.
     */
    public static String convertSecondsToHMS(long seconds) {
        if (seconds > 0) {
            int temp = (int) seconds;
            return String.format("%02d:%02d:%02d", Integer.valueOf(temp / 3600), Integer.valueOf(((int) (seconds % 3600)) / 60), Integer.valueOf(temp % 60));
        }
        return "00:00:00";
    }

    /**
     * The value is read as epoch milliseconds, whatever the name says, and is printed in the
     * default zone.
     */
    public static String formatUtcSecondTimeToYMDHMS(long nowTime) {
        Date date = new Date(nowTime);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    public static String getAsiaTimeStringFromUtcTime(Long nowTime) {
        Date date = new Date(nowTime.longValue());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Only the last setTimeZone takes effect, so the output is Asia/Shanghai wall-clock time
        // whatever the device zone.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return sdf.format(date);
    }

    public static SimpleDateFormat getDateFormat() {
        if (DateLocal.get() == null) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    public static Long getUtcTimeFromAsiaTime(Calendar calender) {
        // Changes the caller's Calendar in place before its milliseconds are read and logged.
        calender.setTimeZone(TimeZone.getTimeZone("UTC"));
        MyLogUtils.processLog("calender " + calender.getTimeInMillis());
        return Long.valueOf(calender.getTimeInMillis());
    }

    public static String getTimeZone() {
        // Whole hours of the current offset, daylight saving included, truncated toward zero.
        int hour = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
        // The offset divided by 3600 is the hours times 1000 plus a remainder, and times 6/100
        // turns that remainder into minutes. For +5:30 the offset is 19800000 ms: 5500 - 5000 =
        // 500, and 500 * 6 / 100 = 30.
        int minute = ((TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600) - (hour * 1000)) * 6 / 100;
        // Negative hours use %03d so the sign fits in the width, so -3 gives "-03"; positive hours
        // get a "+" below, which gives GMT+05:30.
        String strTmp = String.format(hour < 0 ? "%03d" : "%02d", Integer.valueOf(hour)) + ":" + String.format("%02d", Integer.valueOf(Math.abs(minute)));
        return "GMT" + ((strTmp.startsWith("+") || strTmp.startsWith("-")) ? strTmp : "+" + strTmp);
    }

    public static long getTimeZoneMillis() {
        int[] timeZone = splitTimeZone();
        // {5, 30} gives 330 * 60000 = 19800000; west of GMT both parts are negative, so they still
        // add up.
        return ((long) ((timeZone[0] * 60) + timeZone[1])) * 60000;
    }

    /**
     * Returns the default time zone offset as {hours, minutes}, both negative west of GMT.
     */
    private static int[] splitTimeZone() {
        int[] timeZone = {0, 0};
        Locale locale = Locale.getDefault();
        // The GMT calendar only supplies the current instant; the formatter uses the default zone,
        // so Z prints the device offset, such as +0530.
        Date date = Calendar.getInstance(TimeZone.getTimeZone("GMT"), locale).getTime();
        String strWithUTC = new SimpleDateFormat("Z", locale).format(date);
        if (!TextUtils.isEmpty(strWithUTC)) {
            String strWithUTC2 = strWithUTC.toLowerCase(locale);
            int indexOfPlus = strWithUTC2.indexOf("+");
            int indexOfMinus = strWithUTC2.indexOf("-");
            if (indexOfPlus >= 0) {
                String strTmp = strWithUTC2.substring(indexOfPlus + 1);
                if (strTmp.length() >= 2) {
                    timeZone[0] = Integer.parseInt(strTmp.substring(0, 2));
                }
                if (strTmp.length() >= 4) {
                    int first = strTmp.indexOf(":");
                    // Handles a colon-separated form; without a colon the minutes are characters 2
                    // and 3, so "0530" gives 30.
                    if (first >= 0) {
                        timeZone[1] = Integer.parseInt(strTmp.substring(first + 1, 5));
                    } else {
                        timeZone[1] = Integer.parseInt(strTmp.substring(2, 4));
                    }
                }
            } else if (indexOfMinus >= 0) {
                String strTmp2 = strWithUTC2.substring(indexOfMinus + 1);
                if (strTmp2.length() >= 2) {
                    timeZone[0] = Integer.parseInt(strTmp2.substring(0, 2)) * -1;
                }
                if (strTmp2.length() >= 4) {
                    timeZone[1] = Integer.parseInt(strTmp2.substring(2, 4)) * -1;
                }
            }
        }
        return timeZone;
    }

    /**
     * Takes a "MM/dd/yyyy" day and an "HH:mm:ss" time, moves them back eight hours and
     * returns {"yyyy-MM-dd", "HH:mm:ss"}.
     */
    public static String[] getYmdHmsByPreview8Hours(String selectedDay, String selectedHour) {
        // Expects month/day/year and a three-part time; a missing part throws
        // ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException.
        String[] days = selectedDay.split("/");
        int selectedYear = Integer.parseInt(days[2]);
        int selectedMonth = Integer.parseInt(days[0]);
        int selectedDay1 = Integer.parseInt(days[1]);
        int selectedHourInt = Integer.parseInt(selectedHour.split(":")[0]);
        int selectedMinuteInt = Integer.parseInt(selectedHour.split(":")[1]);
        int selectedSecondInt = Integer.parseInt(selectedHour.split(":")[2]);
        int selectedMonth2 = selectedMonth - 1;
        Calendar calendarDate = Calendar.getInstance();
        calendarDate.set(selectedYear, selectedMonth2, selectedDay1, selectedHourInt, selectedMinuteInt, selectedSecondInt);
        // Field 10 is Calendar.HOUR, the 12-hour field, which the lenient calendar resolves with
        // AM_PM. Lowering it by 8 therefore moves the time back eight hours and borrows from the
        // previous day when needed, so 02:30:00 becomes 18:30:00 a day earlier.
        calendarDate.set(10, calendarDate.get(10) - 8);
        // Read after the shift, so the date shows any change of day, month or year; the month is
        // zero-based, hence the +1.
        String dateReqValue = String.format("%04d-%02d-%02d", Integer.valueOf(calendarDate.get(1)), Integer.valueOf(calendarDate.get(2) + 1), Integer.valueOf(calendarDate.get(5)));
        String timeReqValue = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendarDate.getTime()).split(" ")[1];
        int hourInt = Integer.parseInt(timeReqValue.split(":")[0]);
        int minuteInt = Integer.parseInt(timeReqValue.split(":")[1]);
        int secondInt = Integer.parseInt(timeReqValue.split(":")[2]);
        return new String[]{dateReqValue, String.format("%02d:%02d:%02d", Integer.valueOf(hourInt), Integer.valueOf(minuteInt), Integer.valueOf(secondInt))};
    }
}
