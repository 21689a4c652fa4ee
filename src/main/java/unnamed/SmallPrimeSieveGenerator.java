/*
 * Holds key-generation settings: the random source and strength kept by KeyGenerationParameters,
 * plus a certainty, a small-prime count and a fast-mode flag. All of them are fixed at
 * construction and read through getters. The five-argument constructor validates the count before
 * storing it, and the four-argument one delegates with fast mode off.
 */
package unnamed;

import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

public class SmallPrimeSieveGenerator
    extends KeyGenerationParameters
{
    private int certainty;
    private int smallPrimeCount;
    private boolean fastMode;

    public SmallPrimeSieveGenerator(final SecureRandom random, final int strength, final int certainty,
        final int smallPrimeCount)
    {
        this(random, strength, certainty, smallPrimeCount, false);
    }


    public SmallPrimeSieveGenerator(final SecureRandom random, final int strength, final int certainty,
        final int smallPrimeCount, final boolean fastMode)
    {
        super(random, strength);

        // This is overwritten at the end of the constructor, so the caller's flag is stored only
        // once both checks pass.
        this.fastMode = false;
        this.certainty = certainty;

        // An odd count such as 31 fails here, and 28 passes here but fails the next check, so 30
        // is the smallest accepted value. Negative odd values give a remainder of -1 and are
        // caught by the minimum check instead.
        if (smallPrimeCount % 2 == 1)
        {
            throw new IllegalArgumentException("cntSmallPrimes must be a multiple of 2");
        }
        if (smallPrimeCount < 30)
        {
            throw new IllegalArgumentException("cntSmallPrimes must be >= 30 for security reasons");
        }

        this.smallPrimeCount = smallPrimeCount;
        this.fastMode = fastMode;
    }

    public int getCertainty()
    {
        return certainty;
    }

    public int getSmallPrimeCount()
    {
        return smallPrimeCount;
    }


    public boolean isFastMode()
    {
        return fastMode;
    }


}
