/*
 * Accumulates bit flags for each string key by OR-ing every new value into the stored one.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Map;
import org.jetbrains.annotations.NotNull;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public class FlagRegistry {
  @NotNull
  private final Map<String, Integer> flags = new HashMap<>();
  
  @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
  public boolean addFlag(@NotNull String key, int value) {
    Intrinsics.checkNotNullParameter(key, "name");
    Integer currentValue = this.flags.get(key);
    int valueAdded = (currentValue != null) ? currentValue.intValue() : 0;
    // The result is true only when no bit of value was already set. For example, stored 0b0101
    // with value 0b0010 returns true, while value 0b0100 returns false; a missing key counts as 0
    // and value 0 returns true.
    boolean isValueChanged = ((valueAdded & value) != 0);
    this.flags.put(key, Integer.valueOf(valueAdded | value));
    return !isValueChanged;
  }
}
