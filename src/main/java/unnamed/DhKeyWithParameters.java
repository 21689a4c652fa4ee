package unnamed;

import javax.crypto.interfaces.DHKey;

/**
 * 带参数的 DH 密钥
 */
public interface DhKeyWithParameters extends DHKey
{

    /**
     * 获取密钥参数
     * 
     * @return spec
     */
    DualBigIntegerSpec getParameters();

}
