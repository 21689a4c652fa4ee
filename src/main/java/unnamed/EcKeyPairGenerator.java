/*
 * Generates elliptic-curve key pairs. Method b must run first: it stores the random source and
 * domain parameters, which start as null, and runs the registrar's constraint check.
 * generateKeyPair then draws a private scalar d, redraws until d passes the range and NAF-weight
 * checks, and multiplies the base point by d to get the public point.
 */
package unnamed;

import org.bouncycastle.crypto.CryptoServicesRegistrar;

import org.bouncycastle.math.ec.ECConstants;

import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import org.bouncycastle.math.ec.ECMultiplier;

import org.bouncycastle.math.ec.ECPoint;

import org.bouncycastle.crypto.KeyGenerationParameters;

import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.CryptoServicePurpose;

public class EcKeyPairGenerator implements AsymmetricCipherKeyPairGenerator, ECConstants
{
    EcDomainParams params;
    SecureRandom random;
    private final String algorithm;

    public EcKeyPairGenerator()
    {
        this("ECKeyGen");
    }

    protected EcKeyPairGenerator(String algorithm)
    {
        this.algorithm = algorithm;
    }

    @Override
    public AsymmetricCipherKeyPair generateKeyPair()
    {
        BigInteger n = params.getOrder();
        int nBitLength = n.bitLength();
        // minWeight is a quarter of the order's bit length. For a 256-bit n it is 64, so any
        // scalar whose non-adjacent form has fewer than 64 nonzero digits is redrawn.
        int minWeight = nBitLength >>> 2;

        BigInteger d;
        // The loop repeats until a candidate passes both checks and has no retry limit.
        for (; ; )
        {
            d = BigIntegerUtil.createRandom(nBitLength, random);

            if (isInvalidKey(d, n))
            {
                continue;
            }

            if (NafUtil.getWeight(d) < minWeight)
            {
                continue;
            }

            break;
        }

        // The multiplier comes from the overridable createKeyPairFactory, so a subclass can change
        // how the base point is multiplied.
        ECPoint q = createKeyPairFactory().multiply(params.getBasePoint(), d);

        return new AsymmetricCipherKeyPair(
                new ECPublicKeyParameters(q, params), new EcPrivateKeyParams(d, params));
    }

    protected ECMultiplier createKeyPairFactory()
    {
        return new CombMultiplier();
    }

    /**
     * Valid private scalars lie in the closed range 1 to n-1, so zero, negatives and values at or
     * above the order are rejected.
     */
    protected boolean isInvalidKey(BigInteger d, BigInteger curveOrder)
    {
        return d.compareTo(ONE) < 0 || d.compareTo(curveOrder) >= 0;
    }

    @Override
    public void b(KeyGenerationParameters param)
    {
        // This cast throws ClassCastException when the parameters are not an EcKeyGenParams.
        EcKeyGenParams ecP = (EcKeyGenParams)param;

        random = ecP.getRandom();

        params = ecP.getDomainParams();

        // Checks the registrar's constraints using this generator's algorithm name and the
        // security bits derived from the curve, for the KEYGEN purpose. If the check throws,
        // random and params have already been assigned.
        CryptoServicesRegistrar.checkConstraints(new ServiceProperties(this.algorithm,
                ConstraintUtil.bitsOfSecurityFor(params.getCurve()), ecP.getDomainParams(),
                CryptoServicePurpose.KEYGEN));
    }
}
