/*
 * Adapts a coroutine dispatcher to the java.util.concurrent Executor interface, so Executor-based
 * APIs run their tasks wherever the dispatcher sends them.
 */
package unnamed;

import androidx.annotation.IdRes;

import java.util.concurrent.Executor;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import org.jetbrains.annotations.NotNull;

final class DispatcherExecutor implements Executor {
    @IdRes
    @NotNull
    public final CoroutineDispatcher dispatcher;

    public DispatcherExecutor(@NotNull CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void execute(@NotNull Runnable command) {
        // Each task is dispatched with an empty coroutine context, which carries no job or other
        // elements.
        this.dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, command);
    }

    @NotNull
    @Override
    public String toString() {
        return this.dispatcher.toString();
    }
}
