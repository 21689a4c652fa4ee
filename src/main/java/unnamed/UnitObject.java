/*
 * Single shared instance whose string form is "kotlin.Unit"; the private constructor keeps
 * INSTANCE the only one.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class UnitObject {
   @NotNull
   public static final UnitObject INSTANCE = new UnitObject();

   private UnitObject() {}

   @Override
   @NotNull
   public String toString() {
      return "kotlin.Unit";
   }
}
