/*
 * A coroutine that owns a channel. A job exception is handed to the exception handler found in its
 * context. When the coroutine is cancelled, the channel is cancelled with a CancellationException.
 * The constructor attaches the coroutine to the Job found in the parent context.
 */
package unnamed;

import androidx.annotation.Nullable;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.channels.ReceiveChannel;
import org.jetbrains.annotations.NotNull;

class ProducerCoroutine<E> extends ChannelCoroutineBase<E> implements ChannelScope<E> {
   @Override
   protected boolean handleJobException(@NotNull Throwable cause) {
      CoroutineExceptionHandlers.handle(this.getContext(), cause);
      // Returning true reports the exception as handled, because it has already been routed to the
      // context's handler.
      return true;
   }

   @Override
   protected void onCancelling(@Nullable Throwable cause) {
      ReceiveChannel channel = this.getChannel();
      CancellationException cancellation = null;
      if (cause != null) {
         if (cause instanceof CancellationException) {
            cancellation = (CancellationException)cause;
         }

         // Causes that are not cancellation exceptions are wrapped, so the channel always receives
         // a CancellationException that keeps the original cause. A null cause stays null.
         if (cancellation == null) {
            cancellation = CancellationExceptions.create(DebugStrings.classSimpleName(this) + " was cancelled", cause);
         }
      }

      channel.cancel(cancellation);
   }

   public ProducerCoroutine(@NotNull kotlin.coroutines.CoroutineContext parentContext, @NotNull CoroutineChannel<E> channel, boolean active) {
      super(parentContext, channel, false, active);
      // This looks up the parent context's element under JobParent.KEY and passes it on.
      this.initParentJob(parentContext.get(JobParent.KEY));
   }
}
