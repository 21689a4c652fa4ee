/*
 * Supplies the two hooks ContentVerifierProviderBase needs: a verifier engine chosen from the
 * signature algorithm identifier, and the conversion of encoded public key data into key
 * parameters.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.io.IOException;

import org.bouncycastle.operator.OperatorCreationException;

public class ContentSignerFactoryBase extends ContentVerifierProviderBase {
    public static final byte[] EMPTY_BYTES = new byte[0];

    @Override
    protected VerifierEngine newVerifierEngine(AlgorithmIdentifier algorithmIdentifier)
            throws OperatorCreationException {
        // When z against WITH_CONTEXT holds, a context-taking engine gets the empty context; any
        // other algorithm gets the plain engine.
        if (algorithmIdentifier.getAlgorithm().z(VerifierAlgorithms.WITH_CONTEXT)) {
            return new ContextVerifierEngine(EMPTY_BYTES);
        } else {
            return new PlainVerifierEngine();
        }
    }

    @Override
    protected AsymmetricKeyParameter toPublicKeyParams(SubjectPublicKeyInfo publicKeyData)
            throws IOException {
        return PublicKeyParamsFactory.create(publicKeyData);
    }


}
