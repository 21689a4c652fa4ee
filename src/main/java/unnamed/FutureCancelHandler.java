/*
 * Acts as a job cancellation hook that cancels a Future when its job ends with a cause.
 */
package unnamed;

import androidx.annotation.Nullable;
import java.util.concurrent.Future;
import org.jetbrains.annotations.NotNull;

final class FutureCancelHandler extends JobLink {
    public FutureCancelHandler(@NotNull Future<?> future) {
        this.future = future;
    }
    
    @NotNull
    private final Future<?> future;
    
    @Override
    public void onCancel(@Nullable final Throwable throwable) {
        // Only a non-null cause cancels the future, and it is cancelled with mayInterruptIfRunning
        // set to false, so a running task is not interrupted.
        if (throwable != null) {
            future.cancel(false);
        }
    }
    
    @Override
    public Object invoke(final Object p1) {
        // The argument must be a Throwable or null, otherwise the cast throws.
        onCancel((Throwable) p1);
        return UnitObject.INSTANCE;
    }
}
