package unnamed;

import org.bouncycastle.crypto.CryptoServicesRegistrar;

import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

public class SecureRandomKeyGenerator
    extends KeyGenerationParameters
{
    private final SchemeParameters parameters;

    /**
     * initialise a SecureRandomKeyGenerator with a strength of 256; a default secure random is used
     * when none is given.
     *
     * @param random   random generator to use.
     * @param parameters parameters for generation.
     */
    public SecureRandomKeyGenerator(SecureRandom random, SchemeParameters parameters)
    {
        // A null random falls back to SecureRandomProvider2.getSecureRandom(); the strength stays
        // 256 whatever the parameters.
        super((random != null) ? random: CryptoServicesRegistrar.getSecureRandom(), 256);
        this.parameters = parameters;
    }

    public SchemeParameters getParameters()
    {
        return parameters;
    }
}
