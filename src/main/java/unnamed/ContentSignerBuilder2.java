/*
 * Builds signing operators: a subclass supplies the MessageSigner for the stored signature and
 * digest identifiers, and build initialises it for signing with the private key, optionally paired
 * with a SecureRandom. build returns a SignedOutput whose stream feeds data to that signer.
 * Callers write the data to openOutputStream and then call getSignature. setRandom only affects
 * builds made after it is called.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.OutputStream;
import java.security.SecureRandom;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.RuntimeOperatorException;

/**
 * Builder class for creating signer instances.
 */
public abstract class ContentSignerBuilder2 {
    private AlgorithmIdentifier sigAlgId;

    private AlgorithmIdentifier digAlgId;
    private SecureRandom random;
    /**
     * Set to DigestProviders.DEFAULT by the constructor; it is protected and not final, so
     * subclasses can read it or replace it.
     */
    protected DigestProvider digestCalculatorProvider;

    /**
     * Base constructor.
     *
     * @param sigAlgId the signature algorithm identifier to use.
     * @param digAlgId the digest algorithm identifier to use.
     */
    public ContentSignerBuilder2(AlgorithmIdentifier sigAlgId, AlgorithmIdentifier digAlgId) {
        this.sigAlgId = sigAlgId;
        this.digAlgId = digAlgId;
        this.digestCalculatorProvider = DigestProviders.DEFAULT;
    }

    /**
     * Create a signer for the passed in private key.
     *
     * @param privateKey the key to sign with.
     */
    public SignedOutput build(final AsymmetricKeyParameter privateKey)
        throws OperatorCreationException {
        final MessageSigner sig = this.createSigner(this.sigAlgId, digAlgId);

        // The random source is passed only when setRandom was given a non-null value; otherwise
        // the key goes to init unwrapped.
        if (random != null) {
            sig.init(true, new RandomParametersHolder(privateKey, random));
        } else {
            sig.init(true, privateKey);
        }

        return new SignedOutput() {
            // There is one stream per SignedOutput, so every openOutputStream call returns the
            // same stream and all written bytes reach the one signer.
            private SignerOutputStream outputStream = new SignerOutputStream(sig);

            @Override
            public AlgorithmIdentifier getSignatureKey() {
                return sigAlgId;
            }

            @Override
            public OutputStream openOutputStream() {
                return outputStream;
            }

            @Override
            public byte[] getSignature() {
                try {
                    // The checked CryptoException is rethrown unchecked because getSignature
                    // declares no checked exceptions.
                    return outputStream.getSignature();
                } catch (CryptoException e) {
                    throw new RuntimeOperatorException(
                        "exception obtaining signature: " + e.getMessage(), e);
                }
            }
        };
    }

    protected abstract MessageSigner createSigner(AlgorithmIdentifier sigAlgId, AlgorithmIdentifier digAlgId)
        throws OperatorCreationException;

    public ContentSignerBuilder2 setRandom(SecureRandom random) {
        this.random = random;

        return this;
    }
}
