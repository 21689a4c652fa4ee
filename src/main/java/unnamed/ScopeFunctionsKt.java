/*
 * Static helpers that run a caller-supplied block on a value, in the style of Kotlin's standard
 * scope functions; each one is private and marked InlineOnly. Every helper that takes a block
 * first hands it to Intrinsics.checkNotNullParameter.
 */
package unnamed;

import kotlin.Unit;

import kotlin.internal.InlineOnly;

import kotlin.SinceKotlin;

import kotlin.NotImplementedError;

class ScopeFunctionsKt {
   public ScopeFunctionsKt() {
   }

   /**
    * Declared to return Void but always throws, so a call can stand where a value is expected.
    */
   @InlineOnly
   private static final Void failNotImplemented() {
      throw new NotImplementedError(null, 1, null);
   }

   @InlineOnly
   private static final Void failNotImplementedWith(String reason) {
      Intrinsics.checkNotNullParameter(reason, "reason");
      String errorMessage = "An operation is not implemented: " + reason;
      throw new NotImplementedError(errorMessage);
   }

   /**
    * applyWith and applyTo run the block only for its side effects and return the receiver itself,
    * not the block's result.
    */
   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final <T> T applyWith(T $this$applyWith, UnaryFunction<? super T, Unit> block) {
      Intrinsics.checkNotNullParameter(block, "block");
      block.invoke($this$applyWith);
      return $this$applyWith;
   }

   @InlineOnly
   private static final <T> T applyTo(T $this$applyTo, UnaryFunction<? super T, Unit> block) {
      Intrinsics.checkNotNullParameter(block, "block");
      block.invoke($this$applyTo);
      return $this$applyTo;
   }

   /**
    * mapTo, letValue and transformValue behave alike: they return the block's result, and the
    * receiver is only passed in.
    */
   @InlineOnly
   private static final <T, R> R mapTo(T $this$mapTo, UnaryFunction<? super T, ? extends R> block) {
      Intrinsics.checkNotNullParameter(block, "block");
      return block.invoke($this$mapTo);
   }

   @InlineOnly
   private static final void repeatTimes(int $this$repeat, UnaryFunction<? super Integer, Unit> action) {
      Intrinsics.checkNotNullParameter(action, "action");

      // Calls the action with 0 up to count minus 1; a count of zero or less runs nothing.
      for(int index = 0; index < $this$repeat; ++index) {
         action.invoke(index);
      }

   }

   @InlineOnly
   private static final <R> R runBlock(NullaryFunction<? extends R> block) {
      Intrinsics.checkNotNullParameter(block, "block");
      return block.invoke();
   }

   @InlineOnly
   private static final <T, R> R letValue(T $this$letValue, UnaryFunction<? super T, ? extends R> block) {
      Intrinsics.checkNotNullParameter(block, "block");
      return block.invoke($this$letValue);
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final <T> T takeIfTrue(T $this$takeIfTrue, UnaryFunction<? super T, Boolean> predicate) {
      Intrinsics.checkNotNullParameter(predicate, "predicate");
      // Returns the receiver when the predicate holds and null otherwise; takeUnlessTrue below
      // inverts the test.
      return predicate.invoke($this$takeIfTrue) ? $this$takeIfTrue : null;
   }

   @InlineOnly
   @SinceKotlin(
      version = "1.1"
   )
   private static final <T> T takeUnlessTrue(T $this$takeUnlessTrue, UnaryFunction<? super T, Boolean> predicate) {
      Intrinsics.checkNotNullParameter(predicate, "predicate");
      return !predicate.invoke($this$takeUnlessTrue) ? $this$takeUnlessTrue : null;
   }

   @InlineOnly
   private static final <T, R> R transformValue(T $this$transformValue, UnaryFunction<? super T, ? extends R> block) {
      Intrinsics.checkNotNullParameter(block, "block");
      return block.invoke($this$transformValue);
   }

}
