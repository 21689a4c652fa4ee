/*
 * Implements select for coroutine code over an unbiased builder. The caller's block registers its
 * clauses on a new UnbiasedSelectBuilderImpl bound to the completion continuation, and the
 * builder's initial result is then returned, which may be the suspension marker.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.selects.UnbiasedSelectBuilderImpl;

public final class UnbiasedSelect {
   @Nullable
   public static final <R> Object select(@NotNull UnaryFunction<? super SelectBuilder<? super R>, UnitObject> block, @NotNull Continuation<? super R> $completion) {
      UnbiasedSelectBuilderImpl builder = new UnbiasedSelectBuilderImpl($completion);
      try {
         ((UnaryFunction) block).invoke(builder);
      } catch (Throwable e) {
         // A throw from the block is not propagated here; the builder receives it through
         // handleBuilderException.
         builder.handleBuilderException(e);
      }
      Object result = builder.initSelectResult();
      // initSelectResult yields either the selected value or the COROUTINE_SUSPENDED marker; only
      // the marker case notifies DebugProbes before the marker is returned.
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         DebugProbes.probeCoroutineSuspended($completion);
      }
      return result;
   }

   /**
    * Same steps as select, wrapped between TraceSections.mark(0) and TraceSections.mark(1).
    */
   private static final <R> Object selectWithMarkers(UnaryFunction<? super SelectBuilder<? super R>, UnitObject> block, Continuation<? super R> $completion) {
      TraceSections.mark(0);
      UnbiasedSelectBuilderImpl builder = new UnbiasedSelectBuilderImpl($completion);
      try {
         ((UnaryFunction) block).invoke(builder);
      } catch (Throwable e) {
         builder.handleBuilderException(e);
      }
      Object result = builder.initSelectResult();
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         DebugProbes.probeCoroutineSuspended($completion);
      }
      TraceSections.mark(1);
      return result;
   }
}
