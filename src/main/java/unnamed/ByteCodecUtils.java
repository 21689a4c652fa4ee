package unnamed;

/**
 * byte编解码工具类
 */
public final class ByteCodecUtils {

    private ByteCodecUtils() {
    }

    /**
     * 将4个字节长度的int，放到一个字节数组的
     * <p>
     * little-endianness 小端顺序
     *
     * @param number  Little-endianness 数字
     * @param bytes   字节数组
     * @param startAt 指定int放到固定起始位到下标
     */
    public static void writeIntLE(int number, byte[] bytes, int startAt) {
        // Needs startAt + 3 < bytes.length. The lowest byte goes first.
        bytes[startAt + 0] = (byte) (number >>> 0);
        bytes[startAt + 1] = (byte) (number >>> 8);
        bytes[startAt + 2] = (byte) (number >>> 16);
        bytes[startAt + 3] = (byte) (number >>> 24);
    }

    /**
     * 将int的低num个字节，放到一个字节数组的
     * <p>
     * little-endianness 小端顺序
     *
     * @param number  little-endianness 数字
     * @param bytes   字节数组
     * @param startAt 指定int放到固定起始位到下标
     * @param num     the number of bytes to write
     */
    public static void writeIntBE(int number, byte[] bytes, int startAt, int num) {
        // Writes the low num bytes with the lowest first, the same order as writeIntLE. For 0x0102
        // and num 2: bytes[startAt] = 0x02, bytes[startAt + 1] = 0x01. num must be 0 to 4. A num
        // of 0 writes nothing, and num 5 would shift by 32, which Java treats as a shift of 0.
        for (int j = num - 1; j >= 0; j--) {
            bytes[startAt + j] = (byte) (number >>> 8 * j);
        }
    }

    /**
     * 将8个字节长度的long，放入字节数组的
     * <p>
     * little-endianness 小端顺序
     * <p>
     * little-endianness 小端顺序
     *
     * @param number  long数
     * @param bytes   字节数组
     * @param startAt 指定int放到固定起始位到下标
     */
    public static void writeLongLE(long number, byte[] bytes, int startAt) {
        bytes[startAt + 0] = (byte) (number >>> 0);
        bytes[startAt + 1] = (byte) (number >>> 8);
        bytes[startAt + 2] = (byte) (number >>> 16);
        bytes[startAt + 3] = (byte) (number >>> 24);
        bytes[startAt + 4] = (byte) (number >>> 32);
        bytes[startAt + 5] = (byte) (number >>> 40);
        bytes[startAt + 6] = (byte) (number >>> 48);
        bytes[startAt + 7] = (byte) (number >>> 56);
    }

    /**
     * 将4个字节长度的int，转成字节数组的
     * <p>
     * little-endianness 小端顺序
     *
     * @param value int值
     * @return result
     */
    public static byte[] intToBytesLE(int value) {
        byte[] result = new byte[4];
        result[0] = (byte) value;
        result[1] = (byte) (value >>> 8);
        result[2] = (byte) (value >>> 16);
        result[3] = (byte) (value >>> 24);

        return result;
    }

    /**
     * 将8个字节长度的long，转成字节数组的
     * <p>
     * little-endianness 小端顺序
     *
     * @param value long值
     * @return result
     */
    public static byte[] longToBytesLE(long value) {
        byte[] result = new byte[8];

        result[0] = (byte) (value >>> 0);
        result[1] = (byte) (value >>> 8);
        result[2] = (byte) (value >>> 16);
        result[3] = (byte) (value >>> 24);
        result[4] = (byte) (value >>> 32);
        result[5] = (byte) (value >>> 40);
        result[6] = (byte) (value >>> 48);
        result[7] = (byte) (value >>> 56);
        return result;
    }

    /**
     * 从字节中获取 int.
     * <p>
     * little-endianness 小端顺序
     *
     * @param bytes 字节数组
     * @return An 数字
     */
    public static int readIntLE(byte[] bytes) {
        // The & 0xFF stops sign extension. Without it, a byte of 0x80 would set all the higher
        // bits.
        return (bytes[0] & 0xFF) | ((bytes[1] & 0xFF) << 8)
                | ((bytes[2] & 0xFF) << 16) | ((bytes[3] & 0xFF) << 24);
    }

    /**
     * 从字节中获取 int.
     * <p>
     * Little-endianness 小端顺序
     *
     * @param bytes  字节
     * @param offset 偏移量
     * @return An int.
     */
    public static int readIntLE(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | ((bytes[offset + 1] & 0xFF) << 8)
                | ((bytes[offset + 2] & 0xFF) << 16) | ((bytes[offset + 3] & 0xFF) << 24);
    }

    /**
     * 从字节中获取 int.
     * <p>
     * little-endianness 小端顺序
     *
     * @param bytes  字节数组
     * @param offset offset 偏移量
     * @param num    需要读取到int字节数
     * @return An int.
     */
    public static int readIntBE(byte[] bytes, int offset, int num) {
        int ret = 0;
        for (int j = num - 1; j >= 0; j--) {
            // Reads num bytes with the lowest first, for num from 1 to 4. {0x34, 0x12} with num 2
            // gives 0x1234. Because of the mask, a short read is never sign-extended.
            ret |= (bytes[offset + j] & 0xFF) << 8 * j;
        }
        return ret;
    }

    /**
     * 从字节数组中读取长
     * <p>
     * little-endianness 小端顺序
     *
     * @param bytes  字节数组
     * @param offset offset
     * @return An long.
     */
    public static long readLongLE(byte[] bytes, int offset) {
        // Each byte is widened to long before shifting. An int shift by 32 or more would wrap
        // around and put the byte in the wrong place.
        return ((long) (bytes[offset] & 0xFF)) | ((long) (bytes[offset + 1] & 0xFF) << 8)
                | ((long) (bytes[offset + 2] & 0xFF) << 16) | ((long) (bytes[offset + 3] & 0xFF) << 24)
                | ((long) (bytes[offset + 4] & 0xFF) << 32) | ((long) (bytes[offset + 5] & 0xFF) << 40)
                | ((long) (bytes[offset + 6] & 0xFF) << 48) | ((long) (bytes[offset + 7] & 0xFF) << 56);
    }

    /**
     * @param num  Int 数组
     * @param pos  字节数组pos，字节小于等于num*4
     * @return result
     */
    public static byte[] intsToBytes(int[] num, int pos) {
        // Every int except the last takes four full bytes. The last takes the remaining pos - t
        // bytes. pos must be from 4 × (n − 1) to 4 × n: 3 ints with pos 10 give 8 full bytes plus
        // the 2 low bytes of the last int. An empty array throws ArrayIndexOutOfBoundsException.
        int numLen = num.length;
        byte[] a = new byte[pos];
        int t = 0;
        for (int i = 0; i <= numLen - 2; i++, t += 4) {
            writeIntLE(num[i], a, t);
        }
        writeIntBE(num[numLen - 1], a, t, pos - t);
        return a;
    }

    /**
     * @param a    字节
     * @return int result
     */
    public static int[] bytesToInts(byte[] a) {
        // Rounds up, so 10 bytes give 3 ints and lenBits 2. Only the last int can be partial.
        // Length 0 gives numLen 0, and indexing num[-1] then throws.
        int numLen = (a.length + 3) / 4;
        int lenBits = (a.length & 3);
        int[] num = new int[numLen];
        int t = 0;
        for (int i = 0; i <= numLen - 2; i++, t += 4) {
            num[i] = readIntLE(a, t);
        }
        if (lenBits != 0) {
            num[numLen - 1] = readIntBE(a, t, lenBits);
        } else {
            num[numLen - 1] = readIntLE(a, t);
        }
        return num;
    }
}
