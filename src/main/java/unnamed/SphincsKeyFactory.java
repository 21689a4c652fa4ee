/*
 * Implements a JCA KeyFactory SPI and a Bouncy Castle key info converter for SPHINCS-256 keys.
 * Encoded specs are parsed into ASN.1 structures, PKCS#8 PrivateKeyInfo for private keys and X.509
 * SubjectPublicKeyInfo for public keys. They are then handed to generatePrivate or generatePublic,
 * which wrap them in Bouncy Castle key objects. engineGetKeySpec goes the other way using each
 * key's getEncoded. engineTranslateKey accepts only keys that already are those Bouncy Castle
 * classes.
 */
package unnamed;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.jcajce.provider.util.AsymmetricKeyInfoConverter;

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
import org.bouncycastle.pqc.jcajce.provider.sphincs.BCSphincs256PrivateKey;
import org.bouncycastle.pqc.jcajce.provider.sphincs.BCSphincs256PublicKey;

public class SphincsKeyFactory extends KeyFactorySpi implements AsymmetricKeyInfoConverter {
    @Override
    public PublicKey generatePublic(SubjectPublicKeyInfo keyInfo)
            throws IOException {
        // Used by engineGeneratePublic and by Bouncy Castle callers holding parsed key info; an
        // IOException from the key constructor propagates unchanged here.
        return new BCSphincs256PublicKey(keyInfo);
    }


    @Override
    public PrivateKey generatePrivate(PrivateKeyInfo keyInfo)
            throws IOException {
        return new BCSphincs256PrivateKey(keyInfo);
    }


    @Override
    public PrivateKey engineGeneratePrivate(KeySpec keySpec)
            throws InvalidKeySpecException {
        // Only PKCS8EncodedKeySpec is handled; any other spec class falls through to the exception
        // below, which names that class.
        if (keySpec instanceof PKCS8EncodedKeySpec) {
            byte[] encoding = ((PKCS8EncodedKeySpec) keySpec).getEncoded();

            try {
                // The bytes are first parsed into an ASN1Primitive and then read as
                // PrivateKeyInfo. Any failure along the way is rethrown as InvalidKeySpecException
                // carrying the original exception's text.
                return generatePrivate(PrivateKeyInfo.getInstance(ASN1Primitive.fromByteArray(encoding)));
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString());
            }
        }
        throw new InvalidKeySpecException("Unsupported key specification: " + keySpec.getClass() + ".");
    }


    @Override
    public PublicKey engineGeneratePublic(KeySpec keySpec)
            throws InvalidKeySpecException {
        if (keySpec instanceof X509EncodedKeySpec) {
            byte[] encoding = ((X509EncodedKeySpec) keySpec).getEncoded();

            try {
                // Unlike the private path, the raw bytes go straight to
                // SubjectPublicKeyInfo.getInstance without a separate ASN1Primitive step.
                return generatePublic(SubjectPublicKeyInfo.getInstance(encoding));
            } catch (Exception e) {
                throw new InvalidKeySpecException(e.toString());
            }
        }
        throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
    }


    @Override
    public final KeySpec engineGetKeySpec(Key key, Class keySpec)
            throws InvalidKeySpecException {
        if (key instanceof BCSphincs256PrivateKey) {
            // isAssignableFrom is true only when the requested class is PKCS8EncodedKeySpec or a
            // subclass of it. Asking for a broader type such as KeySpec falls through to the final
            // throw.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());

            }
        } else if (key instanceof BCSphincs256PublicKey) {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new X509EncodedKeySpec(key.getEncoded());

            }
        } else {

            // Keys of any other class fail here. A key of the right class with an unsupported spec
            // class instead reaches the throw below.
            throw new InvalidKeySpecException("Unsupported key type: " + key
                    .getClass() + ".");
        }

        throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
    }


    @Override
    public final java.security.Key engineTranslateKey(Key key)
            throws InvalidKeyException {
        // A supported key is returned as the same instance. Keys of other classes are rejected
        // rather than converted, even if they hold SPHINCS-256 material.
        if (key instanceof BCSphincs256PrivateKey) {
            return key;
        }
        if (key instanceof BCSphincs256PublicKey) {
            return key;
        }

        throw new InvalidKeyException("Unsupported key type");
    }
}
