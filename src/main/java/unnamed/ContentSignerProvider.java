/*
 * Factory interface that yields a DigestCalculator2 for an algorithm identifier, or fails with
 * OperatorCreationException.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.operator.OperatorCreationException;

public interface ContentSignerProvider
{
    DigestCalculator2 createContentSigner(AlgorithmIdentifier algorithm)
        throws OperatorCreationException;
}
