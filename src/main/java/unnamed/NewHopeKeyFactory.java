/*
 * Converts between encoded key specs and NewHope key objects for the JCA KeyFactory machinery. The
 * engine methods parse PKCS#8 bytes for private keys and X.509 SubjectPublicKeyInfo bytes for
 * public keys, then delegate to generatePrivate and generatePublic, which wrap the parsed
 * structure in BCNHPrivateKey or BCNHPublicKey. Those two methods also serve the
 * AsymmetricKeyInfoConverter interface for callers that already hold parsed structures.
 * engineGetKeySpec goes the other way, re-encoding a key into the matching spec, and any
 * unsupported spec or key type is rejected with an exception.
 */
package unnamed;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;

import org.bouncycastle.jcajce.provider.util.AsymmetricKeyInfoConverter;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

import org.bouncycastle.asn1.ASN1Primitive;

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

import org.bouncycastle.pqc.jcajce.provider.newhope.BCNHPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.newhope.BCNHPublicKey;

public class NewHopeKeyFactory
        extends KeyFactorySpi
        implements AsymmetricKeyInfoConverter {
    @Override
    public PublicKey generatePublic(SubjectPublicKeyInfo algorithmParams2) throws IOException {
        return new BCNHPublicKey(algorithmParams2);
    }

    @Override
    public PrivateKey generatePrivate(PrivateKeyInfo privateKeyInfo) throws IOException {
        return new BCNHPrivateKey(privateKeyInfo);
    }

    /**
     * Parses the PKCS#8 bytes into an ASN1Primitive and then a PrivateKeyInfo. Any exception from
     * parsing or key construction is rethrown as InvalidKeySpecException carrying only the
     * original's text, not the exception as a cause. Spec types other than PKCS8EncodedKeySpec are
     * rejected with the spec's class name.
     */
    @Override
    public PrivateKey engineGeneratePrivate(KeySpec keySpec) throws InvalidKeySpecException {
        if (keySpec instanceof PKCS8EncodedKeySpec) {
            byte[] arrby = ((PKCS8EncodedKeySpec) keySpec).getEncoded();
            try {
                return this.generatePrivate(PrivateKeyInfo.getInstance(ASN1Primitive.fromByteArray(arrby)));
            } catch (Exception exception) {
                throw new InvalidKeySpecException(exception.toString());
            }
        }
        throw new InvalidKeySpecException("Unsupported key specification: " + keySpec.getClass() + ".");
    }

    @Override
    public PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
        // Public-key bytes go directly to SubjectPublicKeyInfo.getInstance, without the explicit
        // ASN1Primitive step used for private keys. Failures are wrapped the same way as in
        // engineGeneratePrivate.
        if (keySpec instanceof X509EncodedKeySpec) {
            byte[] arrby = ((X509EncodedKeySpec) keySpec).getEncoded();
            try {
                return this.generatePublic(SubjectPublicKeyInfo.getInstance(arrby));
            } catch (Exception exception) {
                throw new InvalidKeySpecException(exception.toString());
            }
        }
        throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
    }

    /**
     * Returns a spec only for matching pairs: a NewHope private key with a PKCS8EncodedKeySpec
     * target, or a NewHope public key with an X509EncodedKeySpec target (subclasses of either are
     * accepted). A supported key with a mismatched target falls through to the final
     * unknown-specification error, while an unsupported key type fails at once.
     */
    @Override
    public final KeySpec engineGetKeySpec(Key key, Class class_) throws InvalidKeySpecException {
        if (key instanceof BCNHPrivateKey) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(class_)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        } else if (key instanceof BCNHPublicKey) {
            if (X509EncodedKeySpec.class.isAssignableFrom(class_)) {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        } else {
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
        }
        throw new InvalidKeySpecException("Unknown key specification: " + class_ + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        if (key instanceof BCNHPrivateKey) {
            return key;
        }
        if (key instanceof BCNHPublicKey) {
            return key;
        }
        throw new InvalidKeyException("Unsupported key type");
    }
}
