/*
 * Builds a ContentSigner for a given algorithm identifier, failing with OperatorCreationException.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import org.bouncycastle.operator.OperatorCreationException;

public interface ContentSignerFactory2 {
    ContentSigner createSigner(AlgorithmIdentifier algorithm) throws OperatorCreationException;
}
