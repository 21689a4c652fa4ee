/*
 * Key-generation parameters that pair the caller's SecureRandom with a fixed strength of 256 bits.
 */
package unnamed;

import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

/**
 * SecureRandomKeyParams
 * <p>
 * 使用给定的SecureRandom和256长度构造密钥参数
 */
public class SecureRandomKeyParams extends KeyGenerationParameters {
    public SecureRandomKeyParams(SecureRandom random) {
        super(random, 256);
    }
}
