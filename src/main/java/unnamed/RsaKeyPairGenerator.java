/*
 * Generates RSA key pairs with CRT private parameters from the strength, public exponent, random
 * source and certainty held in RsaKeyGenParams. init must run first: it stores those parameters
 * and runs a constraint check, and generateKeyPair reads them at every step. Primes come from
 * generatePrime, which filters random candidates through passesPrimeTest, whose Miller-Rabin round
 * count comes from getNumberOfIterations. Prime pairs are rejected and redrawn until the modulus
 * size, prime gap, NAF weight and private exponent all meet their bounds.
 */
package unnamed;

import org.bouncycastle.crypto.KeyGenerationParameters;

import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;

import java.math.BigInteger;

import org.bouncycastle.crypto.CryptoServicePurpose;

public class RsaKeyPairGenerator
        implements AsymmetricCipherKeyPairGenerator
{
    private static final BigInteger ONE = BigInteger.valueOf(1);

    private RsaKeyGenParams param;

    /**
     * Picks Miller-Rabin rounds from the prime's bit length and the requested certainty, with
     * fewer rounds for larger primes; for example bits 1024 and certainty 120 give 5 + (120 - 112
     * + 1) / 2 = 9.
     */
    private static int getNumberOfIterations(int bits, int certainty)
    {
        if (bits >= 1536)
        {
            if (certainty <= 100)
            {
                return 3;
            }
            else if (certainty <= 128)
            {
                return 4;
            }
            else
            {
                return 4 + (certainty - 128 + 1) / 2;
            }
        }
        else if (bits >= 1024)
        {
            if (certainty <= 100)
            {
                return 4;
            }
            else if (certainty <= 112)
            {
                return 5;
            }
            else
            {
                return 5 + (certainty - 112 + 1) / 2;
            }
        }
        else if (bits >= 512)
        {
            if (certainty <= 80)
            {
                return 5;
            }
            else if (certainty <= 100)
            {
                return 7;
            }
            else
            {
                return 7 + (certainty - 100 + 1) / 2;
            }
        }
        else
        {
            if (certainty <= 80)
            {
                return 40;
            }
            else
            {
                return 40 + (certainty - 80 + 1) / 2;
            }
        }
    }


    @Override
    public AsymmetricCipherKeyPair generateKeyPair()
    {
        int strength = param.getStrength();

        // For strength 2048: pbitlength 1024, qbitlength 1024, mindiffbits max(924, 682) = 924,
        // minWeight 512; an odd strength such as 2047 gives p 1024 bits and q 1023.
        int pbitlength = (strength + 1) / 2;
        int qbitlength = strength - pbitlength;
        int mindiffbits = (strength / 2) - 100;

        if (mindiffbits < (strength / 3))
        {
            mindiffbits = strength / 3;
        }

        int minWeight = strength >> 2;
        BigInteger minDiff = BigInteger.valueOf(2).pow(strength / 2);
        // minimum is 2^(strength-1); generatePrime rejects any prime whose square is below it, so
        // that p*q can reach the full strength.
        BigInteger minimum = ONE.shiftLeft(strength - 1);
        BigInteger maximum = ONE.shiftLeft(mindiffbits);

        AsymmetricCipherKeyPair result = null;
        while (result == null)
        {
            BigInteger e = param.getPublicExponent();
            BigInteger p = generatePrime(pbitlength, e, minimum);
            while (true)
            {
                BigInteger q = generatePrime(qbitlength, e, minimum);

                BigInteger diff = q.subtract(p).abs();
                // Rejects q when |q - p| has fewer than mindiffbits bits or does not exceed
                // maximum, 2^mindiffbits, so the gap must have at least mindiffbits + 1 bits.
                if (diff.bitLength() < mindiffbits || diff.compareTo(maximum) <= 0)
                {
                    continue;
                }

                BigInteger n = p.multiply(q);
                if (n.bitLength() != strength)
                {
                    // On a modulus of the wrong size, keeps the larger prime as p and draws only a
                    // new q.
                    p = p.max(q);
                    continue;
                }

                // a modulus of too low weight needs a new p as well
                if (NafUtil.getNafWeight(n) < minWeight)
                {
                    p = generatePrime(pbitlength, e, minimum);
                    continue;
                }

                // Orders the pair so that p is the larger prime before the CRT values are derived.
                if (p.compareTo(q) < 0)
                {
                    BigInteger tmp = p;
                    p = q;
                    q = tmp;
                }

                BigInteger pSub1 = p.subtract(ONE);
                BigInteger qSub1 = q.subtract(ONE);

                BigInteger gcd = pSub1.gcd(qSub1);

                BigInteger lcm = pSub1.divide(gcd).multiply(qSub1);

                // modInverse throws ArithmeticException when e shares a factor with lcm(p-1, q-1);
                // generatePrime's gcd check on each prime rules that out.
                BigInteger d = e.modInverse(lcm);
                // too small a private exponent: start over with a fresh exponent and primes
                if (d.compareTo(minDiff) <= 0)
                {
                    break;
                }

                // The CRT exponents are d reduced modulo p-1 and modulo q-1.
                BigInteger dP = d.remainder(pSub1);
                BigInteger dQ = d.remainder(qSub1);
                BigInteger qInv = BigIntegerUtil.modOddInverse(p, q);

                result = new AsymmetricCipherKeyPair(
                        new RsaKeyParameters(false, n, e, true),
                        new RsaPrivateCrtKeyParams(n, e, d, p, q, dP, dQ, qInv, true));

                break;
            }
        }
        return result;
    }


    @Override
    public void init(KeyGenerationParameters param)
    {
        // The cast throws ClassCastException for any other KeyGenerationParameters type.
        this.param = (RsaKeyGenParams)param;

        ServiceRegistrar.checkConstraints(new CryptoServiceInfo("RSAKeyGen",
                        SecurityStrengthUtil.bitsOfSecurityFor(param.getStrength()),
                        null, CryptoServicePurpose.KEYGEN));
    }


    protected BigInteger generatePrime(int bitLength,
                                         BigInteger e,
                                         BigInteger m)
    {
        // Allows five draws per bit, for example 5120 for a 1024-bit prime, before throwing
        // IllegalStateException.
        int iters = (bitLength * 5);

        for (int j = 0; j != iters; j++)
        {
            BigInteger p = BigIntegerUtil.createRandomPrime(bitLength, 1, param.getRandom());

            // Skips candidates congruent to 1 modulo e.
            if (p.mod(e).equals(ONE))
            {
                continue;
            }

            if (p.multiply(p).compareTo(m) < 0)
            {
                continue;
            }

            if (!passesPrimeTest(p))
            {
                continue;
            }

            // Accepts a candidate only when e and p-1 are coprime, which keeps d computable.
            if (e.gcd(p.subtract(ONE)).equals(ONE))
            {
                return p;
            }
        }

        throw new IllegalStateException(
                "unable to generate prime number for RSA key");
    }

    /**
     * The cheap small-factor check runs first, and Miller-Rabin runs only when it finds no such
     * factor.
     */
    protected boolean passesPrimeTest(BigInteger p)
    {
        return !PrimeUtil.hasAnySmallFactors(p)
                && PrimeUtil.isMillerRabinProbablePrime(p, param.getRandom(),
                        getNumberOfIterations(p.bitLength(), param.getCertainty()));
    }
}
