/*
 * Supplies a java.security KeyFactory by name and passes provider or algorithm lookup failures on
 * as checked exceptions.
 */
package unnamed;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

interface KeyFactoryProvider {
    KeyFactory getKeyFactory(final String name) throws NoSuchProviderException, NoSuchAlgorithmException;
}
