package unnamed;

/**
 * 提供加解密
 *
 */
public interface CipherTransform {
    /**
     * 加密
     *
     * @param srcString 明文
     * @return 加密后的密文
     */
    String encrypt(String srcString);

    /**
     * 解密
     *
     * @param encoded 加密后的密文
     * @return 解密后的明文
     */
    String decrypt(String encoded);
}
