/*
 * Final class with no members besides a private constructor, so no other class can create an
 * instance.
 */
package unnamed;

public final class UtilityHolder5 {
  private UtilityHolder5() {
  }
}
