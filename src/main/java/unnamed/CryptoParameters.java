package unnamed;

import org.bouncycastle.crypto.CryptoServicePurpose;

/**
 * 加密服务所需的参数。
 */
public interface CryptoParameters
{
    /**
     * 返回正在使用的算法。
     *
     * @return the algorithm name.
     */
    String getAlgorithm();

    /**
     * 返回正在使用的算法的强度。
     *
     * @return algorithm strength.
     */
    int getStrength();

    /**
     * 返回使用目的。
     *
     * @return a purpose value.
     */
    CryptoServicePurpose getPurpose();

    /**
     * 返回参数集合。
     *
     * @return an object containing the parameters.
     */
    Object getParams();
}
