/*
 * Loads, edits and saves the gateway's scheduled-restart task and reports each outcome to
 * Observers as a State tagged with a request code. queryRestartTimeInfo fetches the task for the
 * MAC stored in preferences, turns its cron string into a ScheduleRestartEntity and caches the
 * task object. saveRestartTimeSetting and setRestartMaster modify and resend that cached task, so
 * without a prior successful query they send the object from the field initialiser. selectStatus
 * mirrors the seven weekday flags, Sunday at index 0, and is rewritten both when a cron is parsed
 * and when one is built.
 */
package com.huawei.netopen.module.ont.control;

import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.State;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.GatewayRebootTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

/**
 * ScheduleRestartRepository
 */

public class ScheduleRestartRepository extends Observable {

    private static final String TAG = ScheduleRestartRepository.class.getSimpleName();

    /**
     * Used when the gateway returns no cron. Fields are second, minute, hour, day-of-month, month,
     * day-of-week, so second "0", minute "02", hour "00" on every day; combineTime renders this as
     * "00:02".
     */
    private static final String DEFAULT_TIME_INFO = "0 02 00 ? * MON,TUE,WED,THU,FRI,SAT,SUN";

    /**
     * combineTime needs more than this many space-separated fields before it reads the hour;
     * shorter crons give an empty time string.
     */
    private static final int TIME_LENGTH = 3;

    private static final String MON_STR = "MON";

    private static final String TUE_STR = "TUE";

    private static final String WED_STR = "WED";

    private static final String THU_STR = "THU";

    private static final String FRI_STR = "FRI";

    private static final String SAT_STR = "SAT";

    private static final String SUN_STR = "SUN";

    /**
     * Position of the hour in the split cron; the minute is at 1 and the second at 0.
     */
    private static final int HOUR_INDEX = 2;

    private static final int DAY_OF_WEEK = 7;

    /**
     * Sunday is 0 and Monday to Saturday are 1 to 6, the order used by selectStatus and by the
     * weekArray given to saveRestartTimeSetting.
     */
    private static final int MON_INDEX = 1;

    private static final int TUE_INDEX = 2;

    private static final int WED_INDEX = 3;

    private static final int THU_INDEX = 4;

    private static final int FRI_INDEX = 5;

    private static final int SAT_INDEX = 6;

    private static final int SUN_INDEX = 0;

    /* QUERY_TIME_INFO 获取定时重启配置信息 */
    public static final int QUERY_TIME_INFO = 0;

    /* SAVE_TIME_SETTING 保存配置 */
    public static final int SAVE_TIME_SETTING = 1;

    /* SET_RESTART_MASTER 设置定时重启开关  */
    public static final int SET_RESTART_MASTER = 2;

    /* 获取定时重启配置信息，用于判断控制是否可见  */
    public static final int CONTROL_VISIBLE = 3;

    /**
     * Weekday flags by index. combineWeekDays replaces this with a new array, while getWeekDayStr
     * stores the caller's own array. getSelectStatus returns it directly.
     */
    private boolean[] selectStatus = new boolean[7];

    /**
     * Maps cron day abbreviations to display string resources; indexWeek maps the same
     * abbreviations to selectStatus indices.
     */
    private final Map<String, Integer> weekResource = new HashMap<>();

    private final Map<Integer, String> indexWeek;

    /**
     * Task last read from the gateway; both setters mutate and resend this object, so cron and
     * enable changes accumulate on it.
     */
    private GatewayRebootTask rebootTaskInfo = new GatewayRebootTask();

    private ScheduleRestartRepository() {
        weekResource.put(MON_STR, R.string.mon);
        weekResource.put(TUE_STR, R.string.tue);
        weekResource.put(WED_STR, R.string.wed);
        weekResource.put(THU_STR, R.string.thu);
        weekResource.put(FRI_STR, R.string.fri);
        weekResource.put(SAT_STR, R.string.sat);
        weekResource.put(SUN_STR, R.string.sun);

        indexWeek = new HashMap<>();
        indexWeek.put(SUN_INDEX, SUN_STR);
        indexWeek.put(MON_INDEX, MON_STR);
        indexWeek.put(TUE_INDEX, TUE_STR);
        indexWeek.put(WED_INDEX, WED_STR);
        indexWeek.put(THU_INDEX, THU_STR);
        indexWeek.put(FRI_INDEX, FRI_STR);
        indexWeek.put(SAT_INDEX, SAT_STR);
    }

    private static class Holder {
        private static final ScheduleRestartRepository INSTANCE = new ScheduleRestartRepository();
    }

    public static ScheduleRestartRepository getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 查询定时重启相关信息
     *
     * @param controlVisible 是否由查询失败来控制控制项可见性
     */
    public void queryRestartTimeInfo(final boolean controlVisible) {
        // The MAC is read from preferences at call time and also fills the task if the gateway
        // omits it.
        final String mac = AppSharedPreferences.getString("mac");
        ModuleFactory.getUserSDKService().getGatewayRebootTask(mac, new Callback<GatewayRebootTask>() {
            @Override
            public void handle(GatewayRebootTask gatewayRebootTask) {
                Logger.info(TAG, "query timeInfo success: %s, %s", gatewayRebootTask.isEnable(), gatewayRebootTask.getCron());
                // java.util.Observable only notifies after setChanged, so each notify is preceded
                // by it.
                setChanged();

                // In visibility mode only success matters: the task is neither parsed nor cached,
                // and observers get a CONTROL_VISIBLE State with no payload.
                if (controlVisible) {
                    notifyObservers(new State(true, null, null, CONTROL_VISIBLE));
                    return;
                }

                scheduleRestartEntity = parseJsonObjectInfo(gatewayRebootTask, mac);
                rebootTaskInfo = gatewayRebootTask;
                notifyObservers(new State(true, scheduleRestartEntity, null, QUERY_TIME_INFO));
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "query timeInfo Failed, %s", e);
                setChanged();

                if (controlVisible) {
                    notifyObservers(new State(false, null, null, CONTROL_VISIBLE));
                    return;
                }

                // On failure the previously parsed entity, possibly null, is sent along with the
                // exception.
                notifyObservers(new State(false, scheduleRestartEntity, e, QUERY_TIME_INFO));
            }
        });
    }

    /**
     * 保存定时重启设置信息
     *
     * @param time      String
     * @param weekArray boolean[]
     */
    public void saveRestartTimeSetting(final String time, final boolean[] weekArray) {
        // The time is "HH:mm". For example, "06:30" with only indexes 1 and 5 true gives "0 30 06
        // ? * MON,FRI". The cron is set on the cached task before the request, so it stays there
        // even if the save fails.
        ReportAppFunctionUtil.cacheUsedFunctionInfo("setGatewayRebootTask");
        String cronInfo = combineCronProperty(time, weekArray);
        rebootTaskInfo.setCron(cronInfo);

        ModuleFactory.getUserSDKService().setGatewayRebootTask(rebootTaskInfo, new Callback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult hwAuthResult) {
                Logger.info(TAG, "save property %s", hwAuthResult.isSuccess());
                // A reply with isSuccess false is only logged; observers are not notified.
                if (hwAuthResult.isSuccess()) {
                    setChanged();
                    notifyObservers(new State(true, null, null, SAVE_TIME_SETTING));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "save property failed %s", e);
                setChanged();
                notifyObservers(new State(false, null, e, SAVE_TIME_SETTING));
            }
        });
    }

    /**
     * 设置定时重启开关
     *
     * @param enableStatus Boolean
     */
    public void setRestartMaster(final boolean enableStatus) {
        ReportAppFunctionUtil.cacheUsedFunctionInfo("setGatewayRebootTask");
        rebootTaskInfo.setEnable(enableStatus);

        ModuleFactory.getUserSDKService().setGatewayRebootTask(rebootTaskInfo, new Callback<HwAuthResult>() {
            @Override
            public void handle(HwAuthResult hwAuthResult) {
                Logger.info(TAG, "set master status %s", hwAuthResult.isSuccess());
                if (hwAuthResult.isSuccess()) {
                    setChanged();
                    notifyObservers(new State(true, enableStatus, null, SET_RESTART_MASTER));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "set master status failed %s", e);
                setChanged();
                // Observers receive the opposite of the requested state so a switch can revert.
                // The cached task still holds the requested value.
                notifyObservers(new State(false, !enableStatus, e, SET_RESTART_MASTER));
            }
        });
    }

    /**
     * Entity from the last successful query; null until one succeeds, and also sent with query
     * failures.
     */
    private ScheduleRestartEntity scheduleRestartEntity;

    public ScheduleRestartEntity getScheduleRestartEntity() {
        return this.scheduleRestartEntity;
    }

    public boolean[] getSelectStatus() {
        return this.selectStatus;
    }

    /**
     * Splits "HH:mm" on ':' and writes the minute before the hour, matching the second-minute-hour
     * field order.
     */
    private String combineCronProperty(String param, boolean[] weekArray) {
        String[] timeArray = param.split(":");
        String weekDayStr = getWeekDayStr(weekArray);
        StringBuilder builder = new StringBuilder();
        return builder.append("0 ").append(timeArray[1]).append(" ").append(timeArray[0])
                .append(" ? * ").append(weekDayStr).toString();
    }

    /**
     * Joins the selected day abbreviations in index order with commas and drops the trailing
     * comma. For example, only indexes 0 and 6 give "SUN,SAT". It also keeps weekArray as
     * selectStatus.
     */
    private String getWeekDayStr(boolean[] weekArray) {
        selectStatus = weekArray;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < weekArray.length; i++) {
            if (weekArray[i]) {
                builder.append(indexWeek.get(i)).append(",");
            }
        }
        String weekDayStr = builder.toString();
        return weekDayStr.substring(0, weekDayStr.length() - 1);
    }

    /**
     * Writes a missing MAC and an empty cron back onto the task itself, so the cached task later
     * resent by the setters carries them. The weekday field is taken as the last space-separated
     * token.
     */
    private ScheduleRestartEntity parseJsonObjectInfo(GatewayRebootTask timeInfo, String mac) {
        boolean isOpen = timeInfo.isEnable();
        String cron = timeInfo.getCron();

        if (TextUtils.isEmpty(timeInfo.getMac())) {
            timeInfo.setMac(mac);
        }

        if (TextUtils.isEmpty(cron)) {
            cron = DEFAULT_TIME_INFO;
            timeInfo.setCron(DEFAULT_TIME_INFO);
        }

        String[] restartTimeArray = cron.split(" ");

        String restartTime = combineTime(restartTimeArray);
        String weekDay = restartTimeArray[restartTimeArray.length - 1];
        String[] weekDayArray = weekDay.split(",");
        List<Integer> weekDaysInteger = combineWeekDays(weekDayArray);

        return new ScheduleRestartEntity(isOpen, restartTime, weekDaysInteger);
    }

    /**
     * Builds the display time: a "0" hour or minute becomes "00", and a second other than "0" is
     * appended. For example, "0 30 6 ? * MON" gives "6:30", and "15 0 0 ? * MON" gives "00:00:15".
     */
    private String combineTime(String[] restartTimeArray) {
        StringBuilder combineBuilder = new StringBuilder();
        if (restartTimeArray.length <= TIME_LENGTH) {
            return combineBuilder.toString();
        }

        String hour = restartTimeArray[HOUR_INDEX];
        String minute = restartTimeArray[1];
        String second = restartTimeArray[0];

        if ("0".equals(hour)) {
            combineBuilder.append("00:");
        } else {
            combineBuilder.append(hour).append(":");
        }

        if ("0".equals(minute)) {
            combineBuilder.append("00");
        } else {
            combineBuilder.append(minute);
        }

        if ("0".equals(second)) {
            return combineBuilder.toString();
        } else {
            return combineBuilder.append(":").append(second).toString();
        }
    }

    /**
     * Resets selectStatus, then sets the flag for each listed day. A token missing from
     * weekResource adds a null id and sets no flag. For example, "MON,FRI" sets indexes 1 and 5.
     */
    private List<Integer> combineWeekDays(String[] weekDayArray) {
        List<Integer> weekResourceId = new ArrayList<>();
        selectStatus = new boolean[DAY_OF_WEEK];
        Integer resId;
        for (String weekDay : weekDayArray) {
            resId = weekResource.get(weekDay);
            weekResourceId.add(resId);
            for (Map.Entry<Integer, String> idWeek : indexWeek.entrySet()) {
                if (weekDay.equals(idWeek.getValue())) {
                    selectStatus[idWeek.getKey()] = true;
                }
            }
        }
        return weekResourceId;
    }
}
