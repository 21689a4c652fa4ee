package unnamed;

import java.security.SecureRandom;

/**
 * Source of the random numbers used for keys, nonces and TLS.
 */
public final class SecureRandomFactory {
    private SecureRandomFactory() {
    }

    public static SecureRandom create() {
        return new SecureRandom();
    }
}
