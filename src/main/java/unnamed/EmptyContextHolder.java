/*
 * One shared Sendable whose context is always the empty coroutine context; the private constructor
 * leaves instance as the only object.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import org.jetbrains.annotations.NotNull;

@SingletonMarker
public final class EmptyContextHolder implements Sendable {
  @NotNull
  public static final EmptyContextHolder instance = new EmptyContextHolder();

  private EmptyContextHolder() {
  }

  @Override
  @NotNull
  public CoroutineContext getContext() {
    return EmptyCoroutineContext.INSTANCE;
  }
}
