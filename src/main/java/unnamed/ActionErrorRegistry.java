package unnamed;

import android.app.Application;

import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Error types the app expects from its requests (e.g. the SDK's ActionException): when one reaches
 * RxJava after its stream has ended, it is logged instead of crashing the app. Any other such
 * error still goes to the thread's handler.
 */
public final class ActionErrorRegistry {
    private static final ActionErrorRegistry INSTANCE = new ActionErrorRegistry();

    private static final String TAG = "ActionErrorRegistry";

    private final Set<Class<? extends Throwable>> types = new CopyOnWriteArraySet<>();

    private ActionErrorRegistry() {
    }

    public static ActionErrorRegistry getInstance() {
        return INSTANCE;
    }

    public Registration forType(Class<? extends Throwable> type) {
        return new Registration(type);
    }

    /**
     * @return whether the error (or its cause) is of an expected type
     */
    public boolean isExpected(Throwable error) {
        Throwable cause = error instanceof UndeliverableException && error.getCause() != null ? error.getCause() : error;
        for (Class<? extends Throwable> type : types) {
            if (type.isInstance(cause)) {
                return true;
            }
        }
        return false;
    }

    private void handle(Throwable error) {
        if (isExpected(error)) {
            CallbackLogger.error(TAG, "request error after its end: " + error);
            return;
        }
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        if (handler != null) {
            handler.uncaughtException(thread, error);
        }
    }

    /**
     * One error type to register.
     */
    public final class Registration {
        private final Class<? extends Throwable> type;

        private Registration(Class<? extends Throwable> type) {
            this.type = type;
        }

        /**
         * Registers the type and takes over RxJava's handler of late errors.
         */
        public void install(Application application) {
            types.add(type);
            RxJavaPlugins.setErrorHandler(ActionErrorRegistry.this::handle);
        }
    }
}
