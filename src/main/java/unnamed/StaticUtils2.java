/*
 * Holds no members; the private constructor blocks instantiation from outside.
 */
package unnamed;

public final class StaticUtils2 {
  private StaticUtils2() {
  }
}
