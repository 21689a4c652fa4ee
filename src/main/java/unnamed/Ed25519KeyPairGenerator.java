package unnamed;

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
        // init must run first; until then random is unset. The public key is always derived from
        // the new private key.
        Ed25519PrivateKey privateKey = new Ed25519PrivateKey(random);
        Ed25519PublicKey publicKey = privateKey.generatePublicKey();
        return new AsymmetricCipherKeyPair(publicKey, privateKey);
    }

    @Override
    public void init(KeyGenerationParameters parameters)
    {
        // The random source is stored before validate runs, so it stays set even if that call
        // throws.
        random = parameters.getRandom();
        SecureRandomProvider2.validate(new ApprovedAlgorithm("Ed25519KeyGen", 128, null, CryptoServicePurpose.KEYGEN));
    }
}
