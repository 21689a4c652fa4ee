/*
 * Builds signature-verifier factories from either a bare public key or a certificate, leaving two
 * hooks to subclasses: the engine for an algorithm identifier and the conversion of encoded
 * public-key info into key parameters. Each get call on a returned provider creates a new engine,
 * initialises it with false and the public key, wraps it in a SignerOutputStream and pairs that
 * stream with the algorithm in a StreamVerifier. The caller writes the signed data into
 * getOutputStream and then passes the signature bytes to verify, which hands them to the same
 * stream. The certificate provider reads the key from the certificate on every get call and
 * reports that certificate as associated; the key provider reports none.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import java.io.IOException;
import java.io.OutputStream;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.operator.OperatorCreationException;

public abstract class ContentVerifierProviderBase
{
    /**
     * Protected so subclasses can use it or replace the default before building verifiers.
     */
    protected DigestProvider digestCalculatorProvider = DefaultDigestProvider.INSTANCE;

    /**
     * The engine is initialised before it is wrapped, so the returned stream can take data at
     * once; a failure in newVerifierEngine propagates as OperatorCreationException before any
     * stream exists.
     */
    private SignerOutputStream createVerifier(AlgorithmId algorithm, AsymmetricKeyParameter publicKey)
        throws OperatorCreationException
    {
        SignerEngine verifier = newVerifierEngine(algorithm);
        verifier.init(false, publicKey);

        return new SignerOutputStream(verifier);
    }

    /**
     * Holds one algorithm and the one stream built for it; both are set only by the constructor.
     */
    private static class StreamVerifier
        implements SignatureVerifier
    {
        private AlgorithmId algorithm;
        private SignerOutputStream verifier;

        StreamVerifier(AlgorithmId algorithm, SignerOutputStream verifier)
        {
            this.algorithm = algorithm;
            this.verifier = verifier;
        }

        @Override
        public AlgorithmId getSigner()
        {
            return algorithm;
        }

        @Override
        public OutputStream getOutputStream()
        {
            // The providers below always pass a newly built stream, so this fires only if the
            // constructor was given null.
            if (verifier == null)
            {
                throw new IllegalStateException("verifier not initialised");
            }

            return verifier;
        }

        @Override
        public boolean verify(byte[] expected)
        {
            // The answer comes from the stream that received the written data, so everything must
            // be written through getOutputStream before this call.
            return verifier.verify(expected);
        }
    }

    /**
     * The key is captured by the anonymous provider; each get call builds its own engine and
     * stream, so verifiers from one provider share no state.
     */
    public VerifierProvider forPublicKey(final AsymmetricKeyParameter publicKey)
        throws OperatorCreationException
    {
        return new VerifierProvider()
        {
            @Override
            public SignatureVerifier get(AlgorithmId algorithm)
                throws OperatorCreationException
            {
                final SignerOutputStream verifier = createVerifier(algorithm, publicKey);

                return new StreamVerifier(algorithm, verifier);
            }

            @Override
            public X509CertificateHolder getAssociatedCertificate()
            {
                // No certificate stands behind a bare key, which is why hasAssociatedCertificate
                // below returns false.
                return null;
            }

            @Override
            public boolean hasAssociatedCertificate()
            {
                return false;
            }
        };
    }

    public VerifierProvider forCertificate(final X509CertificateHolder certHolder)
        throws OperatorCreationException
    {
        return new VerifierProvider()
        {
            @Override
            public SignatureVerifier get(AlgorithmId algorithm)
                throws OperatorCreationException
            {
                try
                {
                    // The key is converted on every get call rather than once per provider. Only
                    // IOException is caught and wrapped with its cause; an
                    // OperatorCreationException from createVerifier passes through unchanged.
                    AsymmetricKeyParameter publicKey = toPublicKeyParams(certHolder.getSubjectPublicKeyInfo());
                    final SignerOutputStream verifier = createVerifier(algorithm, publicKey);

                    return new StreamVerifier(algorithm, verifier);
                }
                catch (IOException e)
                {
                    throw new OperatorCreationException("exception on setup: " + e, e);
                }
            }

            @Override
            public X509CertificateHolder getAssociatedCertificate()
            {
                return certHolder;
            }

            @Override
            public boolean hasAssociatedCertificate()
            {
                return true;
            }
        };
    }

    /**
     * Must return an engine matching the algorithm, or throw OperatorCreationException when it
     * can't.
     */
    protected abstract SignerEngine newVerifierEngine(AlgorithmId algorithm)
        throws OperatorCreationException;

    /**
     * Used only by the certificate provider; its IOException becomes an OperatorCreationException
     * there.
     */
    protected abstract AsymmetricKeyParameter toPublicKeyParams(PublicKeyInfo publicKeyInfo)
        throws IOException;
}
