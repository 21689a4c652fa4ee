/*
 * Exposes a display label string and an enabled flag for implementers.
 */
package unnamed;

interface Labeled {
    String getLabel();

    boolean isEnabled();
}
