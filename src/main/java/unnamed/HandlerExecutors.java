package unnamed;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * An helper class for creating {@link Executor} instances.
 */
public final class HandlerExecutors {

    private HandlerExecutors() {
    }

    /**
     * Creates an {@link Executor} instance targeting a {@code Handler}.
     *
     * @param handler non-null {@link Handler} instance
     * @return Non-null {@link Executor} instance
     */
    @NonNull
    public static Executor fromHandler(@NonNull Handler handler) {
        return new HandlerExecutor(handler);
    }

    /**
     * Handler executor.
     */
    private static class HandlerExecutor implements Executor {

        private final Handler handler;

        /**
         * Creates a new executor instance from a provided {@code Handler}.
         *
         * @param handler non-null {@link Handler} instance
         */
        HandlerExecutor(@NonNull Handler handler) {
            // A null handler fails here at construction, not at the first execute.
            this.handler = androidx.core.util.Preconditions.checkNotNull(handler);
        }

        @Override
        public void execute(@NonNull Runnable command) {
            // Handler.post returns false when its looper is quitting; the task is then rejected,
            // as the Executor contract requires, instead of being silently dropped.
            if (!handler.post(androidx.core.util.Preconditions.checkNotNull(command))) {
                throw new RejectedExecutionException(handler + " is shutting down");
            }
        }
    }
}
