/*
 * Formats and parses dates, times and durations for display, mixing fixed patterns with localized
 * strings loaded from Android resources. Static fields cache the localized labels and today's date
 * as "yyyy-MM-dd"; initLocalizedStrings fills them all, while formatDateTime and formatDisplayDate
 * lazily load only the few they need. refreshDateCache updates the cached date and language and
 * asks LocalMediaRepository to force an update when either has changed. Other helpers compute
 * ages, elapsed days, recycle-bin remaining days and mm:ss or HH:mm:ss durations.
 */
package unnamed;

import android.content.Context;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class LocalizedDateUtil {
    public static final String TAG = "DateUtil";

    public static final int MILLIS_PER_SECOND = 1000;

    public static final int SECONDS_PER_MINUTE = 60;

    public static final int SECONDS_PER_HOUR = 3600;

    /**
     * Milliseconds in one day, 86,400,000, used by daysSince to turn elapsed milliseconds into
     * whole days.
     */
    public static final int MILLIS_PER_DAY = 24 * 3600 * MILLIS_PER_SECOND;

    /**
     * 存在周期，一个周期固定天数
     */
    public static final int THIRTY_DAYS = 30;

    /**
     * Today's date as "yyyy-MM-dd", set by refreshDateCache and compared against formatted
     * timestamps to choose the "today" label.
     */
    public static String todayDate;

    public static String otherText;

    public static String todayDesc;

    public static String dayUnit;

    public static String pregnancyText;

    public static String bornText;

    public static String yearUnit;

    public static String monthsUnit;

    public static String daysUnit;

    /**
     * 当前语言
     */
    public static String currentLanguage = "";

    public static final int TYPE_COUNT = 3;

    public static final int TYPE_PAIR = 2;

    public static final int MODE_NONE = 0;

    public static final int MODE_DAY = 1;

    public static final int MODE_MONTH = 2;

    public static final int LOOP_COUNT = 3;

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * Delegates to formatDisplayDate, so a zero timestamp or a date equal to today yields a
     * localized label rather than a plain date.
     */
    public static String formatDate(long timeStamp) {
        return formatDisplayDate(timeStamp);
    }

    /**
     * 返回日期时间 (yyyy/MM/dd)
     *
     * @param timeStamp 时间strap
     * @return String
     */
    public static String formatDateTime(long timeStamp) {
        // Zero and negative timestamps both map to the "other" label, which is loaded from
        // resources on first use if initStrings has not run yet.
        if (timeStamp <= 0) {
            LogUtils.logInfo(TAG, "getDateTime error ! timeStamp = " + timeStamp);

            if (otherText == null) {
                otherText = AppContextHolder.getContext().getString(R.string.nas_other);
            }

            return otherText;
        }

        String dateStr = formatDateFromMillis(timeStamp);
        // Lazily fills the today cache so the comparison below does not run against null.
        if (todayDate == null) {
            refreshDateCache();
        }

        if (dateStr.equals(todayDate)) {
            if (todayDesc == null) {
                todayDesc = AppContextHolder.getContext().getString(R.string.nas_today_desc);
            }

            return todayDesc;
        }

        // Dates other than today use slashes, unlike the dash pattern used for the comparison.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(timeStamp);
    }

    /**
     * 计算年龄
     *
     * @param birthDay 出生时间
     * @param mTime 时间
     * @return 年月日数组
     */
    public static int[] getAgeParts(long birthDay, long mTime) {
        // Returns {years, months, days}; a current time before the birth time yields {-1, 0, 0}.
        Calendar cal1 = toCalendar(birthDay);
        Calendar currentCal = toCalendar(mTime);

        int[] age = new int[3];

        if (currentCal.before(cal1)) {
            age[0] = -1;
            return age;
        }

        int year = currentCal.get(Calendar.YEAR) - cal1.get(Calendar.YEAR);
        int month = currentCal.get(Calendar.MONTH) - cal1.get(Calendar.MONTH);
        int day = currentCal.get(Calendar.DATE) - cal1.get(Calendar.DATE);

        // Borrows the length of the month before the current date, e.g. born on day 20 and
        // measured on day 10 two months later, after a 28-day month: day -10 becomes 18 and month
        // 2 becomes 1, giving {0, 1, 18}.
        if (day < 0) {
            month--;
            currentCal.add(Calendar.MONTH, -1);
            day += currentCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        // Borrows a year when the current month is earlier in the year, e.g. month -3 becomes 9
        // with one fewer year.
        if (month < 0) {
            year--;
            month += 12;
        }

        // Only positive parts are stored, so any component that stays zero or below remains 0 in
        // the result.
        if (year != 0 || month != 0 || day != 0) {
            if (year > 0) {
                age[0] = year;
            }

            if (month > 0) {
                age[1] = month;
            }

            if (day > 0) {
                age[2] = day;
            }
        }

        return age;
    }

    /**
     * 返回一个Calendar
     *
     * @param timeStamp 时间
     * @return Calendar
     */
    public static Calendar toCalendar(long timeStamp) {
        // Uses the default time zone and locale, so the calendar fields reflect device-local time.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeStamp);
        return cal;
    }

    public static void initStrings() {
        Context context = AppContextHolder.getContext();
        initLocalizedStrings(context);
    }

    /**
     * Loads every cached label from the given context and then refreshes the date cache, which may
     * trigger a repository update.
     */
    public static void initLocalizedStrings(Context context) {
        otherText = context.getString(R.string.nas_other);
        todayDesc = context.getString(R.string.nas_today_desc);
        dayUnit = context.getString(R.string.nas_day);
        pregnancyText = context.getString(R.string.nas_pregnancy);
        bornText = context.getString(R.string.nas_born);
        yearUnit = context.getString(R.string.nas_year);
        monthsUnit = context.getString(R.string.nas_months);
        daysUnit = context.getString(R.string.nas_days);

        // 刷新日期缓存
        refreshDateCache();
    }

    /**
     * Returns true only when a previously cached, non-blank date differs from the current date,
     * i.e. the day has rolled over; the first call returns false.
     */
    public static boolean refreshDateCache() {
        boolean isRefresh = false;
        // 更新当前日期缓存和语言
        String dateStr = LocalizedDateUtil.formatDate(new Date());
        if (!BaseStringUtils.isBlank(todayDate) && !dateStr.equals(todayDate)) {
            isRefresh = true;
        }
        todayDate = dateStr;
        String language = Locale.getDefault().getLanguage();
        // A changed language or a day change forces LocalMediaRepository to update so displayed
        // labels are regenerated.
        if ((!currentLanguage.equals(language)) || isRefresh) {
            LocalMediaRepository.getInstance().forceUpdate();
            currentLanguage = language;
        }
        return isRefresh;
    }

    /**
     * 将秒级时间戳转换为日期时分 (yyyy-MM-dd HH:mm)
     *
     * @param timeStamp 时间
     * @return String
     */
    public static String formatRelativeSeconds(long timeStamp) {
        // Expects seconds, not milliseconds, and reads cached labels directly without lazy
        // loading, so initLocalizedStrings must run first or null values are returned or compared.
        if (timeStamp == 0) {
            return otherText;
        }

        // Converts seconds to milliseconds, e.g. 1,700,000,000 becomes 1,700,000,000,000.
        long mills = timeStamp * MILLIS_PER_SECOND;

        String dateStr = formatDateFromMillis(mills);
        if (dateStr.equals(todayDate)) {
            return todayDesc;
        }

        return formatDateMinute(mills);
    }

    /**
     * 返回日期类型 (混合方式)
     *
     * @param timeStamp 时间
     * @return String
     */
    public static String formatDisplayDate(long timeStamp) {
        // Unlike formatDateTime, only exactly zero maps to the "other" label; negative values are
        // formatted as dates.
        if (timeStamp == 0) {
            if (otherText == null) {
                otherText = AppContextHolder.getContext().getString(R.string.nas_other);
            }

            return otherText;
        }

        String dateStr = formatDateFromMillis(timeStamp);
        if (todayDate == null) {
            refreshDateCache();
        }

        if (dateStr.equals(todayDate)) {
            if (todayDesc == null) {
                todayDesc = AppContextHolder.getContext().getString(R.string.nas_today_desc);
            }

            return todayDesc;
        }
        return dateStr;
    }

    /**
     * 返回一个String
     *
     * @param timeStamp 时间
     * @return String
     */
    public static String formatDateFromMillis(long timeStamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timeStamp);
    }

    /**
     * 返回当前日期时间(毫秒) (yyyy-MM-dd HH:mm:ss.SSS)
     *
     * @return String
     */
    public static String currentDateTimeWithMillis() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
    }

    /**
     * 返回当前日期时间简洁模式 (yyyyMMddHHmmss)
     *
     * @return String
     */
    public static String getCompactTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH).format(new Date());
    }

    /**
     * 返回日期时分 (yyyy-MM-dd HH:mm)
     *
     * @param timeStamp timeStamp 时间
     * @return String
     */
    public static String formatDateMinute(long timeStamp) {
        Date date = new Date(timeStamp);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * 返回2个时间点之间相差的天数
     *
     * @param timeStamp 时间
     * @return days
     */
    public static int daysSince(long timeStamp) {
        // Elapsed milliseconds from the timestamp to now; future or non-positive timestamps are
        // logged and yield 0.
        long hasDelMillis = System.currentTimeMillis() - timeStamp;
        if (hasDelMillis < 0 || timeStamp <= 0) {
            LogUtils.logInfo(TAG, "getHasDelDays error ! millis = " + timeStamp);
            return 0;
        }

        // Integer division drops partial days, e.g. 36 hours elapsed gives 1.
        return (int)(hasDelMillis / (MILLIS_PER_DAY));
    }

    /**
     * 返回UTC时间 (yyyy-MM-dd'T'HH:mm:ss'Z')
     *
     * @param timeStamp 时间
     * @return String
     */
    public static String formatIsoUtc(long timeStamp) {
        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        // Forces UTC so the literal 'Z' in the pattern matches the printed fields.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        return sdf.format(date);
    }

    /**
     * 返回日期格式 (00:00)
     *
     * @param timeStamp 时间
     * @return String
     */
    public static String formatTime(long timeStamp) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeStamp);
    }

    public static String formatDurationMinSec(long millis) {
        return formatDuration(millis, false);
    }

    public static String formatDuration(long millis, boolean showZeroHour) {
        // Sub-second remainders are dropped before splitting into hours, minutes and seconds.
        int second = (int)(millis / MILLIS_PER_SECOND);
        int hour = second / SECONDS_PER_HOUR;
        int minute = (second % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE;
        int sec = second % SECONDS_PER_MINUTE;

        // Hours appear only when nonzero or requested, e.g. 3,725,000 ms gives "01:02:05" and
        // 65,000 ms gives "01:05".
        if (hour > 0 || showZeroHour) {
            return String.format(Locale.ENGLISH, "%02d:%02d:%02d", hour, minute, sec);
        }

        return String.format(Locale.ENGLISH, "%02d:%02d", minute, sec);
    }

    /**
     * 将时间为 00:00 和 00:00:00 的格式转换为秒数
     *
     * @param time 的字符
     * @return 秒数
     */
    public static int parseDuration(String time) {
        // Two parts are read as minutes and seconds, three as hours, minutes and seconds, e.g.
        // "01:02:05" gives 3725; any other part count returns 0.
        String[] times = time.split(":");
        if (times.length == 2) {
            return BaseStringUtils.parseInt(times[0]) * SECONDS_PER_MINUTE + BaseStringUtils.parseInt(times[1]);
        }

        if (times.length == 3) {
            return BaseStringUtils.parseInt(times[0]) * SECONDS_PER_HOUR + BaseStringUtils.parseInt(times[1])
                    * SECONDS_PER_MINUTE + BaseStringUtils.parseInt(times[2]);
        }

        return 0;
    }

    /**
     * 获取可回收时间剩余时间
     *
     * @param nasFile NAS文件
     * @return 可回收时间
     */
    public static String formatRemainingDays(NasFile nasFile) {
        int remainingDays = 0;

        // A nonzero recycle count takes priority and counts as half a day per unit, e.g. count 10
        // gives 30 - 5 = 25 days.
        if (nasFile.getRecycleCount() != 0) {

            remainingDays = THIRTY_DAYS - nasFile.getRecycleCount() / 2;

        } else {
            // Without a recycle count, remaining days are 30 minus whole days since deletion,
            // clamped to 0 once 30 or more days have passed.
            int temp = daysSince(nasFile.getDeleteTime());

            remainingDays = THIRTY_DAYS - temp;

            if (temp >= THIRTY_DAYS) {
                remainingDays = 0;
            }

        }

        // Concatenates the number with the cached day unit, which is null unless
        // initLocalizedStrings has run.
        return remainingDays + daysUnit;
    }

    public static String getDaysUnit() {
        return daysUnit;
    }

    public static String getMonthsUnit() {
        return monthsUnit;
    }

    public static String getBornText() {
        return bornText;
    }

    public static String getPregnancyText() {
        return pregnancyText;
    }

    public static String getYearUnit() {
        return yearUnit;
    }

    /**
     * 将 yyyy-MM-dd 格式的日期字符串转换为毫秒时间戳
     *
     * @param time 日期字符串
     * @return 毫秒时间戳，失败返回 -1
     */
    public static long parseDateToMillis(String time) {
        SimpleDateFormat sdfm = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        try {
            // Parsing uses the default locale and time zone, so the result is local midnight of
            // that date; a parse failure is logged and gives -1.
            Date date = sdfm.parse(time);
            if (date != null) {
                return date.getTime();
            } else {
                return -1;
            }
        } catch (ParseException e) {
            LogUtils.logInfo(TAG, "getTimeStampFromDateStr error:" + time);
        }
        return -1;
    }

    public static long thirtyDaysAgoMillis() {
        final Calendar last30DaysCal = Calendar.getInstance();
        // Sets local 00:00:00 of the day 30 days back; a day of month below 1 rolls into earlier
        // months because Calendar is lenient by default.
        last30DaysCal.set(last30DaysCal.get(Calendar.YEAR), last30DaysCal.get(Calendar.MONTH),
                        last30DaysCal.get(Calendar.DAY_OF_MONTH) - THIRTY_DAYS, 0, 0, 0);
        return last30DaysCal.getTimeInMillis();
    }
}
