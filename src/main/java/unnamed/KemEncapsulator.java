/*
 * Produces a session key and its ciphertext for a public key, using the KEM engine carried by the
 * key parameters and the SecureRandom given at construction.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import java.security.SecureRandom;

public class KemEncapsulator
        implements SecretEncapsulator {
    private final SecureRandom random;

    public KemEncapsulator(SecureRandom secureRandom) {
        this.random = secureRandom;
    }

    @Override
    public EncapsulatedSecret encapsulate(AsymmetricKeyParameter parameters) {
        // Parameters other than SecretKeyParams fail here with ClassCastException.
        SecretKeyParams keyParams = (SecretKeyParams) parameters;
        KemEngine engine = keyParams.getParameters().getEngine();
        // Both buffers are sized by the engine, which fills them through the call below.
        byte[] cipherText = new byte[engine.getCipherTextSize()];
        byte[] sessionKey = new byte[engine.getSessionKeySize()];
        engine.encapsulate(cipherText, sessionKey, keyParams.getPublicKey(), this.random);
        return new SimpleEncapsulatedSecret(sessionKey, cipherText);
    }
}
