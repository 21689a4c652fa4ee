/*
 * Builds SignerVerifier objects from a fixed set of collaborators plus a signer made from either a
 * key or a certificate. The constructor stores three of its arguments and creates one
 * ContentSignerFactoryBase. Both build methods pass the same stored collaborators, so the objects
 * they return differ only in the signer the factory produces.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.operator.OperatorCreationException;

public class ContentSignerBuilder
{
    private PairFormatter certificateAuthority;
    private SignatureAlgorithmFinder signerProvider;
    private ContentSignerFactoryBase factory;
    private ContentSignerProvider requestSigner;

    public ContentSignerBuilder(PairFormatter certificateAuthority, SignatureAlgorithmFinder signerProvider, DigestAlgorithmFinder digestCalculatorProvider, ContentSignerProvider requestSigner)
    {
        this.certificateAuthority = certificateAuthority;
        this.signerProvider = signerProvider;
        // One factory is created here and reused by every build call on this builder.
        this.factory = new ContentSignerFactoryBase();

        this.requestSigner = requestSigner;
    }

    /**
     * The key goes through factory.buildFromKey; any OperatorCreationException from the factory
     * reaches the caller unchanged.
     */
    public SignerVerifier buildFromRequest(AsymmetricKeyParameter request)
        throws OperatorCreationException
    {
        return new SignerVerifier(
            certificateAuthority, signerProvider, factory.buildFromKey(request), requestSigner);
    }

    /**
     * Same as buildFromRequest, except the signer comes from factory.buildFromCertificate.
     */
    public SignerVerifier buildFromCertificate(X509CertificateHolder certificate)
        throws OperatorCreationException
    {
        return new SignerVerifier(
            certificateAuthority, signerProvider, factory.buildFromCertificate(certificate), requestSigner);
    }
}
