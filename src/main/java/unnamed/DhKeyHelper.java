/*
 * Singleton helper for Diffie-Hellman that draws a random private exponent from the given group
 * parameters and computes g raised to an exponent modulo p.
 */
package unnamed;

import org.bouncycastle.crypto.params.DHParameters;

import java.math.BigInteger;
import java.security.SecureRandom;

class DhKeyHelper {

    static final DhKeyHelper INSTANCE = new DhKeyHelper();

    private DhKeyHelper() {
    }

    BigInteger generateRandom(DHParameters dhParameters, SecureRandom secureRandom) {
        BigInteger bigInteger;
        int lengthOfPrivateKey = dhParameters.getBitLength();
        // With a fixed length L, the top bit is set so the value has exactly L bits, and it is
        // redrawn while bitCount is below L/4; for example, L=256 needs at least 64.
        if (lengthOfPrivateKey != 0) {
            int minWeight = lengthOfPrivateKey >>> 2;
            do {
                bigInteger = RandomUtils.randomBits(lengthOfPrivateKey, secureRandom).setBit(lengthOfPrivateKey - 1);
            }
            while (BigIntegerUtils.bitCount(bigInteger) < minWeight);
            return bigInteger;
        }
        // Otherwise the value is drawn between 2^(minLength-1) and q-2. The lower bound falls back
        // to 2 when minLength is 0, and the upper bound uses p-2 when q is null. The weight
        // threshold is a quarter of the upper bound's bit length.
        BigInteger maxValue = TWO;
        int minLength = dhParameters.getMinLength();
        BigInteger minValue = minLength != 0 ? ONE.shiftLeft(minLength - 1) : maxValue;
        BigInteger qPrimeOrder = dhParameters.getQ();
        BigInteger vAfterSubtract = (qPrimeOrder != null ? qPrimeOrder : dhParameters.getP()).subtract(maxValue);
        int minWeight = vAfterSubtract.bitLength() >>> 2;
        do {
            bigInteger = RandomUtils.randomRange(minValue, vAfterSubtract, secureRandom);
        } while (BigIntegerUtils.bitCount(bigInteger) < minWeight);
        return bigInteger;

    }


    BigInteger computeModPow(DHParameters dhParameters, BigInteger bigInteger) {
        return dhParameters.getG().modPow(bigInteger,dhParameters.getP());
    }

    private static final BigInteger ONE = BigInteger.valueOf(1L);
    private static final BigInteger TWO = BigInteger.valueOf(2L);

}
