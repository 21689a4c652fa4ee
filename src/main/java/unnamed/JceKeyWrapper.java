/*
 * Implements CryptoOperatorFactory by building a key operator for each request from the given
 * AlgorithmIdentifier and key. Each operator is then bound to the provider name passed to the
 * constructor and kept by ProviderCryptoFactory. The unwrapping and key-agreement paths first run
 * the private key through PrivateKeyConverter; createRecipient passes the key as given.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.security.PrivateKey;

import javax.crypto.SecretKey;

class JceKeyWrapper extends ProviderCryptoFactory implements CryptoOperatorFactory {
    public JceKeyWrapper(String providerName) {
        super(providerName);
    }

    @Override
    public KeyWrapOperator wrapKey(AlgorithmIdentifier algorithm, SecretKey secretKey) {
        return (new org.bouncycastle.operator.jcajce.h(algorithm, secretKey)).c(this.provider);
    }

    @Override
    public org.bouncycastle.operator.jcajce.d createUnwrapper(AlgorithmIdentifier algorithm, PrivateKey privateKey) {
        PrivateKey convertedKey = PrivateKeyConverter.convert(privateKey);
        return (new org.bouncycastle.operator.jcajce.d(algorithm, convertedKey)).e(this.provider);
    }

    @Override
    public org.bouncycastle.operator.jcajce.f createAgreementRecipient(AlgorithmIdentifier algorithm,
            PrivateKey privateKey, byte[] partyUInfo, byte[] partyVInfo) {
        // The party info arrays are passed to the operator unchanged, after the key conversion.
        PrivateKey convertedKey = PrivateKeyConverter.convert(privateKey);
        return (new org.bouncycastle.operator.jcajce.f(algorithm, convertedKey, partyUInfo, partyVInfo))
                .c(this.provider);
    }

    @Override
    public KeyRecipient createRecipient(AlgorithmIdentifier algorithm, PrivateKey privateKey) {
        return new JceKeyRecipient(algorithm, privateKey).e(this.provider);
    }
}
