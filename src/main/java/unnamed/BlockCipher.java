package unnamed;

import org.bouncycastle.crypto.DataLengthException;

/**
 * 块算法计算的接口
 *
 */
public interface BlockCipher
{
    /**
     * 初始化密码。
     * <p>
     *
     * @param forEncryption
     *            ，"true"表示加密，"false"表示解密。
     * @param params
     *            根据使用的加密算法，将需要不同的参数，包括密钥对象，IV对象或其他算法特定的参数。
     * @throws IllegalArgumentException
     *             如果参数参数不适合算法。
     */
    void init(boolean forEncryption, kc1 params) throws IllegalArgumentException;

    /**
     * 返回算法的名称
     * 
     * @return 算法的名称
     */
    String getAlgorithmName();

    /**
     * 返回此算法在字节块中的大小。
     * 
     * @return 算法中块的大小
     */
    int getBlockSize();

    /**
     * 使用此密码处理一块字节。
     * <p>
     * 
     * @param in
     *            输入的数据缓冲区。
     * @param inOff
     *            输入缓冲区中开始处理的偏移量。
     * @param out
     *            输出的数据缓冲区。
     * @param outOff
     *            输出应该从输出数据缓冲区开始写入结果的偏移量。
     * @return 处理的字节长度
     * @throws DataLengthException
     *             如果输入过长或者输出缓冲区太小。
     * @throws IllegalStateException
     *             密码没有初始化。
     */
    int processBlock(byte[] in, int inOff, byte[] out, int outOff) throws DataLengthException, IllegalStateException;

    /**
     * 重置此密码。
     */
    void reset();
}
