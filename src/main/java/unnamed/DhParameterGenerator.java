/*
 * Generates Diffie-Hellman domain parameters (prime p and generator g) and returns them as a JCA
 * "DH" AlgorithmParameters object. One of the engineInit overloads sets the prime size, an
 * optional exponent size and the random source; engineGenerateParameters reads them. If it is not
 * initialised, the prime is 2048 bits, the random source is null and the exponent size is 0.
 */
package unnamed;

import org.bouncycastle.crypto.CryptoServicesRegistrar;

import org.bouncycastle.crypto.params.DHParameters;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.DHGenParameterSpec;
import javax.crypto.spec.DHParameterSpec;

/**
 * DH算法参数生成器
 * 
 */
public class DhParameterGenerator extends KeyPairGeneratorBase {
    /**
     * 初始化大小
     */
    protected int keySize = 2048;

    /**
     * 随机数
     */
    protected SecureRandom random;

    /**
     * Passed as the exponent length of DHParameterSpec; it is set only by the spec-based
     * engineInit, and 0 leaves the length unspecified.
     */
    private int exponentSize = 0;

    /**
     * 设置初始化参数
     * 
     * @param size 素数位长
     * @param random SecureRandom
     */
    @Override
    protected void engineInit(int size, SecureRandom random) {
        // The exponent size is left unchanged, so a value from an earlier spec-based init is kept.
        this.keySize = size;
        this.random = random;
    }

    /**
     * 初始化方法
     * 
     * @param params 该算法的参数，以AlgorithmParameterSpec对象表示。
     * @param random 就绪的 SecureRandom
     * @throws InvalidAlgorithmParameterException InvalidAlgorithmParameterException
     */
    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
        // Only a DHGenParameterSpec is accepted; a DHParameterSpec with fixed p and g is rejected.
        if (!(params instanceof DHGenParameterSpec)) {
            throw new InvalidAlgorithmParameterException("DH parameter generator requires a DHGenParameterSpec for initialisation");
        }
        DHGenParameterSpec defaultParams = (DHGenParameterSpec) params;

        this.keySize = defaultParams.getPrimeSize();
        this.exponentSize = defaultParams.getExponentSize();
        this.random = random;
    }

    /**
     * 生成参数
     * 
     * @return 算法参数
     */
    @Override
    protected AlgorithmParameters engineGenerateParameters() {
        DhParametersGenerator generator = new DhParametersGenerator();

        int defaultPValueLength = keySize;

        // The primality certainty is chosen by DhPrimeSizes from the prime's bit length.
        int certainty = DhPrimeSizes.getCertainty(defaultPValueLength);

        // CryptoServicesRegistrar.getSecureRandom uses the supplied random when it is non-null and
        // the library default when it is null.
        generator.init(defaultPValueLength, certainty, CryptoServicesRegistrar.getSecureRandom(random));

        DHParameters p = generator.generateParameters();

        try {
            AlgorithmParameters params = createParametersInstance("DH");
            params.init(new DHParameterSpec(p.getP(), p.getG(), exponentSize));
            return params;
        } catch (Exception e) {
            // Any failure creating or initialising the parameters is rethrown unchecked, carrying
            // only the original message.
            throw new RuntimeException(e.getMessage());
        }
    }
}
