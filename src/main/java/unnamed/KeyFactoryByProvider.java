/*
 * Supplies KeyFactory instances from one security provider named at construction. getKeyFactory
 * throws NoSuchProviderException if that provider is not registered, or NoSuchAlgorithmException
 * if the provider lacks the algorithm.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * KeyFactoryProvider By provider
 *
 */
class KeyFactoryByProvider implements KeyFactoryProvider {
    private final String provider;

    KeyFactoryByProvider(String provider) {
        this.provider = provider;
    }


    @Override
    public KeyFactory getKeyFactory(String algorithm) throws NoSuchProviderException, NoSuchAlgorithmException {
        return KeyFactory.getInstance(algorithm, provider);
    }
}
