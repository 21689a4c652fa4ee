/*
 * Converts between epoch milliseconds, Date objects and text patterns, and shifts HH:mm clock
 * times between UTC, the default zone and an explicit offset in seconds. Parsing HH:mm alone gives
 * a moment on the epoch day, so the conversions that need the current day's offset rebuild the
 * time on today with Calendar before formatting. Parse failures are caught and return "", "--" or
 * the input value, and some of them are logged. Every call creates its own SimpleDateFormat with
 * the English locale.
 */
package com.huawei.netopen.common.utils.tools;

import android.text.TextUtils;

import com.huawei.netopen.common.utils.common.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * FormatTimeUtil
 */
public final class FormatTimeUtil {
    private static final String DATE_FORMAT_DEFAULT = "yyyy-MM-dd HH:mm:ss";

    private static final String HOUR_MINUTE_FORMAT = "HH:mm";

    private static final String UTC = "UTC";

    private static final int MILLS_IN_SECOND = 1000;

    private static final String TAG = FormatTimeUtil.class.getName();

    private FormatTimeUtil() {
    }

    /**
     * date2String
     *
     * @param time   time
     * @param format format
     * @return String
     */
    public static String date2String(Date time, String format) {
        // A null date means now and an empty pattern means "yyyy-MM-dd HH:mm:ss"; formatting uses
        // the default zone.
        Date localTime = time;
        if (time == null) {
            localTime = new Date();
        }
        String dateFormat = format;
        if (TextUtils.isEmpty(format)) {
            dateFormat = DATE_FORMAT_DEFAULT;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        return sdf.format(localTime);
    }

    /**
     * getFileTime
     *
     * @return String
     */
    public static String getFileTime() {
        // Digits-only timestamp of the current time in the default zone.
        return getTime("yyyyMMddHHmmss");
    }

    /**
     * getFormatTime
     *
     * @param time time
     * @return long
     */
    public static long getFormatTime(long time) {
        // Truncates time to the start of its hour in the default zone by formatting to
        // "yyyy-MM-dd-HH" and parsing back, so 10:37:15.250 becomes 10:00:00.000. If parsing fails
        // the input is returned unchanged.
        String parseTime = formatDataTime("yyyy-MM-dd-HH", String.valueOf(time));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH", Locale.ENGLISH);
        try {
            return sdf.parse(parseTime).getTime();
        } catch (ParseException e) {
            Logger.error(TAG, "ParseException");
        }
        return time;
    }

    /**
     * getTime
     *
     * @param format format
     * @return String
     */
    public static String getTime(String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.ENGLISH);
        return formatter.format(new Date());
    }

    /**
     * local2UTC
     *
     * @param localTime localTime
     * @return String
     */
    public static String local2UTC(String localTime) {
        // Reads HH:mm in the default zone on the current day and writes it in UTC. For example,
        // in UTC+8 "08:30" gives "00:30". Returns "" for empty or unparsable input.
        if (!TextUtils.isEmpty(localTime)) {
            SimpleDateFormat sdf = new SimpleDateFormat(HOUR_MINUTE_FORMAT, Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getDefault());
            Date date;
            try {
                date = sdf.parse(localTime);
            } catch (ParseException e) {
                return "";
            }
            // The parsed value lies on the epoch day, so only its hour and minute are copied onto
            // today; the conversion then uses today's offset, daylight saving included.
            Calendar parsed = Calendar.getInstance();
            parsed.setTime(date);
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, parsed.get(Calendar.HOUR_OF_DAY));
            today.set(Calendar.MINUTE, parsed.get(Calendar.MINUTE));
            sdf.setTimeZone(TimeZone.getTimeZone(UTC));
            return sdf.format(today.getTime());
        }
        return "";
    }

    /**
     * The inverse of local2UTC: reads HH:mm as UTC on the current day and writes it in the
     * default zone, so "08:00" becomes "16:00" at UTC+8. Empty or unparsable input gives "".
     *
     * @param utcTime utcTime
     * @return String
     */
    public static String utc2Local(String utcTime) {
        if (TextUtils.isEmpty(utcTime)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(HOUR_MINUTE_FORMAT, Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone(UTC));
        Date date;
        try {
            date = sdf.parse(utcTime);
        } catch (ParseException e) {
            return "";
        }
        sdf.setTimeZone(TimeZone.getDefault());
        // Because parsing was in UTC, the parsed milliseconds equal the time past midnight; adding
        // today's UTC midnight moves it onto today before it is formatted in the default zone.
        Calendar utcDay = Calendar.getInstance(TimeZone.getTimeZone(UTC));
        utcDay.set(Calendar.HOUR_OF_DAY, 0);
        utcDay.set(Calendar.MINUTE, 0);
        utcDay.set(Calendar.SECOND, 0);
        utcDay.set(Calendar.MILLISECOND, 0);
        return sdf.format(utcDay.getTimeInMillis() + date.getTime());
    }

    /**
     * timeTimeZonelUtc
     *
     * @param localTime    localTime
     * @param deviceGmtOff deviceGmtOff
     * @return String
     */
    public static String timeTimeZonelUtc(String localTime, String deviceGmtOff) {
        // Parses and formats in the same default zone, so only the subtraction shifts the clock:
        // "10:00" with deviceGmtOff "28800" gives "02:00", and "01:00" wraps to "17:00" since only
        // HH:mm is printed. Bad time or offset text gives "" and a log entry.
        SimpleDateFormat sdf = new SimpleDateFormat(HOUR_MINUTE_FORMAT, Locale.ENGLISH);
        try {
            Date date1 = sdf.parse(localTime);
            long utcData = date1.getTime() - Long.parseLong(deviceGmtOff) * MILLS_IN_SECOND;
            Calendar utcCl = Calendar.getInstance();
            utcCl.setTimeInMillis(utcData);

            Date dataStr = utcCl.getTime();
            return sdf.format(dataStr);
        } catch (ParseException | NumberFormatException e) {
            Logger.error(TAG, "timeTimeZonelUtc parseException", e);
            return "";
        }
    }

    /**
     * utcTimeZonelTime
     *
     * @param utcTime      utcTime
     * @param deviceGmtOff deviceGmtOff
     * @return String
     */
    public static String utcTimeZonelTime(String utcTime, String deviceGmtOff) {
        // Adds the offset seconds, the inverse of timeTimeZonelUtc: "02:00" with "28800" gives
        // "10:00", and "20:00" wraps to "04:00".
        SimpleDateFormat sdf = new SimpleDateFormat(HOUR_MINUTE_FORMAT, Locale.ENGLISH);
        try {
            Date date1 = sdf.parse(utcTime);
            long localData = date1.getTime() + Long.parseLong(deviceGmtOff) * MILLS_IN_SECOND;
            Calendar localTime = Calendar.getInstance();
            localTime.setTimeInMillis(localData);

            Date dataStr = localTime.getTime();
            return sdf.format(dataStr);
        } catch (ParseException | NumberFormatException e) {
            Logger.error(TAG, "utcTimeZonelTime parseException", e);
            return "";
        }
    }

    /**
     * utcToLocalTime
     *
     * @param str str
     * @return String
     */
    public static String utcToLocalTime(String str) {
        // Null or unparsable text gives "--". Input is read as UTC in the yyyy-MM-dd'T'HH:mm:ss
        // form and printed in the default zone as yyyy-MM-dd HH:mm:ss.
        if (str == null) {
            return DateUtil.TIME_DAY_NULL;
        }
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(DATE_FORMAT_DEFAULT, Locale.ENGLISH);

        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        outputFormat.setTimeZone(TimeZone.getDefault());
        try {
            return outputFormat.format(inputFormat.parse(str));
        } catch (ParseException ex) {
            Logger.error(TAG, "time format is error", ex);
            return DateUtil.TIME_DAY_NULL;
        }
    }

    /**
     * formatDataTime
     *
     * @param pattern pattern
     * @param date    date
     * @return String
     */
    public static String formatDataTime(String pattern, Date date) {
        // A null date gives "" instead of throwing.
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /**
     * formatDataTime
     *
     * @param pattern pattern
     * @param time    time
     * @return String
     */
    public static String formatDataTime(String pattern, String time) {
        // time is epoch milliseconds as text; null or empty text gives "".
        if (!TextUtils.isEmpty(time)) {
            return formatDataTime(pattern, new Date(StringUtils.silentParseLong(time, 0L)));
        }
        return "";
    }
}
