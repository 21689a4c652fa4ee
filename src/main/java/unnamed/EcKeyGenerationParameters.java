package unnamed;

import org.bouncycastle.crypto.params.DHParameters;

import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

/**
 * Key generation parameters.
 */
public class EcKeyGenerationParameters
    extends KeyGenerationParameters
{
    private DHParameters domainParameters;

    /**
     * @param domainParameters The domain parameters for the key generation.
     * @param random The random byte source.
     */
    public EcKeyGenerationParameters(
        SecureRandom        random,
        DHParameters domainParameters)
    {
        // The super call has to come first, so strength is computed from the argument before the
        // field is stored.
        super(random, getStrength(domainParameters));

        this.domainParameters = domainParameters;
    }

    /**
     * Uses the configured length when nonzero, else the modulus bit length. For example, length 0
     * with a 2048-bit modulus gives 2048.
     */
    static int getStrength(
        DHParameters domainParameters)
    {
        return domainParameters.getL() != 0 ?
            domainParameters.getL() : domainParameters.getP().bitLength();
    }

    /**
     * Return the domain parameters for the key generation.
     * @return The domain parameters for the key generation.
     */
    public DHParameters getDomainParameters()
    {
        return domainParameters;
    }
}
