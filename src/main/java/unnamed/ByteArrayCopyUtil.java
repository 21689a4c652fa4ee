package unnamed;

/**
 * 字节数组工具类
 *
 */
public final class ByteArrayCopyUtil {

    /**
     * <p>
     * Description: 如果参数数组为null，则返回新的空数组，否则返回拷贝数组.<br> </p>
     *
     * @param array 原数组
     * @return byte[] 拷贝数组
     */
    public static byte[] copyOrEmpty(byte[] array) {
        // The result is never null and never the caller's array.
        if (array == null) {
            return new byte[0];
        } else {
            return array.clone();
        }
    }

}
