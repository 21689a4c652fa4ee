/*
 * Turns ASN.1 key structures into Falcon key objects and those keys back into standard key specs.
 * The no-argument constructor passes both supported parameter-set identifiers to the base class,
 * while each nested subclass passes just one. generatePublic and generatePrivate wrap the
 * structures in the library's key classes, engineGetKeySpec returns their X.509 or PKCS#8
 * encodings, and engineTranslateKey accepts only keys already of those classes.
 */
package unnamed;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;
import java.util.Set;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.pqc.jcajce.provider.falcon.BCFalconPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.falcon.BCFalconPublicKey;

public class FalconKeyFactory
        extends BaseKeyFactory
{
    /**
     * Filled by the static block below when the class is loaded, so it is complete before any
     * constructor passes it on.
     */
    private static final Set<ASN1ObjectIdentifier> SUPPORTED_OIDS = new HashSet<ASN1ObjectIdentifier>();

    static
    {
        SUPPORTED_OIDS.add(FalconObjectIdentifiers.FALCON_512);
        SUPPORTED_OIDS.add(FalconObjectIdentifiers.FALCON_1024);

    }

    public FalconKeyFactory()
    {
        super(SUPPORTED_OIDS);
    }

    public FalconKeyFactory(ASN1ObjectIdentifier oid)
    {
        super(oid);
    }

    @Override
    public PublicKey generatePublic(SubjectPublicKeyInfo keyInfo)
            throws IOException
    {
        return new BCFalconPublicKey(keyInfo);
    }

    @Override
    public PrivateKey generatePrivate(PrivateKeyInfo keyInfo)
            throws IOException
    {
        return new BCFalconPrivateKey(keyInfo);
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class keySpec)
            throws InvalidKeySpecException
    {
        // A private key yields only PKCS8EncodedKeySpec or a subclass of it, and a public key only
        // X509EncodedKeySpec or a subclass; asking for KeySpec.class itself fails the
        // isAssignableFrom test and falls through to the "Unknown key specification" exception.
        if (key instanceof BCFalconPrivateKey)
        {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec))
            {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        }
        else if (key instanceof BCFalconPublicKey)
        {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpec))
            {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        }
        else
        {
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
        }

        throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key)
            throws InvalidKeyException
    {
        // No conversion happens: a library key is returned as the same object, and any other Key
        // class is rejected even if its encoding is a Falcon key.
        if (key instanceof BCFalconPrivateKey)
        {
            return key;
        }
        else if (key instanceof BCFalconPublicKey)
        {
            return key;
        }

        throw new InvalidKeyException("Unsupported key type");
    }

    public static class FalconVariantTwoKeyFactory
            extends FalconKeyFactory
    {
        public FalconVariantTwoKeyFactory()
        {
            super(FalconObjectIdentifiers.FALCON_1024);
        }
    }
    public static class FalconVariantOneKeyFactory
            extends FalconKeyFactory
    {
        public FalconVariantOneKeyFactory()
        {
            super(FalconObjectIdentifiers.FALCON_512);
        }
    }
}
