/*
 * Installs one global RxJava error handler, but only when none is set yet and the plugins are not
 * locked down; otherwise it just logs. The handler unwraps UndeliverableException to its cause and
 * logs it. It also logs IO, interrupt and unrecognized errors, and passes null-pointer,
 * illegal-argument and illegal-state errors to the current thread's uncaught-exception handler.
 */
package com.huawei.netopen.common.utils.tools;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.IOException;

/**
 * rxjava工具类
 */

public final class RxUtil {
    private static final String TAG = RxUtil.class.getSimpleName();

    private RxUtil() {
        // do nothing
    }

    /**
     * 初始化RxJava异常处理
     */
    public static void initRxJavaErrorHandler() {
        // Repeated calls keep the first handler and only log the info line.
        if (RxJavaPlugins.getErrorHandler() == null && !RxJavaPlugins.isLockdown()) {
            RxJavaPlugins.setErrorHandler(throwable -> {
                // 判断throwable是否是不可触达的异常，是则记录其原因
                if (throwable instanceof UndeliverableException) {
                    // Only the cause is logged; it is not then routed by its own type.
                    throwable = throwable.getCause();
                    Logger.error(TAG, "setRxJavaErrorHandler UndeliverableException=", throwable);
                } else if (throwable instanceof IOException) {
                    // IO异常，直接记录
                    Logger.error(TAG, "setRxJavaErrorHandler IOException=", throwable);
                } else if (throwable instanceof InterruptedException) {
                    // 如果出现中断错误，直接记录
                    Logger.error(TAG, "setRxJavaErrorHandler InterruptedException=", throwable);
                } else if ((throwable instanceof NullPointerException) || (throwable instanceof IllegalArgumentException)) {
                    // 空指针或非法参数错误，交给当前线程的未捕获异常处理器
                    Thread.UncaughtExceptionHandler t = Thread.currentThread().getUncaughtExceptionHandler();
                    // These errors go to the thread's own handler instead of only being logged.
                    if (t != null) {
                        t.uncaughtException(Thread.currentThread(), throwable);
                    }
                } else if (throwable instanceof IllegalStateException) {
                    // 非法状态错误，交给当前线程的未捕获异常处理器
                    Thread.UncaughtExceptionHandler t = Thread.currentThread().getUncaughtExceptionHandler();
                    if (t != null) {
                        t.uncaughtException(Thread.currentThread(), throwable);
                    }
                } else {
                    Logger.error(TAG, "setRxJavaErrorHandler unknown exception=", throwable);
                }
            });
        } else {
            Logger.info(TAG, "setRxJavaErrorHandler getErrorHandler()!=null || isLockdown()");
        }
    }
}
