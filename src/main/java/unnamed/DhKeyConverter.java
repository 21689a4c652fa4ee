/*
 * Converts JCA Diffie-Hellman keys into DhPrivateKey and DhPublicKey objects built on Bouncy
 * Castle DHParameters. Each conversion copies the secret x or the public y together with the
 * group's p, g and l, and any key of another type is rejected with InvalidKeyException.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import org.bouncycastle.crypto.params.DHParameters;

import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;

/**
 * 专用于DH密钥转换
 *
 */
public class DhKeyConverter
{

    static public AsymmetricKeyParameter toPrivateParams(PrivateKey privateKey) throws InvalidKeyException
    {
        if (!(privateKey instanceof DHPrivateKey))
        {
            throw new InvalidKeyException("can't identify DH private key.");
        }
        DHPrivateKey k = (DHPrivateKey)privateKey;
        // The javax DHParameterSpec has no subgroup order q, so null is passed for it. The private
        // value length l is copied as the spec reports it.
        return new DhPrivateKey(k.getX(), new DHParameters(k.getParams().getP(), k.getParams().getG(), null, k.getParams()
                .getL()));
    }

    static public AsymmetricKeyParameter toPublicParams(PublicKey publicKey) throws InvalidKeyException
    {
        if (!(publicKey instanceof DHPublicKey))
        {
            throw new InvalidKeyException("can't identify DH public key.");
        }
        DHPublicKey k = (DHPublicKey)publicKey;
        return new DhPublicKey(k.getY(), new DHParameters(k.getParams().getP(), k.getParams().getG(), null, k
                .getParams().getL()));
    }
}
