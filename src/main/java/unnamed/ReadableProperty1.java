/*
 * Describes a read-only property tied to one receiver type. Its value can be read with get or
 * through its getter, and both act as one-argument functions from receiver to value.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;

public interface ReadableProperty1<T, V> extends KProperty<V>, UnaryFunction<T, V> {
   @SinceKotlin(
      version = "1.1"
   )
   @Nullable
   Object getDelegate(T receiver);

   @NotNull
   ReadableProperty1.Getter<T, V> getGetter();

   V get(T receiver);

   public interface Getter<T, V>
   extends KProperty.Getter<V>,
      UnaryFunction<T, V> {
   }
}
