/*
 * Joins PrimaryCallback and SecondaryCallback into one type without adding methods.
 */
package unnamed;

public interface DualCallback extends PrimaryCallback, SecondaryCallback {
}
