/*
 * Exposes a name and a value, both as strings.
 */
package unnamed;

public interface KeyValuePair {
    String getName();

    String getValue();
}
