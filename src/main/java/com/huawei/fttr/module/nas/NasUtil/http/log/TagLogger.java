/*
 * Forwards interceptor messages to ModuleFacade under a fixed tag, one level lower: debug becomes
 * verbose and info becomes debug.
 */
package com.huawei.fttr.module.nas.NasUtil.http.log;

import unnamed.ModuleFacade;

public class TagLogger implements HttpLoggingInterceptor.HttpLogger {
    public String tag;

    public TagLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void logDebug(String message) {
        ModuleFacade.logVerbose(tag, message);
    }

    @Override
    public void logInfo(String message) {
        ModuleFacade.logDebug(tag, message);
    }
}
