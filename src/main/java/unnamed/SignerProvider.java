package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.operator.OperatorException;

/**
 * Provides signatures over passed in content.
 */
public interface SignerProvider {
    /**
     * Return an AlgorithmIdentifier describing the signature algorithm we provide signatures for.
     *
     * @return The AlgorithmIdentifier of the signature algorithm
     */
    AlgorithmIdentifier getAlgorithm();

    /**
     * Sign the passed in content using the signature algorithm returned by {@link #getAlgorithm()}
     *
     * @param content The content to sign
     * @return A signature for the passed in content
     * @throws OperatorException On error
     */
    byte[] sign(ContentHolder content) throws OperatorException;
}
