/*
 * Processes data blocks with a split private key and verifies signatures with a split public key,
 * each call building a fresh SplitKeyEngine from the key's parameter set. init must come first.
 * init(true) supplies the private key that processBlock and encryptWithParams use, and init(false)
 * supplies the public key that verifySignature uses. Calling a method before its key is set fails
 * on the null key field.
 */
package unnamed;

import java.security.SecureRandom;

/**
 * 基于拆分密钥的非对称处理引擎。
 */
public class AsymmetricCipherEngine implements AsymmetricCipher {
    private SplitPrivateKey privateKey;
    
    private SplitKey publicKey;
    
    /**
     * Null when the private key was given without a RandomParametersHolder. init(false) leaves it
     * unchanged, so verifySignature passes on whatever the last init(true) stored.
     */
    private SecureRandom random;
    
    /**
     * 初始化引擎。
     * @param forEncryption 为true时使用私钥（可附带随机数），否则使用公钥
     * @param param 密钥参数
     */
    @Override
    public void init(boolean forEncryption, kc1 param) {
        if (forEncryption) {
            if (param instanceof RandomParametersHolder) {
                RandomParametersHolder rParam = (RandomParametersHolder) param;
                
                privateKey = (SplitPrivateKey) rParam.getParameters();
                random = rParam.getRandom();
            } else {
                privateKey = (SplitPrivateKey) param;
                // Clears any generator kept from an earlier init, so a plain key never reuses it.
                random = null;
            }
        } else {
            publicKey = (SplitKey) param;
        }
    }
    
    /**
     * 使用私钥处理一个数据块。
     * @param input 要处理的数据。
     * @return 处理后的数据。
     */
    @Override
    public byte[] processBlock(byte[] input) {
        // The whole input array is processed, passing the public prefix and suffix and all four
        // secret parts of the key.
        SplitKeyEngine ps = privateKey.getParameterSet().createEngine(random);
        
        return ps.process(input, input.length, privateKey.publicPrefix, privateKey.publicSuffix,
            privateKey.secretFirst, privateKey.secretSecond, privateKey.secretThird, privateKey.secretFourth);
    }
    
    /**
     * 使用公钥验证签名。
     * @param message 比较对象的字节。
     * @param signature 验证签名。
     * @return 如果验证成功，则为true，否则为false。
     */
    @Override
    public boolean verifySignature(byte[] message, byte[] signature) {
        SplitKeyEngine ps = publicKey.getParameterSet().createEngine(random);
        
        // Verification uses the full signature length and only the prefix and suffix of the public
        // key.
        return ps.verify(message, signature, signature.length, publicKey.prefix, publicKey.suffix);
    }
    
    /**
     * 使用私钥和附加参数处理一个数据块。
     * @param input 要处理的数据。
     * @param params 附加参数。
     * @return 处理后的数据。
     */
    public byte[] encryptWithParams(byte[] input, byte[] params) {
        // Works like processBlock, except that params is handed on to processWithParams.
        SplitKeyEngine ps = privateKey.getParameterSet().createEngine(random);
        
        return ps.processWithParams(input, input.length, privateKey.publicPrefix, privateKey.publicSuffix,
            privateKey.secretFirst, privateKey.secretSecond, privateKey.secretThird, privateKey.secretFourth, params);
    }
}
