/*
 * A final class whose only constructor is private, so it cannot be instantiated.
 */
package unnamed;

public final class NasConstants {

    private NasConstants() {
    }
}
