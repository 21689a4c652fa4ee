/*
 * Forwards each HttpLoggingInterceptor message unchanged to MyLogUtils.processLogWL, with 0 as the
 * first argument.
 */
package com.huawei.vpn.http.log;

import com.huawei.sdc.utils.MyLogUtils;

/**
 * 日志工具实现类
 *
 */
public class LogUtilsSink
        implements HttpLoggingInterceptor.HttpLogger {

    private String tag;

    public LogUtilsSink(String tag) {
        this.tag = tag;
    }

    @Override
    public void log(String message) {
        MyLogUtils.processLogWL(0, message);
    }
}
