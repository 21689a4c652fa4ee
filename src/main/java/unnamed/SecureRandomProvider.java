/*
 * Supplies a SecureRandom instance to code that needs random values.
 */
package unnamed;

import java.security.SecureRandom;

public interface SecureRandomProvider {
    SecureRandom get();
}
