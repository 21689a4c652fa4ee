/*
 * Produces Ed448 key pairs: init stores the randomness source and runs the registrar's
 * key-generation constraint check, then each generateKeyPair call draws a fresh private key and
 * derives its public key from it.
 */
package unnamed;

import org.bouncycastle.crypto.KeyGenerationParameters;

import org.bouncycastle.crypto.params.Ed448PublicKeyParameters;

import org.bouncycastle.crypto.constraints.DefaultServiceProperties;

import org.bouncycastle.crypto.params.Ed448PrivateKeyParameters;

import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;

import java.security.SecureRandom;

import org.bouncycastle.crypto.CryptoServicePurpose;

public class Ed448KeyPairGenerator
        implements AsymmetricCipherKeyPairGenerator {
    /**
     * Set only by init, so init must run before generateKeyPair.
     */
    private SecureRandom random;

    @Override
    public void init(KeyGenerationParameters params) {
        random = params.getRandom();

        // 224 is the security strength in bits reported to the constraint check.
        org.bouncycastle.crypto.CryptoServicesRegistrar.checkConstraints(new DefaultServiceProperties("Ed448KeyGen", 224, null, CryptoServicePurpose.KEYGEN));
    }

    @Override
    public AsymmetricCipherKeyPair generateKeyPair() {
        Ed448PrivateKeyParameters privateKey = new Ed448PrivateKeyParameters(random);
        Ed448PublicKeyParameters publicKey = privateKey.generatePublicKey();

        return new AsymmetricCipherKeyPair(publicKey, privateKey);
    }
}
