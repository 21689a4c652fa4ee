/*
 * Generates Ed25519 key pairs: init stores the random source from the parameters and runs the
 * registrar's constraint check, then each generateKeyPair call makes a fresh private key from that
 * source and derives its public key. init must be called first so the random source is set.
 */
package unnamed;

import org.bouncycastle.crypto.CryptoServicesRegistrar;

import org.bouncycastle.crypto.KeyGenerationParameters;

import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;

import java.security.SecureRandom;

import org.bouncycastle.crypto.CryptoServicePurpose;

public class Ed25519KeyPairGenerator
    implements AsymmetricCipherKeyPairGenerator
{
    private SecureRandom random;

    @Override
    public AsymmetricCipherKeyPair generateKeyPair()
    {
        org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters privateKey = new org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters(random);
        org.bouncycastle.crypto.params.Ed25519PublicKeyParameters publicKey = privateKey.generatePublicKey();
        return new AsymmetricCipherKeyPair(publicKey, privateKey);
    }

    @Override
    public void init(KeyGenerationParameters parameters)
    {
        random = parameters.getRandom();
        // Declares a 128-bit key-generation service so that configured constraints can reject it
        // before any key is made.
        CryptoServicesRegistrar.checkConstraints(new org.bouncycastle.crypto.constraints.DefaultServiceProperties("Ed25519KeyGen", 128, null, CryptoServicePurpose.KEYGEN));
    }
}
