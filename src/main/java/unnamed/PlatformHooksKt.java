/*
 * Routes timing, parking and task-wrapping calls through an optional hook object kept in one
 * static field. When no hook is installed, it falls back to the standard JDK calls. setHooks
 * replaces the field, and each private helper reads it once per call through getHooks. A hook that
 * is set or cleared at runtime therefore takes effect on the next call.
 */
package unnamed;

import androidx.annotation.Nullable;
import kotlin.Unit;

import kotlin.internal.InlineOnly;

import java.util.concurrent.locks.LockSupport;

public final class PlatformHooksKt {
    @Nullable
    private static j3 hooks;

    @InlineOnly
    private static final void onEnter() {
        j3 current = PlatformHooksKt.getHooks();
        if (current != null) {
            current.d();
        }
    }

    @InlineOnly
    private static final void onExit() {
        j3 current = PlatformHooksKt.getHooks();
        if (current != null) {
            current.e();
        }
    }

    /**
     * Returns the hook's wrapper only when it is non-null, so a hook can decline to wrap by
     * returning null.
     */
    @InlineOnly
    private static final Runnable wrapTask(Runnable task) {
        j3 current = PlatformHooksKt.getHooks();
        if (current != null) {
            Runnable wrapped = current.i(task);
            if (wrapped != null) {
                return wrapped;
            }
        }

        return task;
    }

    @InlineOnly
    private static final void unpark(Thread thread) {
        j3 current = PlatformHooksKt.getHooks();
        // result is set only when a hook exists and marks that the hook handled the call. When it
        // stays null, LockSupport.unpark runs instead.
        Unit result;
        if (current != null) {
            current.g(thread);
            result = Unit.a;
        } else {
            result = null;
        }
        if (result == null) {
            LockSupport.unpark(thread);
        }
    }

    @InlineOnly
    private static final void park(Object blocker, long nanos) {
        j3 current = PlatformHooksKt.getHooks();
        // Same pattern as unpark: parkNanos runs only when no hook is installed.
        Unit result;
        if (current != null) {
            current.c(blocker, nanos);
            result = Unit.a;
        } else {
            result = null;
        }
        if (result == null) {
            LockSupport.parkNanos(blocker, nanos);
        }
    }

    @InlineOnly
    private static final long nanoTime() {
        // With a hook installed, the hook supplies the time instead of System.nanoTime.
        j3 current = PlatformHooksKt.getHooks();
        if (current != null) {
            return current.b();
        }

        return System.nanoTime();
    }

    @InlineOnly
    private static final long currentTimeMillis() {
        j3 current = PlatformHooksKt.getHooks();
        if (current != null) {
            return current.a();
        }

        return System.currentTimeMillis();
    }

    @InlineOnly
    private static final void onReset() {
        j3 current = PlatformHooksKt.getHooks();
        if (current != null) {
            current.f();
        }
    }

    @InlineOnly
    private static final void onCancel() {
        j3 current = PlatformHooksKt.getHooks();
        if (current != null) {
            current.h();
        }
    }

    @Nullable
    public static final j3 getHooks() {
        return PlatformHooksKt.hooks;
    }

    public static final void setHooks(@Nullable j3 value) {
        PlatformHooksKt.hooks = value;
    }
}
