/*
 * Wraps a cancelled continuation as an exception state, building a CancellationException that
 * names the continuation when no cause is given, and holds a one-shot resume flag that is switched
 * atomically from 0 to 1.
 */
package unnamed;

import androidx.annotation.Nullable;
import kotlin.coroutines.Continuation;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import org.jetbrains.annotations.NotNull;

public final class CancelledContinuation
extends ExceptionState {

  private static final AtomicIntegerFieldUpdater _resumed$FU = AtomicIntegerFieldUpdater.newUpdater(CancelledContinuation.class, "_resumed");

  @NotNull
  private volatile int _resumed = 0;

  public CancelledContinuation(@NotNull final Continuation<?> continuation, @Nullable final Throwable cause,final boolean handled) {
    super(cause == null ? new CancellationException("Continuation " + continuation + " was cancelled normally") : cause,handled
    );
  }

  /**
   * Only the first caller gets true, because the compare-and-set from 0 to 1 fails for every later
   * or concurrent call.
   */
  public final boolean tryResume() {
    return _resumed$FU.compareAndSet(this , 0 , 1);
  }

}
