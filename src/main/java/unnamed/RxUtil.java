/*
 * Installs a process-wide RxJava error handler at most once; the handler either logs each error it
 * receives or forwards it to the current thread's uncaught-exception handler.
 */
package unnamed;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.IOException;

/**
 * rx工具类
 */
public class RxUtil {
    public static final String TAG = "RxUtil";

    public static void setRxJavaErrorHandler() {
        // An existing handler is kept, and RxJavaPlugins rejects setErrorHandler once locked down,
        // so in either case the method only logs.
        if ((RxJavaPlugins.getErrorHandler() != null) || RxJavaPlugins.isLockdown()) {
            LogUtils.logVerbose(TAG, "setRxJavaErrorHandler getErrorHandler()!=null || isLockdown()");
        } else {
            RxJavaPlugins.setErrorHandler((Throwable e) -> {
                if (e instanceof UndeliverableException) {
                    // The wrapper is replaced by its cause, which is logged; the cause is not
                    // sorted again by type, so a NullPointerException inside an
                    // UndeliverableException is only logged.
                    e = e.getCause();
                    LogUtils.logInfoThrowable(TAG, "setRxJavaErrorHandler UndeliverableException=", e);
                } else if (e instanceof IOException) {
                    LogUtils.logInfoThrowable(TAG, "setRxJavaErrorHandler IOException=", e);
                } else if (e instanceof InterruptedException) {
                    LogUtils.logInfoThrowable(TAG, "setRxJavaErrorHandler InterruptedException=", e);
                } else if ((e instanceof NullPointerException) || (e instanceof IllegalArgumentException)) {
                    // NullPointerException, IllegalArgumentException and IllegalStateException go
                    // to the current thread's uncaught-exception handler, which for a thread with
                    // none set explicitly is its ThreadGroup.
                    Thread.UncaughtExceptionHandler uncaughtExceptionHandler =Thread.currentThread().getUncaughtExceptionHandler();
                    if (uncaughtExceptionHandler != null) {
                        uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e);
                    }
                } else if (e instanceof IllegalStateException) {
                    Thread.UncaughtExceptionHandler uncaughtExceptionHandler =
                            Thread.currentThread().getUncaughtExceptionHandler();
                    if (uncaughtExceptionHandler != null) {
                        uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e);
                    }
                } else {
                    LogUtils.logInfoThrowable(TAG, "setRxJavaErrorHandler unknown exception=", e);
                }
            });
        }

    }
}
