/*
 * Exposes an AtomicInteger's current value through static getter and setter helpers that delegate
 * directly to get and set.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import org.jetbrains.annotations.NotNull;

public final class AtomicIntegerKt {
  public static final int getValue(@NotNull AtomicInteger atomic) {
    return atomic.get();
  }

  public static final void setValue(@NotNull AtomicInteger atomic, int value) {
    atomic.set(value);
  }
}
