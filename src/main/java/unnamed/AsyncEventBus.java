package unnamed;

import java.util.concurrent.Executor;

/**
 * 使用 {@link Executor} 调用订阅者的 {@link EventBus}。
 */
@NonNullByDefault
public class AsyncEventBus extends EventBus {
    /**
     * Subscriber exceptions go to EventBus.a.a; every constructor uses the same EventBusDefaults
     * dispatcher.
     */
    public AsyncEventBus(String identifier, Executor subscriberExecutor) {
        super(identifier, subscriberExecutor, EventBusDefaults.dispatcher(), EventBus.a.a);
    }

    /**
     * The identifier is fixed to "default".
     */
    public AsyncEventBus(Executor subscriberExecutor, SubscriberExceptionHandler subscriberExceptionHandler) {
        super("default", subscriberExecutor, EventBusDefaults.dispatcher(), subscriberExceptionHandler);
    }

    /**
     * 使用给定的 {@link Executor} 和默认标识符创建新的异步事件总线。
     *
     * @param subscriberExecutor the executor to be used for dispatching events to subscribers.
     */
    public AsyncEventBus(Executor subscriberExecutor) {
        super("default", subscriberExecutor, EventBusDefaults.dispatcher(), EventBus.a.a);
    }
}
