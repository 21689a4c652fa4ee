package unnamed;

import com.huawei.wisesecurity.kfs.crypto.digest.DigestAlg;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

/**
 * Digest生成工厂.
 *
 */
public class DigestFactory {
    
    /**
     * 构造Digest
     *
     * @param digestAlg 摘要算法
     * @return Digest对象
     * @throws CryptoException Digest生成异常
     */
    public static EncodedValue create(DigestAlg digestAlg) throws CryptoException {
        // Each call builds a new DigestImpl; nothing is cached or shared between callers.
        return new DigestImpl(digestAlg);
    }
    
}
