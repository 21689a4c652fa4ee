package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.security.PrivateKey;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Parameter spec carrying a private key and a salt, together with an algorithm identifier,
 * extra bytes, an algorithm name and a trailer field.
 */
public class RsaPssSigningSpec
        extends KemBaseParameters
        implements AlgorithmParameterSpec {
    private static AlgorithmIdentifier DEFAULT_ALGORITHM_ID =
            new AlgorithmIdentifier(AlgorithmOids.SPEC_ALGORITHM, new AlgorithmIdentifier(HashOids.HASH_ALGORITHM));
    private static final byte[] EMPTY_BYTES = new byte[0];
    private final PrivateKey privateKey;
    private final byte[] salt;

    /**
     * Base constructor - uses a trailer field of 256.
     *
     * @param privateKey   private key for signing.
     */
    public RsaPssSigningSpec(PrivateKey privateKey, byte[] salt, String alg) {
        this(privateKey, salt, alg, 256);
    }

    /**
     * Base constructor with alg string and trailer field.
     *
     * @param privateKey   private key for signing.
     * @param alg  sig alg.
     * @param trailerField  trailer field.
     */
    public RsaPssSigningSpec(PrivateKey privateKey, byte[] salt, String alg, int trailerField) {
        // Public constructors always use the default identifier and empty extra bytes; only the
        // Builder can change or clear these.
        this(privateKey, salt, alg, trailerField, DEFAULT_ALGORITHM_ID, EMPTY_BYTES);
    }

    private RsaPssSigningSpec(
            PrivateKey privateKey,
            byte[] salt,
            String alg, int trailerField,
            AlgorithmIdentifier algorithmIdentifier,
            byte[] extraBytes) {
        super(algorithmIdentifier, extraBytes, alg, trailerField);

        this.privateKey = privateKey;
        this.salt = ByteArrayUtil.copy(salt);
    }

    public byte[] getSalt() {
        return ByteArrayUtil.copy(salt);
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    /**
     * Parameter builder.
     */
    public static final class Builder {
        /**
         * Key, salt, algorithm name and trailer field are fixed when the builder is created. Only
         * the identifier and extra bytes can change before build.
         */
        private final PrivateKey privateKey;
        private final byte[] salt;
        private final String sig;
        private final int trailerField;

        private AlgorithmIdentifier algorithmIdentifier;
        private byte[] extraBytes;

        /**
         * Basic builder, with sigAlg and trailer field.
         *
         * @param privateKey  the private key.
         * @param salt        salt byte array
         * @param sig sig alg.
         * @param trailerField trailer field.
         */
        public Builder(PrivateKey privateKey, byte[] salt, String sig, int trailerField) {
            this.privateKey = privateKey;
            this.salt = ByteArrayUtil.copy(salt);

            this.sig = sig;
            this.trailerField = trailerField;

            // This starts from the same identifier as the public constructors' default, but as a
            // separate instance.
            this.algorithmIdentifier = new AlgorithmIdentifier(AlgorithmOids.SPEC_ALGORITHM,
                    new AlgorithmIdentifier(HashOids.HASH_ALGORITHM));

            this.extraBytes = EMPTY_BYTES;
        }

        public RsaPssSigningSpec build() {
            return new RsaPssSigningSpec(privateKey, salt, sig, trailerField, algorithmIdentifier, extraBytes);
        }

        public Builder setAlgorithmId(AlgorithmIdentifier algorithmIdentifier) {
            this.algorithmIdentifier = algorithmIdentifier;

            return this;
        }

        /**
         * Builds the parameter set without an algorithm identifier.
         *
         * @return builder with the algorithm identifier removed.
         */
        public Builder clearAlgorithmId() {
            // After this, build() passes a null identifier to the superclass.
            this.algorithmIdentifier = null;

            return this;
        }

        /**
         * If the parameter set requires extra bytes this method allows you to set them.
         *
         * @param extraBytes additional bytes for the parameter set.
         * @return builder with extra bytes added.
         */
        public Builder setExtraBytes(byte[] extraBytes) {
            // Null becomes the shared empty array, so the stored value is never null.
            this.extraBytes = extraBytes == null ? EMPTY_BYTES : ByteArrayUtil.copy(extraBytes);

            return this;
        }
    }
}
