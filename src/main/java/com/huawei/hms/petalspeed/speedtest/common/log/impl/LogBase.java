package com.huawei.hms.petalspeed.speedtest.common.log.impl;

import com.huawei.hms.petalspeed.speedtest.common.log.LogEntity;

/**
 * A log sink: each level writes a tag and a message, and optionally a throwable.
 */
public abstract class LogBase {
    public abstract void init(String name, LogEntity logEntity, LogInterceptor logInterceptor);

    public abstract void d(String tag, String msg);

    public abstract void e(String tag, String msg);

    public abstract void i(String tag, String msg);

    public abstract void v(String tag, String msg);

    public abstract void w(String tag, String msg);

    public abstract void d(String tag, String msg, Throwable thr);

    public abstract void e(String tag, String msg, Throwable thr);

    public abstract void i(String tag, String msg, Throwable thr);

    public abstract void v(String tag, String msg, Throwable thr);

    public abstract void w(String tag, String msg, Throwable thr);

    /**
     * Writes out what is buffered.
     */
    public void tryFlush() {
    }

    /**
     * Says whether a line may go to the log file now (e.g. whether the storage can take it).
     */
    public interface LogInterceptor {
        boolean canWrite();
    }
}
