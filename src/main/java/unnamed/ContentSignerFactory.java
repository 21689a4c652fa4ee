package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import java.io.IOException;

import org.bouncycastle.operator.OperatorCreationException;

/**
 * Signature factory that builds verifier engines from digest calculators.
 */
public class ContentSignerFactory
    extends ContentVerifierProviderBase
{
    private AlgorithmIdMapper provider;

    /**
     * Base constructor - a signature factory with an associated algorithm mapper.
     *
     * @param provider maps the signature algorithm to the one used for the digest.
     */
    public ContentSignerFactory(AlgorithmIdMapper provider)
    {
        this.provider = provider;
    }

    @Override
    protected VerifierEngine newVerifierEngine(SignatureAlgorithmId algorithm)
        throws OperatorCreationException
    {
      // The signature algorithm is mapped first, and the digest calculator is looked up by the
      // mapped ID, not the signature ID.
      SignatureAlgorithmId digestAlgorithm = provider.map(algorithm);

      // digestCalculatorProvider is inherited from the base class.
      ItemCounter dig = digestCalculatorProvider.get(digestAlgorithm);

      return new DigestVerifierEngine(dig);
   }

    @Override
    protected AsymmetricKeyParameter toPublicKeyParams(SubjectPublicKeyInfo keyInfo)
        throws IOException
    {
        // Key info is converted to public-key parameters by the factory.
        return KeyParamsFactory.createKey(keyInfo);
    }
}
