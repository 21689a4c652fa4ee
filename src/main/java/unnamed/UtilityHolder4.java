/*
 * Declares no members, and its private constructor keeps it from being instantiated.
 */
package unnamed;

public final class UtilityHolder4 {
  private UtilityHolder4() {
  }
}
