/*
 * A final class with only a private constructor, so it has no instances and no members.
 */
package unnamed;

public final class UtilityHolder9 {
    private UtilityHolder9() {
    }
}
