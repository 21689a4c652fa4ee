/*
 * Lets an object expose an underlying Throwable through getCause.
 */
package unnamed;

public interface Causable {
    Throwable getCause();
}
