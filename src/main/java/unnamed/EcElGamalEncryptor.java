/*
 * Encrypts an elliptic-curve point under a public key, ElGamal style. dispatch must run first,
 * because it stores the key and the random source. createResponse then draws a fresh random scalar
 * k on each call and returns the pair (k·G, k·Q + M) in normalized form.
 */
package unnamed;

import org.bouncycastle.crypto.params.ECPublicKeyParameters;

import org.bouncycastle.math.ec.ECPoint;

import org.bouncycastle.math.ec.ECMultiplier;

import org.bouncycastle.crypto.CipherParameters;

import java.math.BigInteger;
import java.security.SecureRandom;

public class EcElGamalEncryptor
        implements RequestFactory
{
    private ECPublicKeyParameters publicKey;
    private SecureRandom random;

    @Override
    public void dispatch(CipherParameters parameters)
    {
        SecureRandom initRandom = null;
        // A wrapper that carries both a key and a random source is unpacked, and its inner
        // parameters must still be a public key.
        if (parameters instanceof RandomParametersHolder)
        {
            RandomParametersHolder rv = (RandomParametersHolder)parameters;
            if (!(rv.getParameters() instanceof ECPublicKeyParameters))
            {
                throw new IllegalArgumentException("ECPublicKeyParameters are required for encryption.");
            }

            this.publicKey = (ECPublicKeyParameters)rv.getParameters();
            initRandom = rv.getRandom();
        }
        else if (parameters instanceof ECPublicKeyParameters)
        {
            this.publicKey = (ECPublicKeyParameters)parameters;
            // A bare public key uses the provider's default random source.
            initRandom = SecureRandomProvider2.getSecureRandom();
        }
        else
        {
            throw new IllegalArgumentException("ECPublicKeyParameters are required for encryption.");
        }

        this.random = initRandom;
    }

    @Override
    public PointPair createResponse(ECPoint message)
    {
        // Rejects any call made before dispatch has stored a key.
        if (this.publicKey == null)
        {
            throw new IllegalStateException("ECElGamalEncryptor not initialised");
        }

        ECPoint[] cs = new ECPoint[2];

        CurveParameters ecParams = publicKey.getParameters();

        BigInteger k = ScalarGenerator.generate(ecParams.getOrder(), random);

        cs[0] = createCurveMultiplier().multiply(ecParams.getGenerator(), k);
        // The message point is imported onto the key's curve before the addition.
        cs[1] = publicKey.getPoint().multiply(k).add(CurveUtils.importPoint(ecParams.getCurve(), message));

        // Normalizes both points in one call, so the returned coordinates are affine.
        ecParams.getCurve().normalizeAll(cs);

        return new PointPair(cs[0], cs[1]);
    }

    protected ECMultiplier createCurveMultiplier()
    {
        return new BasicScalarMultiplier();
    }
}
