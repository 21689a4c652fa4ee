package unnamed;

/**
 * 字节变换
 *
 */
public interface ByteTransform {
    /**
     * 字节变换
     * @param d digest
     * @param data 变化前字节
     * @return 变换后字节
     */
     byte[] transform(DigestCalculator2 d, byte[] data);
}
