/*
 * Base for an event loop bound to a thread that the subclass supplies. unparkThread wakes that
 * thread from any other thread, using the platform hooks when they are installed and LockSupport
 * otherwise.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;
import org.jetbrains.annotations.NotNull;

/**
 * 运行在专属线程上的事件循环，可唤醒该线程
 */
public abstract class ThreadParkingDispatcher extends CoroutineDispatcherBase {
    @NotNull
    protected abstract Thread getThread();

    protected void scheduleResume(long timeMillis,
        @NotNull kotlinx.coroutines.f.c continuation) {
        kotlinx.coroutines.c.h.g1(timeMillis, continuation);
    }

    protected final void unparkThread() {
        Thread thread = this.getThread();
        // Nothing is done when called on the loop thread itself, since that thread is already
        // running.
        if (Thread.currentThread() != thread) {
            EventLoop hooks = PlatformHooksKt.getHooks();
            if (hooks != null) {
                hooks.unpark(thread);
            } else {
                // 没有钩子时直接唤醒线程
                LockSupport.unpark(thread);
            }

        }
    }
}
