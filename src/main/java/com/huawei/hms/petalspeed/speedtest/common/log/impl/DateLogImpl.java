package com.huawei.hms.petalspeed.speedtest.common.log.impl;

import android.util.Log;

import com.huawei.hms.petalspeed.speedtest.common.log.LogEntity;
import com.huawei.hms.petalspeed.speedtest.common.log.utils.LogFileUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes to the system log, and, when a log directory is set and the interceptor allows, also to a
 * file of the day ("name_yyyyMMdd.log") in that directory.
 */
public class DateLogImpl extends LogBase {
    private String name = "log";

    private LogEntity logEntity;

    private LogInterceptor interceptor;

    @Override
    public void init(String name, LogEntity logEntity, LogInterceptor logInterceptor) {
        if (name != null) {
            this.name = name;
        }
        this.logEntity = logEntity;
        this.interceptor = logInterceptor;
    }

    /**
     * The file today's lines go to; null without a log directory.
     */
    public String getSavepath() {
        if (logEntity == null || logEntity.getLogDir() == null) {
            return null;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
        return LogFileUtils.getFilePath(logEntity.getLogDir(), name + "_" + day + ".log");
    }

    private void toFile(String level, String tag, String msg, Throwable thr) {
        String path = getSavepath();
        if (path == null || (interceptor != null && !interceptor.canWrite())) {
            return;
        }
        StringBuilder line = new StringBuilder();
        line.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date()))
                .append(' ').append(level).append('/').append(tag).append(": ").append(msg).append('\n');
        if (thr != null) {
            StringWriter writer = new StringWriter();
            thr.printStackTrace(new PrintWriter(writer));
            line.append(writer).append('\n');
        }
        LogFileUtils.appendFile(line.toString(), path);
        if (logEntity.isShrink() && logEntity.getMaxLength() > 0) {
            LogFileUtils.shrink(path, logEntity.getMaxLength(), logEntity.getBaseLength());
        }
    }

    @Override
    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        Log.e(tag, msg);
        toFile("E", tag, msg, null);
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, msg);
        toFile("I", tag, msg, null);
    }

    @Override
    public void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, msg);
        toFile("W", tag, msg, null);
    }

    @Override
    public void d(String tag, String msg, Throwable thr) {
        Log.d(tag, msg, thr);
    }

    @Override
    public void e(String tag, String msg, Throwable thr) {
        Log.e(tag, msg, thr);
        toFile("E", tag, msg, thr);
    }

    @Override
    public void i(String tag, String msg, Throwable thr) {
        Log.i(tag, msg, thr);
        toFile("I", tag, msg, thr);
    }

    @Override
    public void v(String tag, String msg, Throwable thr) {
        Log.v(tag, msg, thr);
    }

    @Override
    public void w(String tag, String msg, Throwable thr) {
        Log.w(tag, msg, thr);
        toFile("W", tag, msg, thr);
    }
}
