/*
 * Connects Rainbow keys to the Java KeyFactory API: encoded PKCS#8 and X.509 key specs are parsed
 * into key-info structures and wrapped as Rainbow key objects, and those objects are turned back
 * into the same two spec types from their encodings. The two generate methods from
 * AsymmetricKeyInfoConverter do the wrapping, and the engine methods add spec type checks and turn
 * parse failures into InvalidKeySpecException.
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
import org.bouncycastle.pqc.jcajce.provider.rainbow.BCRainbowPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.rainbow.BCRainbowPublicKey;

public class RainbowKeyFactory extends KeyFactorySpi implements AsymmetricKeyInfoConverter
{
    @Override
    public PublicKey generatePublic(SubjectPublicKeyInfo keyInfo) throws IOException {
        return new BCRainbowPublicKey(keyInfo);
    }
    
    @Override
    public PrivateKey generatePrivate(final PrivateKeyInfo privateKeyInfo) throws IOException {
        return new BCRainbowPrivateKey(privateKeyInfo);
    }
    
    @Override
    public PrivateKey engineGeneratePrivate(final KeySpec keySpec) throws InvalidKeySpecException {
        // Only PKCS#8 encoding is accepted; any other spec is rejected before decoding.
        if (!(keySpec instanceof PKCS8EncodedKeySpec)) {
            throw new InvalidKeySpecException("Unsupported key specification: " + keySpec.getClass() + ".");
        }
        final byte[] encoded = ((PKCS8EncodedKeySpec)keySpec).getEncoded();
        try {
            // The bytes are read as an ASN.1 object and then as PrivateKeyInfo; a failure in
            // either step or in the key constructor becomes an InvalidKeySpecException that
            // carries only the message text.
            return this.generatePrivate(PrivateKeyInfo.getInstance(ASN1Primitive.fromByteArray(encoded)));
        }
        catch (Exception ex) {
            throw new InvalidKeySpecException(ex.toString());
        }
    }
    
    @Override
    public PublicKey engineGeneratePublic(final KeySpec keySpec) throws InvalidKeySpecException {
        if (!(keySpec instanceof X509EncodedKeySpec)) {
            throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
        }
        final byte[] encoded = ((X509EncodedKeySpec)keySpec).getEncoded();
        try {
            // Unlike the private path, this failure keeps the original exception as its cause.
            return this.generatePublic(SubjectPublicKeyInfo.getInstance(encoded));
        }
        catch (Exception ex) {
            throw new InvalidKeySpecException(ex.toString(), ex);
        }
    }
    
    @Override
    public final KeySpec engineGetKeySpec(final Key key, final Class clazz) throws InvalidKeySpecException {
        if (key instanceof BCRainbowPrivateKey) {
            // isAssignableFrom requires clazz to be the spec class or a subclass, so asking for
            // plain KeySpec, or for the other key kind's spec, reaches the final throw.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(clazz)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        }
        else {
            if (!(key instanceof BCRainbowPublicKey)) {
                throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
            }
            if (X509EncodedKeySpec.class.isAssignableFrom(clazz)) {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        }
        throw new InvalidKeySpecException("Unknown key specification: " + clazz + ".");
    }
    
    @Override
    public final Key engineTranslateKey(final Key key) throws InvalidKeyException {
        // Rainbow keys of either kind come back as the same instance with no conversion; anything
        // else throws.
        if (!(key instanceof BCRainbowPrivateKey)) {
            if (!(key instanceof BCRainbowPublicKey)) {
                throw new InvalidKeyException("Unsupported key type");
            }
            return key;
        }
        else {
            return key;
        }
    }
}
