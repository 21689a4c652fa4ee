/*
 * Creates java.security.Signature objects for SignatureFactoryBase through the JCA provider named
 * at construction. An algorithm or provider name that is not available surfaces as the declared
 * exceptions.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;

class SignatureFactory
        extends SignatureFactoryBase {
    private final String provider;

    SignatureFactory(String provider) {
        this.provider = provider;
    }

    @Override
    protected Signature createSignature(String algorithm) throws NoSuchProviderException, NoSuchAlgorithmException {
        return Signature.getInstance(algorithm, provider);
    }
}
