/*
 * Signs with a key that advances after each signature: generateSignature signs with the current
 * key, replaces it with nextKey() and re-initializes the inner DigestSigner with the new key. The
 * inner signer gets each digest as a copy of a snapshot taken at construction. extractKey hands
 * out the current key and clears it, after which generateSignature throws until init is called
 * again for signing.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import org.bouncycastle.crypto.CipherParameters;

public class MemoableDigestSigner implements StateAwareSigner {

    private final DigestSigner digestSigner;

    private SigningKeyParameters signingKey;

    public MemoableDigestSigner(Digest digest) {
        if (digest instanceof Memoable) {
            Memoable memoable = (Memoable) digest;
            Memoable tmp = memoable.copy();

            this.digestSigner = new DigestSigner(new DigestSupplier() {
                @Override
                public Digest get() {
                    return (Digest) tmp.copy();
                }
            });
        } else {
            throw new IllegalArgumentException("digest must implement Memoable");
        }
    }

    @Override
    public void init(boolean forSigning, CipherParameters params) {
        if (forSigning) {
            if (params instanceof RandomParametersHolder) {
                // Params that wrap the key with extra parameters are unwrapped so nextKey can be
                // called on the key itself; the inner signer still receives the original params.
                signingKey = (SigningKeyParameters)((RandomParametersHolder)params).getParameters();
            } else {
                signingKey = (SigningKeyParameters)params;
            }
        }

        digestSigner.init(forSigning, params);
    }

    @Override
    public byte[] generateSignature(byte[] message) {
        if (signingKey == null) {
            throw new IllegalStateException("signing key no longer usable");
        }

        byte[] sig = digestSigner.generateSignature(message);

        signingKey = signingKey.nextKey();
        digestSigner.init(true, signingKey);

        return sig;
    }

    @Override
    public AsymmetricKeyParameter extractKey() {
        SigningKeyParameters key = signingKey;
        signingKey = null;
        return key;
    }

    @Override
    public boolean verifySignature(byte[] message, byte[] signature) {
        return digestSigner.verifySignature(message, signature);
    }
}
