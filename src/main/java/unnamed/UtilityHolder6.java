/*
 * Declares no members beyond a private constructor, so it cannot be instantiated.
 */
package unnamed;

/**
 * Non-instantiable class.
 */
public final class UtilityHolder6 {
    private UtilityHolder6() {}
}
