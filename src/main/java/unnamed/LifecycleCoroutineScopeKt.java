/*
 * Creates and caches one LifecycleCoroutineScopeImpl per Lifecycle, stored in the reference
 * returned by c(). A compare-and-set on that reference makes concurrent callers end up sharing
 * whichever scope was stored first.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import org.jetbrains.annotations.NotNull;

public final class LifecycleCoroutineScopeKt {
    @NotNull
    public static final LifecycleCoroutineScope getCoroutineScope(@NotNull Lifecycle $this$coroutineScope) {
        Intrinsics.checkParameterNotNull($this$coroutineScope, "<this>");
        LifecycleCoroutineScopeImpl newScope;
        // retry until a scope is stored in the lifecycle, reusing one set concurrently
        do {
            LifecycleCoroutineScopeImpl existing = (LifecycleCoroutineScopeImpl) $this$coroutineScope.c().get();
            if (existing != null) {
                return existing;
            }
            // A scope built here is dropped if another thread stores its own first; the loop then
            // reads and returns that stored one.
            newScope = new LifecycleCoroutineScopeImpl($this$coroutineScope, ylc.c(null, 1, null).plus(iw2.e().x0()));
        } while (!$this$coroutineScope.c().compareAndSet(null, newScope));
        // Only the thread whose compareAndSet succeeded reaches this call, so i() runs once for
        // each stored scope.
        newScope.i();
        return newScope;
    }
}
