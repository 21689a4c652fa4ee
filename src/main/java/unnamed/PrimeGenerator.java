/*
 * Produces random values below the value that h() returns from the stored RSAKeyParameters. init
 * chooses the key and the random source and rejects CRT private keys. generatePrime throws
 * IllegalStateException until init has run.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;

import java.math.BigInteger;
import java.security.SecureRandom;

public class PrimeGenerator
{
    private static BigInteger TWO = BigInteger.valueOf(2);
    private SecureRandom random;
    private RSAKeyParameters params;

    /**
     * Generates a random value below the modulus that is at least two and coprime to the modulus.
     *
     * @return the generated value.
     */
    public BigInteger generatePrime()
    {
        if (params == null)
        {
            throw new IllegalStateException("generator not initialised");
        }
        BigInteger modulus = params.h();
        // One bit fewer than the modulus, so every candidate is below it: a 1024-bit modulus gives
        // candidates under 2^1023, and the modulus is at least 2^1023.
        int bits = modulus.bitLength() - 1;
        BigInteger key;

        do
        {
            key = BigIntegers.createRandomBigInteger(bits, random);
        }
        // Candidates below two, or rejected by BigIntegers.p, are drawn again, with no retry
        // limit.
        while (key.compareTo(TWO) < 0
            || !BigIntegers.p(modulus, key));

        return key;
    }

    /**
     * Initialises the generator.
     *
     * @param params the generation params to use.
     */
    public void init(CipherParameters params)
    {
        SecureRandom random;

        if (params instanceof ParametersWithRandom)
        {
            ParametersWithRandom holder = (ParametersWithRandom)params;
            this.params = (RSAKeyParameters)holder.getParameters();
            random = holder.getRandom();
        }
        else
        {
            this.params = (RSAKeyParameters)params;
            // Without an explicit random source, the registrar's SecureRandom is used.
            random = CryptoServicesRegistrar.getSecureRandom();
        }

        this.random = random;

        if (this.params instanceof RSAPrivateCrtKeyParameters)
        {
            throw new IllegalArgumentException("generator requires RSA public key");
        }
    }
}
