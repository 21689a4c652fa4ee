package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Produces a prime and a derived value rather than a public/private key pair. It relies on
 * setParameters having been called first.
 */
public class DhKeyPairGenerator {
    private int bitLength;
    private int certainty;
    private SecureRandom random;

    /**
     * Generate a prime and a generator for it.
     * @return OffsetBigIntPair holding the prime and the generator
     */
    public OffsetBigIntPair generateKeyPair() {
        // Reads the fields as last stored. Before any setParameters call they are 0, 0 and null.
        BigInteger[] primePair = PrimeGenerator.generatePrimePair(bitLength, certainty, random);
        BigInteger prime = primePair[0];
        // The second value is built from the prime and the pair's second element, and is returned
        // as the generator.
        BigInteger generator = PrimeGenerator.generateSecondPrime(prime, primePair[1],
                random);
        return new OffsetBigIntPair(prime, generator);

    }

    /**
     * to assign value to params.
     * @param bitLength param
     * @param certainty param
     * @param random param
     */
    public void setParameters(int bitLength, int certainty, SecureRandom random) {
        this.bitLength = bitLength;
        this.certainty = certainty;
        this.random = random;
    }

}
