/*
 * Final class whose only member is a private constructor, so it has no instances.
 */
package unnamed;

public final class StaticUtils3 {

    private StaticUtils3() {
    }
}
