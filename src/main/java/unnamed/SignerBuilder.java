/*
 * Fluent builder that sets the JCA provider, by name or by object, on a digest calculator provider
 * builder, then builds a ContentSignerResult from a certificate, the resulting digest calculator
 * provider and a listener. Both setters return this for chaining, and build can throw
 * OperatorCreationException.
 */
package unnamed;

import java.security.Provider;

import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;

public class SignerBuilder 
{
    private final JcaDigestCalculatorProviderBuilder jcaBuilder = new JcaDigestCalculatorProviderBuilder();

    public ContentSignerResult build(final ItsCertificateAdapter itsCertificate, final ConnectionListener connectionListener) throws OperatorCreationException
    {
        return new ContentSignerResult(itsCertificate, jcaBuilder.build(), connectionListener);
    }

    public SignerBuilder setProviderName(final String providerName)
    {
        jcaBuilder.setProvider(providerName);
        return this;
    }

    public SignerBuilder setProvider(Provider provider)
    {
        jcaBuilder.setProvider(provider);
        return this;
    }
}
