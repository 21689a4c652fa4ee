/*
 * Bundles a static and an ephemeral DhPublicKey into one CipherParameters for key agreement.
 * Construction fails unless both keys are present and their getParameters() results are equal.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;

/**
 * This class is used as a convenience for passing in static and ephemeral public keys to a key agreement algorithm.
 */
public class KeyAgreementPublicKeys
        implements CipherParameters {

    private DhPublicKey staticPublicKey;
    private DhPublicKey ephemeralPublicKey;

    public KeyAgreementPublicKeys(DhPublicKey staticPublicKey, DhPublicKey ephemeralPublicKey) {
        // Nulls are checked before the comparison, so a null key gets the named
        // NullPointerException rather than failing inside getParameters.
        if (staticPublicKey == null) {
            throw new NullPointerException("staticPublicKey cannot be null");
        }
        if (ephemeralPublicKey == null) {
            throw new NullPointerException("ephemeralPublicKey cannot be null");
        }
        if (!staticPublicKey.getParameters().equals(ephemeralPublicKey.getParameters())) {
            throw new IllegalArgumentException("Static and ephemeral public keys have different domain parameters");
        }
        this.staticPublicKey = staticPublicKey;
        this.ephemeralPublicKey = ephemeralPublicKey;
    }

    public DhPublicKey getEphemeralPublicKey() {
        return ephemeralPublicKey;
    }

    public DhPublicKey getStaticPublicKey() {
        return staticPublicKey;
    }
}
