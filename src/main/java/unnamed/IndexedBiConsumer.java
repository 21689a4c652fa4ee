/*
 * Adapts an ArgHandler to BiConsumer by fixing an index at construction and passing it, between
 * the value and the argument, on each accept call.
 */
package unnamed;

import java.util.function.BiConsumer;

public final class IndexedBiConsumer<T> implements BiConsumer<T, Object> {
   public final int index;
   public final ArgHandler<T> target;

   public IndexedBiConsumer(int index, ArgHandler<T> target) {
      this.index = index;
      this.target = target;
   }

   @Override
   public void accept(T value, Object argument) {
      this.target.handle(value, this.index, argument);
   }
}
