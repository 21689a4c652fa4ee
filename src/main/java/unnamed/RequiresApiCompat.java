/*
 * Single shared instance with no fields or methods besides a private constructor, marked as
 * available from Kotlin 1.3.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import kotlin.SinceKotlin;

@SinceKotlin(
      version = "1.3"
)
public final class RequiresApiCompat {
   @NotNull
   public static final RequiresApiCompat INSTANCE = new RequiresApiCompat();
   
   private RequiresApiCompat() {
   }
}
