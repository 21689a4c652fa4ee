/*
 * Declares a NONE constant of the interface's own type whose value is null.
 */
package unnamed;

public interface NoneSentinel {
    NoneSentinel NONE = null;
}
