package unnamed;

import java.security.Provider;

import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.c;

public class SignerBuilder 
{
    /**
     * Each SignerBuilder owns its own builder, so provider settings apply only to signers built
     * from this instance.
     */
    private final c jcaBuilder = new c();

    public ContentSignerResult build(final ItsCertificateAdapter itsCertificate, final ConnectionListener connectionListener) throws OperatorCreationException
    {
        return new ContentSignerResult(itsCertificate, jcaBuilder.b(), connectionListener);
    }

    /**
     * Returns this so calls can be chained.
     */
    public SignerBuilder setProviderName(final String providerName)
    {
        jcaBuilder.d(providerName);
        return this;
    }

    /**
     * Returns this so calls can be chained.
     */
    public SignerBuilder setProvider(Provider provider)
    {
        jcaBuilder.e(provider);
        return this;
    }
}
