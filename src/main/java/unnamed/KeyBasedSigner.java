/*
 * Pairs a signature algorithm with one key and hands out a sign or verify handler depending on the
 * key's kind. A PrivateKey yields only a sign handler and a PublicKey only a verify handler.
 * Asking for the other handler, or using any other key type, throws CryptoException. The Builder
 * starts from the preferred EC algorithm and refuses to build without a key.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.crypto.signer.SignAlg;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;

public class KeyBasedSigner implements CryptoHandlers {
    public final SignAlg algorithm;
    public final Key key;

    public KeyBasedSigner(SignAlg algorithm, Key key) {
        this.algorithm = algorithm;
        this.key = key;
    }


    @Override
    public SignHandler getSignHandler() throws CryptoException {
        // Each call creates fresh SignatureData carrying the algorithm, so handlers never share
        // it.
        SignatureData data = new SignatureData();
        data.setAlgorithm(this.algorithm);
        Key key1 = this.key;
        if (key1 instanceof PrivateKey) {
            return new PrivateKeySignHandler(key1, data, null);
        } else {
            throw new CryptoException("unsupported key type.");
        }
    }

    @Override
    public VerifyHandler getVerifyHandler() throws CryptoException {
        SignatureData data = new SignatureData();
        data.setAlgorithm(this.algorithm);
        Key key1 = this.key;
        // With a PrivateKey this branch fails, so a signer built for signing cannot verify.
        if (key1 instanceof PublicKey) {
            return new PublicKeyVerifyHandler(key1, data, null);
        } else {
            throw new CryptoException("unsupported key type.");
        }
    }


    public static class Builder {
        public SignAlg algorithm;
        public Key key;

        public Builder() {
            // Default algorithm, used unless setAlgorithm replaces it.
            algorithm = SignAlg.getPreferredAlg("EC");
        }

        public Builder setAlgorithm(SignAlg algorithm) {
            this.algorithm = algorithm;
            return this;
        }

        public Builder setKey(Key key) {
            this.key = key;
            return this;
        }

        public KeyBasedSigner build() throws CryptoException {
            // Only the key is checked here.
            if (key == null) throw new CryptoException("key cannot be null");
            return new KeyBasedSigner(algorithm, key);
        }
    }
}
