/*
 * Final class that cannot be instantiated, with a private constructor and no other members.
 */
package unnamed;

public final class Utils3 {

    private Utils3() {
    }
}
