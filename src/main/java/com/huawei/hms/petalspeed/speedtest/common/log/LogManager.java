/*
 * Process-wide static facade over a BaseLog backed by a date log implementation, created lazily as
 * a singleton. The constructor configures a LogEntity with the app log directory when a context
 * exists, zero max and base lengths and shrinking on, and passes an interceptor that asks
 * ExternalStorage whether storage is valid. Static methods forward to baseLog; the throwable
 * variants first pass the throwable through LogFormat.getNewThrowable.
 */
package com.huawei.hms.petalspeed.speedtest.common.log;

import android.util.Log;

import com.huawei.hms.petalspeed.speedtest.common.log.impl.DateLogImpl;
import com.huawei.hms.petalspeed.speedtest.common.log.storage.ExternalStorage;
import com.huawei.hms.petalspeed.speedtest.common.log.utils.LogFileUtils;
import com.huawei.hms.petalspeed.speedtest.common.utils.ContextHolder;

/**
 * The type Log manager.
 */
public class LogManager {
    public static final String BASE_LOG_NAME = "base_log";
    public static final String TAG = "LogManager";
    public static volatile LogManager instance;
    public final BaseLog baseLog;
    public final DateLogImpl dateLog = new DateLogImpl();

    public LogManager() {
        baseLog = new BaseLog();
        LogEntity logEntity = new LogEntity();
        // Without a context the log directory is left unset.
        if (ContextHolder.getContext() != null) {
            logEntity.setLogDir(LogFileUtils.getAppLog());
        }
        logEntity.setMaxLength(0);
        logEntity.setBaseLength(0);
        logEntity.setShrink(true);
        // A NullPointerException from init is reported through android.util.Log, since this logger
        // is not usable at that point; the lambda is evaluated only when the interceptor is
        // called, not here.
        try {
            baseLog.init(dateLog, null, logEntity, BASE_LOG_NAME,
                    () -> ExternalStorage.getInstance().checkStorageValid());
        } catch (NullPointerException e) {
            Log.w(TAG, "init LogManager Exception");
        }
    }

    public static void e(String msg) {
        // This overload always logs under LogManager's own TAG.
        getInstance().baseLog.e(TAG, msg);
    }

    public static void w(String tag, String msg) {
        getInstance().baseLog.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        getInstance().baseLog.e(tag, msg);
    }

    public static void w(String tag, String msg, Throwable thr) {
        getInstance().baseLog.w(tag, msg, LogFormat.getNewThrowable(thr));
    }

    public static void e(String tag, String msg, Throwable thr) {
        getInstance().baseLog.e(tag, msg, LogFormat.getNewThrowable(thr));
    }

    /**
     *  debug
     *
     * @param tag the tag
     * @param msg the msg
     */
    public static void d(String tag, String msg) {
        getInstance().baseLog.d(tag, msg);
    }

    /**
     * get Instance
     *
     * @return the LogManager instance
     */
    public static LogManager getInstance() {
        // Same double-checked locking as the other singletons; the volatile field makes it publish
        // a complete object.
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }

        return instance;
    }

    /**
     * info
     *
     * @param tag tag
     * @param msg msg
     */
    public static void i(String tag, String msg) {
        getInstance().baseLog.i(tag, msg);
    }

    /**
     * verbose
     *
     * @param tag tag
     * @param msg msg
     */
    public static void v(String tag, String msg) {
        getInstance().baseLog.v(tag, msg);
    }

    /**
     * Appends the given text to the current log file.
     *
     * @param e the text
     */
    public void catchException(String e) {
        if (dateLog != null) {
            // Writes the raw text straight to dateLog's current save path without going through
            // baseLog, so no tag prefix is added.
            LogFileUtils.appendFile(e, dateLog.getSavepath());
        }
    }
}
