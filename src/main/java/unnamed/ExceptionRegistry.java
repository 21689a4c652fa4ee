package unnamed;

import android.content.Context;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The exception types that may reach RxJava after their stream was disposed (a request failing
 * after its screen closed) and are then only logged. Any other such error goes on to the thread's
 * uncaught-exception handler, as without the registry.
 */
public final class ExceptionRegistry {
    private static final String TAG = "ExceptionRegistry";

    private static final ExceptionRegistry INSTANCE = new ExceptionRegistry();

    private final List<Class<? extends Throwable>> types = new CopyOnWriteArrayList<>();

    private ExceptionRegistry() {
    }

    public static ExceptionRegistry getInstance() {
        return INSTANCE;
    }

    public ExceptionRegistry register(Class<? extends Throwable> type) {
        if (!types.contains(type)) {
            types.add(type);
        }
        return this;
    }

    public boolean isRegistered(Throwable error) {
        for (Class<? extends Throwable> type : types) {
            if (type.isInstance(error)) {
                return true;
            }
        }
        return false;
    }

    /** Installs the handler for errors RxJava cannot deliver. */
    public void init(Context context) {
        RxJavaPlugins.setErrorHandler(error -> {
            Throwable cause = error instanceof UndeliverableException && error.getCause() != null
                    ? error.getCause() : error;
            if (isRegistered(cause) || cause instanceof java.io.IOException || cause instanceof InterruptedException) {
                LogUtils.logInfoThrowable(TAG, "undeliverable error", cause);
                return;
            }
            Thread thread = Thread.currentThread();
            Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
            if (handler != null) {
                handler.uncaughtException(thread, cause);
            }
        });
    }
}
