/*
 * Supplies Signature objects through the standard JCA provider lookup, which throws
 * NoSuchAlgorithmException when no installed provider supports the algorithm.
 */
package unnamed;

import java.security.NoSuchAlgorithmException;
import java.security.Signature;

class SignatureFactory2 extends SignatureFactoryBase {

    @Override
    protected Signature createSignature(String algorithm) throws NoSuchAlgorithmException {
        return Signature.getInstance(algorithm);
    }

}
