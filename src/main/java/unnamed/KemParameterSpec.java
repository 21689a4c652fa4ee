/*
 * Holds a PublicKey together with the KemBaseParameters values: a KDF AlgorithmIdentifier, ukm
 * bytes, a key algorithm name and a key size in bits. The public constructors always use the
 * default KDF identifier, built from OidConstants3.KDF_ALGORITHM around HashOids.DEFAULT_DIGEST,
 * and an empty ukm; the two-argument one also sets a 256-bit size. Since the full constructor is
 * private, the builder is the only way to pass a different KDF identifier or context info.
 */
package unnamed;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

import java.security.PublicKey;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Parameter spec carrying a public key, the key algorithm name and size, and the KDF settings.
 * KEM 参数  说明
 */
public class KemParameterSpec
        extends KemBaseParameters
        implements AlgorithmParameterSpec {
    private static final byte[] EMPTY_BYTES = new byte[0];
    /**
     * One shared instance used by both public constructors.
     */
    private static AlgorithmIdentifier DEFAULT_ALGORITHM_ID =
            new AlgorithmIdentifier(OidConstants3.KDF_ALGORITHM, new AlgorithmIdentifier(HashOids.DEFAULT_DIGEST));

    private final PublicKey publicKey;

    // Constructor 构造函数

    public KemParameterSpec(PublicKey publicKey, String keyAlgorithmName) {
        this(publicKey, keyAlgorithmName, 256, DEFAULT_ALGORITHM_ID, EMPTY_BYTES);
    }

    public KemParameterSpec(PublicKey publicKey, String keyAlgorithmName, int keySizeInBits) {
        this(publicKey, keyAlgorithmName, keySizeInBits, DEFAULT_ALGORITHM_ID, EMPTY_BYTES);
    }

    private KemParameterSpec(PublicKey publicKey, String keyAlgorithmName, int keySizeInBits,
                             AlgorithmIdentifier kdfAlgorithm, byte[] ukm) {
        super(kdfAlgorithm, ukm, keyAlgorithmName, keySizeInBits);
        this.publicKey = publicKey;
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }

    public static final class KemParameterSpecBuilder {
        private final PublicKey publicKey;
        /**
         * build passes this value as the key algorithm name.
         */
        private final String label;
        private final int keySize;

        private AlgorithmIdentifier algorithmId;
        private byte[] contextInfo;

        public KemParameterSpecBuilder(PublicKey publicKey, String label,
                                       int keySize) {
            this.publicKey = publicKey;
            this.label = label;
            this.keySize = keySize;

            // Starts from a fresh identifier with the same content as the default, so a builder
            // used with no setters matches the public constructors.
            algorithmId = new AlgorithmIdentifier(OidConstants3.KDF_ALGORITHM,
                    new AlgorithmIdentifier(HashOids.DEFAULT_DIGEST));
            contextInfo = EMPTY_BYTES;
        }

        public KemParameterSpec build() {
            return new KemParameterSpec(this.publicKey, this.label, this.keySize,
                    this.algorithmId, this.contextInfo);
        }

        public KemParameterSpecBuilder setAlgorithmId(AlgorithmIdentifier algorithmId) {
            this.algorithmId = algorithmId;
            return this;
        }

        public KemParameterSpecBuilder clearAlgorithmId() {
            this.algorithmId = null;
            return this;
        }

        public KemParameterSpecBuilder setContextInfo(byte[] contextInfo) {
            // Null becomes the shared empty array; any other value is stored as the result of
            // ByteArrayUtil.copy. build passes this value as the ukm.
            this.contextInfo = (contextInfo == null) ? EMPTY_BYTES : ByteArrayUtil.copy(contextInfo);
            return this;
        }
    }
}
