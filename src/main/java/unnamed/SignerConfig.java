/*
 * Pairs a signing algorithm with a key and hands out sign and verify handlers built from them. The
 * builder defaults the algorithm to the preferred HMAC choice and refuses to build without a key.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.crypto.signer.SignAlg;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

public class SignerConfig implements CryptoHandlers {
    public final SignAlg signAlg;
    public final Key key;

    public SignerConfig(SignAlg signAlg, Key key) {
        this.signAlg = signAlg;
        this.key = key;
    }

    /**
     * Each call builds a fresh SignatureData carrying the algorithm, and the same key object is
     * given to both the sign handler and the verify handler.
     */
    @Override
    public SignHandler getSignHandler() throws CryptoException {
        SignatureData signatureData = new SignatureData();
        signatureData.setAlgorithm(signAlg);
        return new PrivateKeySignHandler(key, signatureData, null);
    }

    @Override
    public VerifyHandler getVerifyHandler() throws CryptoException {
        SignatureData signatureData = new SignatureData();
        signatureData.setAlgorithm(signAlg);
        return new PublicKeyVerifyHandler(key, signatureData, null);
    }

    public static class SignerConfigBuilder {
        /**
         * Default used when setSignAlg is never called.
         */
        public SignAlg signAlg = SignAlg.getPreferredAlg("HMAC");
        public Key key;

        /**
         * Only the key is checked; the algorithm is passed on as currently set.
         */
        public SignerConfig build() throws CryptoException {
            if (key == null) {
                throw new CryptoException("key cannot be null");
            }
            return new SignerConfig(signAlg, key);
        }

        public SignerConfigBuilder setSignAlg(SignAlg signAlg) {
            this.signAlg = signAlg;
            return this;
        }

        public SignerConfigBuilder setKey(Key key) {
            this.key = key;
            return this;
        }

        /**
         * The key spec takes its algorithm name from signAlg at the moment of this call, so
         * setSignAlg must come before setKeyBytes for the two to agree.
         */
        public SignerConfigBuilder setKeyBytes(byte[] keyBytes) {
            this.key = new SecretKeySpec(keyBytes, signAlg.getTransformation());
            return this;
        }
    }
}
