/*
 * Wraps other cipher parameters together with a SecureRandom. The given random, which may be null,
 * is passed through SecureRandomProvider2.getSecureRandom, and the holder keeps whatever that
 * returns.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;

import java.security.SecureRandom;

/**
 * Cipher parameters that also holds a SecureRandom.
 */

public class RandomParametersHolder
    implements CipherParameters
{
    private SecureRandom random;
    private CipherParameters parameters;

    public RandomParametersHolder(CipherParameters parameters)
    {
        // The one-argument form passes null and leaves the choice of random to
        // SecureRandomProvider2.
        this(parameters, null);
    }

    public RandomParametersHolder(CipherParameters parameters, SecureRandom random)
    {
        this.random = SecureRandomProvider2.getSecureRandom(random);
        this.parameters = parameters;
    }

    public CipherParameters getParameters()
    {
        return parameters;
    }

    public SecureRandom getRandom()
    {
        return random;
    }
}
