package unnamed;

import android.content.Context;
import android.content.Intent;

public abstract class IntentResultContract<I, O> {
   @NonNullValue
   public abstract Intent createIntent(@NonNullValue Context context, I input);

   @NullableValue
   public IntentResultContract.ImmediateResult<O> getSynchronousResult(@NonNullValue Context context, I input) {
      return null;
   }

   public abstract O parseResult(int resultCode, @NullableValue Intent intent);

   /**
    * Wraps a result so a null value differs from no result.
    */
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
