/*
 * Key generation parameters with a fixed strength of 256 bits that also carry a KeyParameters
 * object for the generator to read.
 */
package unnamed;

import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

public class RandomKeyGenerator
    extends KeyGenerationParameters
{
    private KeyParameters parameters;

    public RandomKeyGenerator(SecureRandom random, KeyParameters parameters)
    {
        super(random, 256);

        this.parameters = parameters;
    }


    public KeyParameters getParameters()
    {
        return parameters;
    }
}
