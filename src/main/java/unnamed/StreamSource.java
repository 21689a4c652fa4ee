package unnamed;

/**
 * Source of stream data.
 *
 */
public interface StreamSource {
    /**
     * 处理外部要分解的数据
     */
    int read(byte[] out);

    /**
     * 数据是否准备完毕
     */
    boolean isReady();
}
