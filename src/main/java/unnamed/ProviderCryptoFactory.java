/*
 * Creates JCA engine objects bound to one named security provider. Each method passes its
 * algorithm or type name, together with the provider name fixed in the constructor, to the
 * matching getInstance. As a result, no lookup falls back to other providers. Each call returns a
 * new engine object, and an unregistered provider raises NoSuchProviderException.
 */
package unnamed;

import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathValidator;
import java.security.cert.CertStore;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;
import javax.crypto.ExemptionMechanism;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;

public class ProviderCryptoFactory implements CipherFactory {
    /**
     * A provider name, not a Provider object; a null or empty name makes each getInstance throw
     * IllegalArgumentException.
     */
    protected final String provider;

    public ProviderCryptoFactory(String provider) {
        this.provider = provider;
    }

    @Override
    public Signature getSignature(String name) throws NoSuchAlgorithmException, NoSuchProviderException {
        // The Signature must be initialised for signing or verifying before use.
        return Signature.getInstance(name, this.provider);
    }

    @Override
    public KeyFactory getKeyFactory(String name) throws NoSuchAlgorithmException, NoSuchProviderException {
        return KeyFactory.getInstance(name, this.provider);
    }

    @Override
    public MessageDigest getMessageDigest(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        // Gives the same result as getDigest; both resolve the name through MessageDigest with
        // this provider.
        return MessageDigest.getInstance(algorithm, this.provider);
    }

    @Override
    public Cipher getCipher(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException {
        // Takes a full transformation such as "AES/CBC/PKCS5Padding"; an unsupported padding
        // raises NoSuchPaddingException.
        return Cipher.getInstance(transformation, this.provider);
    }

    @Override
    public KeyStore getKeyStore(String type) throws KeyStoreException, NoSuchProviderException {
        // An unknown type raises KeyStoreException rather than NoSuchAlgorithmException, and the
        // returned store must be loaded before use.
        return KeyStore.getInstance(type, this.provider);
    }

    @Override
    public KeyAgreement getKeyAgreement(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        return KeyAgreement.getInstance(algorithm, this.provider);
    }

    @Override
    public ExemptionMechanism getExemptionMechanism(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        return ExemptionMechanism.getInstance(algorithm, this.provider);
    }

    @Override
    public AlgorithmParameterGenerator getAlgorithmParameterGenerator(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        return AlgorithmParameterGenerator.getInstance(algorithm, this.provider);
    }

    @Override
    public CertPathValidator getCertPathValidator(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        return CertPathValidator.getInstance(algorithm, this.provider);
    }

    @Override
    public CertificateFactory getCertificateFactory(String algorithm) throws CertificateException, NoSuchProviderException {
        // An unsupported type raises CertificateException rather than NoSuchAlgorithmException.
        return CertificateFactory.getInstance(algorithm, this.provider);
    }

    @Override
    public SecretKeyFactory getSecretKeyFactory(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        return SecretKeyFactory.getInstance(algorithm, this.provider);
    }

    @Override
    public CertPathBuilder getCertPathBuilder(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        return CertPathBuilder.getInstance(algorithm, this.provider);
    }

    @Override
    public CertStore getCertStore(String type, CertStoreParameters params) throws NoSuchAlgorithmException, InvalidAlgorithmParameterException, NoSuchProviderException {
        // The params go to the new store; unsuitable ones raise
        // InvalidAlgorithmParameterException.
        return CertStore.getInstance(type, params, this.provider);
    }

    @Override
    public KeyPairGenerator getKeyPairGenerator(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        return KeyPairGenerator.getInstance(algorithm, this.provider);
    }

    @Override
    public SecureRandom getSecureRandom(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        // The generator comes from the named provider, not the platform default.
        return SecureRandom.getInstance(algorithm, this.provider);
    }

    @Override
    public KeyGenerator getKeyGenerator(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        return KeyGenerator.getInstance(algorithm, this.provider);
    }

    @Override
    public MessageDigest getDigest(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        // Identical to getMessageDigest.
        return MessageDigest.getInstance(algorithm, this.provider);
    }

    @Override
    public Mac getMac(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        // The Mac must be initialised with a key before use.
        return Mac.getInstance(algorithm, this.provider);
    }

    @Override
    public AlgorithmParameters getAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException, NoSuchProviderException {
        return AlgorithmParameters.getInstance(algorithm, this.provider);
    }
}
