/*
 * Polls log collection status on a java.util.Timer. startTask records the start time in shared
 * preferences and schedules the callback after 2 s, then every 8 s. stopTimer cancels the timer,
 * logs the elapsed seconds and marks the poll finished. All state is static and both entry points
 * take the class lock, so at most one timer exists at a time.
 */
package com.huawei.netopen.module.ont.util;

import com.huawei.netopen.common.datacache.AppSharedPreferences;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.SensitiveLogger;

/**
 * 定时查询日志收集状态
 */
public class QueryLogStatusTask {
    private static final String TAG = QueryLogStatusTask.class.getSimpleName();

    /**
     * 第一次查询日志状态延时时间
     */
    private static final int TIME_QUERY_COLLECT_DELAY = 2 * 1000;

    /**
     * 后面每次查询日志状态间隔时间
     */
    private static final int TIME_QUERY_COLLECT_PERIOD = 4 * TIME_QUERY_COLLECT_DELAY;

    /**
     * Non-null only between startTask and stopTimer.
     */
    private static Timer mTimer = null;

    private static QueryLogCallBack queryLogCallBack;

    private static long startTime;

    // 默认为结束
    private static boolean isFinish = true;

    public static boolean isFinish() {
        return isFinish;
    }

    public static synchronized void startTask(QueryLogCallBack callBack) {
        // The callback is replaced even when a poll is already running, so a later caller takes
        // over the running timer's ticks without restarting it.
        queryLogCallBack = callBack;
        if (!isFinish) {
            return;
        }
        startTime = System.currentTimeMillis();
        AppSharedPreferences.setLong("QUERY_LOG_STATUS_START_TIME", startTime);
        SensitiveLogger.infoFormat(TAG, "queryLogCollectStatus ON , begin at %s s", startTime / 1000);
        // Clears any leftover timer; this must come before isFinish is set to false, because
        // stopTimer itself sets isFinish to true.
        stopTimer();
        isFinish = false;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's background thread, not the main thread, and reads the
                // current static callback on every tick.
                if (queryLogCallBack != null) {
                    queryLogCallBack.queryStatus();
                }
            }
        }, TIME_QUERY_COLLECT_DELAY, TIME_QUERY_COLLECT_PERIOD);
    }

    public static synchronized void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        SensitiveLogger
            .infoFormat(TAG, "queryLogCollectStatus , spend seconds %s s ", String
                .valueOf((System.currentTimeMillis() - startTime) / 1000));
        // With no timer running, stopTimer only logs and marks the poll finished.
        isFinish = true;
    }

    public interface QueryLogCallBack {
        void queryStatus();
    }
}
