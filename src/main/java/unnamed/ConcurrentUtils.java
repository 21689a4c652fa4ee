/*
 * Static concurrency helpers: an identity-based set, a copy-on-write list, a run-under-lock
 * wrapper, and a way to turn on remove-on-cancel for scheduled executors. The static initializer
 * looks up setRemoveOnCancelPolicy once by reflection and stores it in removeOnCancelPolicy. That
 * field stays null when the lookup fails, and setRemoveOnCancelPolicy then returns false.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.locks.ReentrantLock;

public final class ConcurrentUtils {
  @NullableRef
  private static final Method removeOnCancelPolicy;

  @NotNullRef
  public static final <E> Set<E> newIdentityHashSet(int initialCapacity) {
    // Elements are compared with == rather than equals, so two equal but distinct objects are both
    // kept.
    return Collections.newSetFromMap(new IdentityHashMap<>(initialCapacity));
  }

  /**
   * Returns true only if the executor is a ScheduledThreadPoolExecutor, the method was found, and
   * the reflective call succeeded. Every failure, including any exception thrown by the call,
   * gives false.
   */
  public static final boolean setRemoveOnCancelPolicy(@NotNullRef Executor executor) {
    try {
      ScheduledThreadPoolExecutor scheduledExecutor;
      if (executor instanceof ScheduledThreadPoolExecutor) {
        scheduledExecutor = (ScheduledThreadPoolExecutor) executor;
      } else {
        scheduledExecutor = null;
      }
      if (scheduledExecutor == null) {
        return false;
      }

      Method method = removeOnCancelPolicy;
      if (method == null) {
        return false;
      }

      method.invoke(scheduledExecutor, Boolean.TRUE);
      return true;
    } catch (Throwable e) {
      return false;
    }
  }

  @NotNullRef
  public static final <E> List<E> newCopyOnWriteList() {
    return new CopyOnWriteArrayList<>();
  }

  public static final <T> T withLock(@NotNullRef ReentrantLock lock, @NotNullRef ValueProvider<? extends T> action) {
    lock.lock();

    Object result;
    try {
      // Unlocking happens in finally, so the lock is released even when the action throws. In that
      // case the exception propagates and nothing is returned.
      result = action.invoke();
    } finally {
      TraceSections.beginSection(1);
      lock.unlock();
      TraceSections.endSection(1);
    }

    // Unchecked cast back to the caller's type; the action's declared type makes it match.
    return (T) result;
  }

  /**
   * Has no body; calling it does nothing beyond loading this class.
   */
  public static void touch() {
  }

  static {
    // Looked up reflectively since the method may be missing on the running platform.
    Method method = null;
    try {
      Class[] parameterTypes = {boolean.class};
      method = ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", parameterTypes);
    } catch (Throwable e) {
    }

    removeOnCancelPolicy = method;
  }
}
