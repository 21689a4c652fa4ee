package unnamed;

import com.huawei.netopen.mobile.sdk.service.message.pojo.NotificationMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Carries SDK error codes (e.g. "403" for an expired session) to the error handlers the app
 * registered.
 */
public final class ErrorMessageBus {
    private static final ErrorMessageBus INSTANCE = new ErrorMessageBus();

    private final List<ErrorMessageHandler> handlers = new CopyOnWriteArrayList<>();

    private ErrorMessageBus() {
    }

    public static ErrorMessageBus getInstance() {
        return INSTANCE;
    }

    /**
     * Adds a handler; null (the app clearing its handler) removes all.
     */
    public void register(ErrorMessageHandler handler) {
        if (handler == null) {
            handlers.clear();
        } else if (!handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void unregister(ErrorMessageHandler handler) {
        handlers.remove(handler);
    }

    /**
     * True when some handler will receive a posted error, so the SDK may leave it to the handler.
     */
    public static boolean isPending() {
        return !INSTANCE.handlers.isEmpty();
    }

    /** Same as isPending, asked before treating a reply as an expired token. */
    public static boolean handleTokenInvalid() {
        return isPending();
    }

    public static void post(String errorCode) {
        NotificationMessage message = new NotificationMessage();
        message.setErrorCode(errorCode);
        for (ErrorMessageHandler handler : INSTANCE.handlers) {
            handler.onNotification(message);
        }
    }
}
