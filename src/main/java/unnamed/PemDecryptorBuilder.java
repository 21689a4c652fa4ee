package unnamed;

import org.bouncycastle.openssl.PEMDecryptorProvider;
import java.security.Provider;

/**
 * Builds decryptor providers for password-protected PEM data. The crypto helper can be
 * chosen by provider name or by a JCE Provider object.
 */
public class PemDecryptorBuilder
{
    /**
     * Read at each decrypt call through the provider, so changing it later also affects providers
     * already created.
     */
    CipherFactory       helper = new DefaultJceHelper();

    public PemDecryptorBuilder()
    {
    }

    /**
     * The password array is kept as given, not copied.
     */
    public PEMDecryptorProvider createDecryptorProvider(char[] password)
    {
        return new PasswordDecryptorProvider(this, password);
    }

    public PemDecryptorBuilder setProviderName(String providerName)
    {
        this.helper = new ProviderCryptoFactory(providerName);

        return this;
    }

    public PemDecryptorBuilder setProvider(Provider provider)
    {
        this.helper = new ProviderJceHelper(provider);

        return this;
    }
}
