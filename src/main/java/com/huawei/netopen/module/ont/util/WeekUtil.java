/*
 * Converts weekday selections between three forms: integer day numbers where 0 is Sunday and 6 is
 * Saturday, sets of the DayOfWeek enum, and a localized display string. getDayOfWeeks and
 * getTimeWeekList map in opposite directions between the integers and DAY_OF_WEEK_0 to
 * DAY_OF_WEEK_6. A list passed through both comes back without duplicates and without values
 * outside 0 to 6. getTimeWeek turns a set into user-facing text, using getWeekStringByIndex for
 * each day's label. Every string resource is read through the application context from
 * CoreApplication.
 */
package com.huawei.netopen.module.ont.util;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.ControlSegment.DayOfWeek;
import com.huawei.netopen.module.ont.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 时间段类型的拼接工具
 */
public final class WeekUtil {
    /**
     * Integer day numbers matched in getDayOfWeeks; each value N maps to DAY_OF_WEEK_N.
     */
    private static final int SUNDAY = 0;

    private static final int MONDAY = 1;

    private static final int TUESDAY = 2;

    private static final int WEDNESDAY = 3;

    private static final int THURSDAY = 4;

    private static final int FRIDAY = 5;

    private static final int SATURDAY = 6;

    /**
     * Size of a set holding all seven distinct days, which getTimeWeek shows as the single
     * every-day label instead of listing them.
     */
    private static final int WEEK_DAY_LEN = 7;

    private WeekUtil() {

    }

    /**
     * 整数列表转换成星期几集合
     *
     * @param setList 星期几序号（0为周日）
     * @return 星期几集合
     */
    public static Set<DayOfWeek> getDayOfWeeks(List<Integer> setList) {
        // A TreeSet keeps the days in the enum's natural order and drops repeats, so the input [1,
        // 1, 0] yields two entries.
        Set<DayOfWeek> dayOfWeeks = new TreeSet<>();
        if (!setList.isEmpty()) {
            // Numbers outside 0 to 6 match no branch and are skipped silently; the list itself
            // must not be null because isEmpty is called on it directly.
            for (Integer i : setList) {
                if (i == MONDAY) {
                    dayOfWeeks.add(DayOfWeek.DAY_OF_WEEK_1);
                } else if (i == TUESDAY) {
                    dayOfWeeks.add(DayOfWeek.DAY_OF_WEEK_2);
                } else if (i == WEDNESDAY) {
                    dayOfWeeks.add(DayOfWeek.DAY_OF_WEEK_3);
                } else if (i == THURSDAY) {
                    dayOfWeeks.add(DayOfWeek.DAY_OF_WEEK_4);
                } else if (i == FRIDAY) {
                    dayOfWeeks.add(DayOfWeek.DAY_OF_WEEK_5);
                } else if (i == SATURDAY) {
                    dayOfWeeks.add(DayOfWeek.DAY_OF_WEEK_6);
                } else if (i == SUNDAY) {
                    dayOfWeeks.add(DayOfWeek.DAY_OF_WEEK_0);
                }
            }
        }
        return dayOfWeeks;
    }

    /**
     * 星期几转换成字符串
     *
     * @param set 星期几
     * @return 字符串
     */
    public static String getTimeWeek(Set<DayOfWeek> set) {
        // A null set yields an empty string, while an empty set means a one-off rule and gets the
        // once label.
        if (set != null) {
            if (set.size() == WEEK_DAY_LEN) {
                return CoreApplication.getInstance().getBaseContext().getString(R.string.everyday);
            } else if (set.isEmpty()) {
                return CoreApplication.getInstance().getBaseContext().getString(
                        com.huawei.netopen.common.R.string.parent_control_once);
            } else {
                StringBuilder week = new StringBuilder();
                // Sorted by enum order so the text does not depend on the iteration order of the
                // caller's set.
                List<DayOfWeek> dayOfWeeks = new ArrayList<>(set);
                Collections.sort(dayOfWeeks, new Comparator<DayOfWeek>() {
                    @Override
                    public int compare(DayOfWeek arg0, DayOfWeek arg1) {
                        return arg0.compareTo(arg1);
                    }
                });
                String val;
                for (DayOfWeek dayOfWeek : dayOfWeeks) {
                    val = getWeekStringByIndex(dayOfWeek);
                    week.append(val);
                    week.append(',');
                }
                // Each label is followed by a comma, so the last character is cut off, giving
                // label1,label2 for two days; the set is non-empty here, so the builder always
                // holds at least one comma.
                return week.substring(0, week.length() - 1);
            }
        }
        return "";
    }

    /**
     * 星期几转换成整数列表
     *
     * @param tWeek 星期几
     * @return 星期几序号列表（0为周日）
     */
    public static List<Integer> getTimeWeekList(Set<DayOfWeek> tWeek) {
        List<Integer> timeWeekList = new ArrayList<>();
        if (tWeek != null) {
            // Output follows the set's iteration order, so a TreeSet gives ascending enum order;
            // any other constant falls to the empty default and adds nothing.
            for (DayOfWeek dayOfWeek : tWeek) {
                switch (dayOfWeek) {
                    case DAY_OF_WEEK_0:
                        timeWeekList.add(0);
                        break;
                    case DAY_OF_WEEK_1:
                        timeWeekList.add(1);
                        break;
                    case DAY_OF_WEEK_2:
                        timeWeekList.add(2);
                        break;
                    case DAY_OF_WEEK_3:
                        timeWeekList.add(3);
                        break;
                    case DAY_OF_WEEK_4:
                        timeWeekList.add(4);
                        break;
                    case DAY_OF_WEEK_5:
                        timeWeekList.add(5);
                        break;
                    case DAY_OF_WEEK_6:
                        timeWeekList.add(6);
                        break;
                    default:
                }
            }
        }
        return timeWeekList;
    }

    /**
     * Looks up the short localized label for one day; any other constant gives an empty string,
     * which getTimeWeek would still append together with a comma.
     */
    private static String getWeekStringByIndex(DayOfWeek dayOfWeek) {
        switch (dayOfWeek) {
            case DAY_OF_WEEK_0:
                return CoreApplication.getInstance().getBaseContext().getString(
                        com.huawei.netopen.common.R.string.sun);
            case DAY_OF_WEEK_1:
                return CoreApplication.getInstance().getBaseContext().getString(
                        com.huawei.netopen.common.R.string.mon);
            case DAY_OF_WEEK_2:
                return CoreApplication.getInstance().getBaseContext().getString(
                        com.huawei.netopen.common.R.string.tue);
            case DAY_OF_WEEK_3:
                return CoreApplication.getInstance().getBaseContext().getString(
                        com.huawei.netopen.common.R.string.wed);
            case DAY_OF_WEEK_4:
                return CoreApplication.getInstance().getBaseContext().getString(
                        com.huawei.netopen.common.R.string.thu);
            case DAY_OF_WEEK_5:
                return CoreApplication.getInstance().getBaseContext().getString(
                        com.huawei.netopen.common.R.string.fri);
            case DAY_OF_WEEK_6:
                return CoreApplication.getInstance().getBaseContext().getString(
                        com.huawei.netopen.common.R.string.sat);
            default:
                return "";
        }
    }
}
