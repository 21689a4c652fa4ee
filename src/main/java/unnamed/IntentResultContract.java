/*
 * Contract for an intent-based request: it builds the Intent from an input and turns the returned
 * code and Intent into an output, optionally skipping the launch with an immediate result.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.content.Intent;

public abstract class IntentResultContract<I, O> {
   @NotNull
   public abstract Intent createIntent(@NotNull Context context, I input);

   @Nullable
   public IntentResultContract.ImmediateResult<O> getSynchronousResult(@NotNull Context context, I input) {
      // Default: no immediate result.
      return null;
   }

   public abstract O parseResult(int resultCode, @Nullable Intent intent);

   public static final class ImmediateResult<T> {
      private final T value;

      public ImmediateResult(T value) {
         this.value = value;
      }

      public final T getValue() {
         return this.value;
      }
   }
}
