/*
 * Key factory for Bouncy Castle SABER keys, serving both the JCA KeyFactorySpi and
 * AsymmetricKeyInfoConverter. Encoded specs are parsed into PrivateKeyInfo or SubjectPublicKeyInfo
 * and passed to the converter methods, which wrap them in BCSABERPrivateKey or BCSABERPublicKey;
 * keys of those two classes can be turned back into encoded specs, and no other key class is
 * accepted.
 */
package unnamed;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

import org.bouncycastle.jcajce.provider.util.AsymmetricKeyInfoConverter;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.pqc.jcajce.provider.saber.BCSABERPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.saber.BCSABERPublicKey;

public class SaberKeyFactory
    extends KeyFactorySpi
    implements AsymmetricKeyInfoConverter
{
    @Override
    public PublicKey generatePublic(SubjectPublicKeyInfo info)
        throws IOException
    {
        return new BCSABERPublicKey(info);
    }

    @Override
    public PrivateKey generatePrivate(PrivateKeyInfo info)
        throws IOException
    {
        return new BCSABERPrivateKey(info);
    }

    @Override
    public PrivateKey engineGeneratePrivate(KeySpec keySpec)
        throws InvalidKeySpecException
    {
        if (keySpec instanceof PKCS8EncodedKeySpec)
        {
            byte[] enc = ((PKCS8EncodedKeySpec)keySpec).getEncoded();
            try
            {
                // The PKCS#8 bytes are first parsed as an ASN.1 primitive; any failure in parsing
                // or key construction becomes InvalidKeySpecException carrying only e.toString(),
                // without the cause.
                return generatePrivate(PrivateKeyInfo.getInstance(ASN1Primitive.fromByteArray(enc)));
            }
            catch (Exception e)
            {
                throw new InvalidKeySpecException(e.toString());
            }
        }

        throw new InvalidKeySpecException("Unsupported key specification: "
            + keySpec.getClass() + ".");
    }

    @Override
    public PublicKey engineGeneratePublic(KeySpec keySpec)
        throws InvalidKeySpecException
    {
        if (keySpec instanceof X509EncodedKeySpec)
        {
            byte[] enc = ((X509EncodedKeySpec)keySpec).getEncoded();
            try
            {
                // Unlike the private path, the X.509 bytes go straight to
                // SubjectPublicKeyInfo.getInstance; failures are reported the same way.
                return generatePublic(SubjectPublicKeyInfo.getInstance(enc));
            }
            catch (Exception e)
            {
                throw new InvalidKeySpecException(e.toString());
            }
        }

        throw new InvalidKeySpecException("Unknown key specification: "
            + keySpec + ".");
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class keyspec)
        throws InvalidKeySpecException
    {
        // A private key yields only a PKCS8EncodedKeySpec and a public key only an
        // X509EncodedKeySpec, including subclasses of those spec types; a supported key with any
        // other spec falls through to the final throw.
        if (key instanceof BCSABERPrivateKey)
        {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keyspec))
            {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        }
        else if (key instanceof BCSABERPublicKey)
        {
            if (X509EncodedKeySpec.class.isAssignableFrom(keyspec))
            {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        }
        else
        {
            // Keys of any other class are rejected before the requested spec is looked at.
            throw new InvalidKeySpecException("Unsupported key type: "
                + key.getClass() + ".");
        }

        throw new InvalidKeySpecException("Unknown key specification: "
            + keyspec + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key)
        throws InvalidKeyException
    {
        // Translation returns only this provider's own SABER keys, unchanged; a key from another
        // provider is rejected rather than converted.
        if (key instanceof BCSABERPrivateKey)
        {
            return key;
        }
        else if (key instanceof BCSABERPublicKey)
        {
            return key;
        }

        throw new InvalidKeyException("Unsupported key type");
    }
}
