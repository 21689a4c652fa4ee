/*
 * Helpers for schedule screens. They join and localize day abbreviations, look up one day's
 * duration in a time-duration configuration, and set side margins for views on large screens.
 * WEEKDAYS fixes both the accepted abbreviations and the output order of localized names.
 */
package com.huawei.netopen.common.utils.tools;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.netopen.common.R;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SingleDayTimeDurationConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.TimeDurationCfg;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class ControlUtil {
    public static final String CONTROL_EXTEND_POLICY_ON = "on";

    public static final String CONTROL_EXTEND_POLICY_OFF = "off";

    private static final String INIT_TODAY_TIME = "-1";

    private static final String SUNDAY = "Sun";

    private static final String MONDAY = "Mon";

    private static final String TUESDAY = "Tue";

    private static final String WEDNESDAY = "Wed";

    private static final String THURSDAY = "Thu";

    private static final String FRIDAY = "Fri";

    private static final String SATURDAY = "Sat";

    public static final List<String> WEEKDAYS = Collections.unmodifiableList(Arrays.asList(SUNDAY, MONDAY, TUESDAY,
            WEDNESDAY, THURSDAY, FRIDAY, SATURDAY));

    private static final String COMMA = ",";

    private ControlUtil() {
    }

    /**
     * Joins the entries with commas and drops the trailing one. For example, [Mon, Wed] gives
     * "Mon,Wed", and an empty list gives an empty string.
     */
    public static String getRepeatDay(List<String> repeatList) {
        StringBuilder repeatDay = new StringBuilder();
        for (String str : repeatList) {
            repeatDay.append(str).append(COMMA);
        }
        String weekStr = repeatDay.toString();
        return weekStr.length() > 0 ? weekStr.substring(0, weekStr.length() - 1) : weekStr;
    }

    /**
     * Matches by substring, so any separator works. Output follows WEEKDAYS order, not input
     * order: "Wed,Sun" yields the names for Sun then Wed, separated by spaces. Each matched
     * abbreviation needs a string resource named by its lower-case form, such as "mon", or
     * getString throws.
     */
    public static String getRepeatWeekdays(Context context, String repeat) {
        Resources resources = context.getResources();
        StringBuilder weekday = new StringBuilder();
        for (String day : WEEKDAYS) {
            if (repeat.contains(day)) {
                int weekId = resources.getIdentifier(day.toLowerCase(Locale.ROOT), "string",
                        context.getPackageName());
                weekday.append(resources.getString(weekId)).append(' ');
            }
        }
        return weekday.toString().trim();
    }

    /**
     * Returns the duration of the first entry whose day equals week. Returns "-1" when the config,
     * its list or a matching day is absent.
     */
    public static String getWeekDuration(TimeDurationCfg timeDurationCfg, String week) {
        if (timeDurationCfg == null) {
            return INIT_TODAY_TIME;
        }
        List<SingleDayTimeDurationConfig> timeConfigList = timeDurationCfg.getCfg();
        if (timeConfigList == null) {
            return INIT_TODAY_TIME;
        }
        for (SingleDayTimeDurationConfig timeDurationConfig : timeConfigList) {
            if (week.equals(timeDurationConfig.getDay())) {
                return timeDurationConfig.getDuration();
            }
        }
        return INIT_TODAY_TIME;
    }

    /**
     * Size classes compare as ordered values, so both large and extra-large screens return true.
     */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The view's layout params must be LinearLayout.LayoutParams or the cast fails. On smaller
     * screens the view is left unchanged.
     */
    public static void setPadMarginsParams(Context context, View view) {
        if (isPad(context)) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.setMarginStart((int) context.getResources().getDimension(R.dimen.time_picker_margins));
            params.setMarginEnd((int) context.getResources().getDimension(R.dimen.time_picker_margins));
            view.setLayoutParams(params);
        }
    }
}
