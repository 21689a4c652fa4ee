/*
 * A cancellation handler that calls Z() on the linked-list node it holds. invoke adapts the
 * function-style call by casting its argument to Throwable and returning the unit object.
 */
package unnamed;

import androidx.annotation.Nullable;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import org.jetbrains.annotations.NotNull;

final class RemoveOnCancel extends CancelHandler {
   @NotNull
   private final LockFreeLinkedListNode node;

   public RemoveOnCancel(@NotNull LockFreeLinkedListNode node) {
      this.node = node;
   }

   @Override
   public void onCancel(@Nullable Throwable cause) {
      this.node.Z();
   }

   @Override
   public Object invoke(Object o) {
      // A null argument passes the cast; any non-Throwable argument throws ClassCastException.
      this.onCancel((Throwable)o);
      return UnitObject.INSTANCE;
   }

   @Override
   @NotNull
   public String toString() {
      return "RemoveOnCancel[" + this.node + "]";
   }
}
