/*
 * Forwards analytics events and page pause/resume reports to the Hianalytics SDK through a lazily
 * created process-wide singleton. The constructor probes the SDK by calling
 * HiAnalytics.getInitFlag and records whether its classes are usable. Each report method first
 * checks that flag and an optional CallBack, then sends to the global HiAnalytics instance if it
 * is initialised, or else to the HiAnalyticsManager instance registered under haTag. Reports run
 * on the calling thread; the single-thread executor is only handed out through getReportExecutor.
 */
package com.huawei.hms.petalspeed.speedtest.common.ha;

import android.content.Context;

import com.huawei.hianalytics.process.HiAnalyticsManager;
import com.huawei.hianalytics.v2.HiAnalytics;
import com.huawei.hms.petalspeed.speedtest.common.CharSequenceBuilder;
import com.huawei.hms.petalspeed.speedtest.common.executor.ExecutorsUtils;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.ContextHolder;

import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;

/**
 * hianalytics helper
 */
public class HianalyticsHelper {
    /**
     * Type codes passed as the first argument to the SDK's onEvent.
     */
    public static final int TYPE_OPERATION = 0;
    public static final int TYPE_EVENT = 1;
    public static final String TAG = "HianalyticsHelper";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile HianalyticsHelper instance = null;
    public final ExecutorService reportExecutor;
    public CallBack callBack;
    /**
     * Stays false when there is no context at construction, because the probe is then skipped.
     */
    public boolean hianalyticsAvailable;
    public String haTag;

    public HianalyticsHelper() {
        reportExecutor = ExecutorsUtils.newSingleThreadExecutor("report_ha");
        if (ContextHolder.getContext() != null) {
            try {
                // Catching Throwable also covers NoClassDefFoundError when the SDK classes are
                // absent at runtime.
                HiAnalytics.getInitFlag();
                hianalyticsAvailable = true;
            } catch (Throwable e) {
                LogManager.i(TAG, "Hianalytics sdk not found");
                hianalyticsAvailable = false;
            }
        }
    }

    private boolean isAllowedByCallBack() {
        // A null callback means reporting is allowed.
        return callBack == null || callBack.checkIfAllowReport();
    }

    /**
     * get Instance
     *
     * @return Instance
     */
    public static HianalyticsHelper getInstance() {
        // The outer check avoids locking once the instance exists; the inner one stops two threads
        // from each creating one.
        if (instance == null) {
            synchronized (HianalyticsHelper.class) {
                if (instance == null) {
                    instance = new HianalyticsHelper();
                }
            }
        }
        return instance;
    }

    public ExecutorService getReportExecutor() {
        return reportExecutor;
    }

    /**
     * enable ha report
     *
     * @return ha support
     */
    public boolean isEnableReport() {
        return hianalyticsAvailable && isAllowedByCallBack();
    }

    /**
     * onEvent
     *
     * @param eventId event
     * @param data data
     */
    public void onEvent(String eventId, LinkedHashMap<String, String> data) {
        if (!isEnableReport()) {
            LogManager.i(TAG, "HianalyticsSDK not found or not need report");
            return;
        }
        // Null or empty data or event id is dropped silently, without a log.
        if (data == null || data.isEmpty() || eventId == null || eventId.isEmpty()) {
            return;
        }
        LogManager.v(TAG,
                CharSequenceBuilder.newBuilder("HianalyticsSDK  onEvent: data: ").append(data.toString()).toString());
        // The global instance takes precedence; haTag is used only when it is not initialised, and
        // if nothing is registered under that tag the event is dropped.
        if (HiAnalytics.getInitFlag()) {
            HiAnalytics.onEvent(TYPE_EVENT, eventId, data);
        } else {
            if (HiAnalyticsManager.getInstanceByTag(haTag) != null) {
                HiAnalyticsManager.getInstanceByTag(haTag).onEvent(TYPE_EVENT, eventId, data);
            }
        }
    }

    /**
     * onEvent, reported as operation and as event
     *
     * @param eventId event
     * @param data data
     */
    public void onEventOperation(String eventId, LinkedHashMap<String, String> data) {
        if (!isEnableReport()) {
            LogManager.i(TAG, "HianalyticsSDK not found or not need report");
            return;
        }
        if (data == null || data.isEmpty() || eventId == null || eventId.isEmpty()) {
            return;
        }
        LogManager.v(TAG,
                CharSequenceBuilder.newBuilder("HianalyticsSDK  onEvent: data: ").append(data.toString()).toString());
        if (HiAnalytics.getInitFlag()) {
            // Each event is sent twice to the same target, first as an operation and then as an
            // event.
            HiAnalytics.onEvent(TYPE_OPERATION, eventId, data);
            HiAnalytics.onEvent(TYPE_EVENT, eventId, data);
        } else {
            if (HiAnalyticsManager.getInstanceByTag(haTag) != null) {
                HiAnalyticsManager.getInstanceByTag(haTag).onEvent(TYPE_OPERATION, eventId, data);
                HiAnalyticsManager.getInstanceByTag(haTag).onEvent(TYPE_EVENT, eventId, data);
            }
        }
    }

    /**
     * when page pause use onPause
     *
     * @param activity activity
     * @param pageName pageName
     */
    public void onPause(Context activity, LinkedHashMap<String, String> pageName) {
        if (!isEnableReport()) {
            LogManager.i(TAG, "HianalyticsSDK not found or not need report");
            return;
        }
        // Unlike onEvent, pageName is not checked here, so it must be non-null or toString throws.
        LogManager.v(TAG,
                CharSequenceBuilder.newBuilder("HianalyticsSDK  onPause: data: ").append(pageName.toString()).toString());
        if (HiAnalytics.getInitFlag()) {
            HiAnalytics.onPause(activity, pageName);
        } else {
            if (HiAnalyticsManager.getInstanceByTag(haTag) != null) {
                HiAnalyticsManager.getInstanceByTag(haTag).onPause(activity, pageName);
            }
        }
    }

    /**
     * when page resume use onResume
     *
     * @param activity activity
     * @param pageName pageName
     */
    public void onResume(Context activity, LinkedHashMap<String, String> pageName) {
        if (!isEnableReport()) {
            LogManager.i(TAG, "HianalyticsSDK not found or not need report");
            return;
        }
        LogManager.v(TAG,
                CharSequenceBuilder.newBuilder("HianalyticsSDK  onResume: data: ").append(pageName.toString()).toString());
        if (HiAnalytics.getInitFlag()) {
            HiAnalytics.onResume(activity, pageName);
        } else {
            if (HiAnalyticsManager.getInstanceByTag(haTag) != null) {
                HiAnalyticsManager.getInstanceByTag(haTag).onResume(activity, pageName);
            }
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Must be set before reports can use the HiAnalyticsManager fallback.
     */
    public void setHaTag(String haTag) {
        this.haTag = haTag;
    }

    /**
     * callback
     */
    public interface CallBack {
        /**
         * ha report check
         *
         * @return ha Check result
         */
        boolean checkIfAllowReport();
    }
}
