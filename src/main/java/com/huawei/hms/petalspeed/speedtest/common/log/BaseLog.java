/*
 * Adapter that prefixes each log call's tag with the module name, current thread name and
 * "SpeedTest_", then forwards it to a LogBase. init must run before the logging methods, which use
 * logImpl without a null check; only tryFlush tolerates an unset implementation. buildMessage
 * returns the message unchanged and can be overridden by a subclass.
 */
package com.huawei.hms.petalspeed.speedtest.common.log;

import android.text.TextUtils;

import com.huawei.hms.petalspeed.speedtest.common.CharSequenceBuilder;
import com.huawei.hms.petalspeed.speedtest.common.log.impl.LogBase;

/**
 * base log
 */
public class BaseLog {
    public static final String TAG_PREFIX = "SpeedTest_";

    /**
     * Null until init is called.
     */
    public LogBase logImpl;

    public String moduleName;

    /**
     * debug
     *
     * @param tag tag
     * @param msg msg
     */
    public void d(String tag, String msg) {
        logImpl.d(buildTag(tag), buildMessage(msg));
    }

    /**
     * error
     *
     * @param tag tag
     * @param msg msg
     */
    public void e(String tag, String msg) {
        logImpl.e(buildTag(tag), buildMessage(msg));
    }

    /**
     * info
     *
     * @param tag tag
     * @param msg msg
     */
    public void i(String tag, String msg) {
        logImpl.i(buildTag(tag), buildMessage(msg));
    }

    /**
     * verbose
     *
     * @param tag tag
     * @param msg msg
     */
    public void v(String tag, String msg) {
        logImpl.v(buildTag(tag), buildMessage(msg));
    }

    /**
     * warn
     *
     * @param tag tag
     * @param msg msg
     */
    public void w(String tag, String msg) {
        logImpl.w(buildTag(tag), buildMessage(msg));
    }

    public void d(String tag, String msg, Throwable thr) {
        logImpl.d(buildTag(tag), buildMessage(msg), thr);
    }

    public void e(String tag, String msg, Throwable thr) {
        logImpl.e(buildTag(tag), buildMessage(msg), thr);
    }

    public void i(String tag, String msg, Throwable thr) {
        logImpl.i(buildTag(tag), buildMessage(msg), thr);
    }

    public void v(String tag, String msg, Throwable thr) {
        logImpl.v(buildTag(tag), buildMessage(msg), thr);
    }

    public void w(String tag, String msg, Throwable thr) {
        logImpl.w(buildTag(tag), buildMessage(msg), thr);
    }

    public void w(String tag, Throwable thr) {
        // Passes an empty message, so only the throwable carries content.
        logImpl.w(buildTag(tag), buildMessage(""), thr);
    }

    public String buildMessage(String msg) {
        return msg;
    }

    public String buildTag(String tag) {
        String mTag = tag;
        // Example: moduleName "net", tag "Http" on thread "main" gives "[net|main]SpeedTest_Http";
        // with no module name it gives "[main]SpeedTest_Http".
        mTag = TAG_PREFIX + mTag;
        StringBuilder sb;
        if (TextUtils.isEmpty(moduleName)) {
            sb = CharSequenceBuilder.newBuilder("[");
        } else {
            sb = CharSequenceBuilder.newBuilder("[").append(moduleName).append("|");
        }

        return sb.append(Thread.currentThread().getName()).append("]").append(mTag).toString();
    }

    /**
     * core
     *
     * @param msg msg
     */
    public void core(String msg) {
        logImpl.i(buildTag("core"), buildMessage(msg));
    }

    public LogBase getLog() {
        return logImpl;
    }

    /**
     * init
     *
     * @param logImpl logImpl
     * @param moduleName module name
     * @param logEntity logEntity
     * @param name name
     * @param logInterceptor logInterceptor
     */
    public void init(LogBase logImpl,
            final String moduleName,
            LogEntity logEntity,
            String name,
            LogBase.LogInterceptor logInterceptor) {
        // The fields are assigned before logImpl.init, so this object refers to the new
        // implementation even if its init throws.
        this.logImpl = logImpl;
        this.moduleName = moduleName;
        logImpl.init(name, logEntity, logInterceptor);
    }

    /**
     * test
     *
     * @param msg msg
     */
    public void test(String msg) {
        logImpl.i(buildTag("test"), buildMessage(msg));
    }

    public void tryFlush() {
        // The only method that is harmless to call before init.
        if (logImpl != null) {
            logImpl.tryFlush();
        }
    }

    /**
     * ui
     *
     * @param msg msg
     */
    public void ui(String msg) {
        logImpl.i(buildTag("ui"), buildMessage(msg));
    }
}
