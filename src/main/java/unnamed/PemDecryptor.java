package unnamed;

import org.bouncycastle.openssl.PEMException;

/**
 * PEM解密器。
 *
 */
public interface PemDecryptor
{
    /**
     * 解密数据。
     * @param encrypted    需要解密的数据
     * @param iv           IV
     * @return   解码后的字节数据
     * @exception PEMException   解密失败
     */
    byte[] decrypt(byte[] encrypted, byte[] iv)
        throws PEMException;
}
