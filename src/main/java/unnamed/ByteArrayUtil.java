package unnamed;

import org.bouncycastle.util.Arrays;

/**
 * Array helpers of the key and certificate code: null-safe copies, comparison, concatenation and
 * wiping, done by the Bouncy Castle array utilities.
 */
public final class ByteArrayUtil {
    private ByteArrayUtil() {
    }

    /**
     * True when both are null or hold the same bytes.
     */
    public static boolean areEqual(byte[] a, byte[] b) {
        return Arrays.areEqual(a, b);
    }

    public static int hash(byte[] data) {
        return Arrays.hashCode(data);
    }

    // ---- copies; null gives null ----

    public static byte[] clone(byte[] data) {
        return Arrays.clone(data);
    }

    public static int[] clone(int[] data) {
        return Arrays.clone(data);
    }

    public static long[] clone(long[] data) {
        return Arrays.clone(data);
    }

    public static short[] clone(short[] data) {
        return Arrays.clone(data);
    }

    public static byte[] copy(byte[] data) {
        return Arrays.clone(data);
    }

    public static int[] copy(int[] data) {
        return Arrays.clone(data);
    }

    public static byte[] copyOf(byte[] data) {
        return Arrays.clone(data);
    }

    public static int[] copyOf(int[] data) {
        return Arrays.clone(data);
    }

    public static byte[] cloneBytes(byte[] data) {
        return Arrays.clone(data);
    }

    public static int[] cloneInts(int[] data) {
        return Arrays.clone(data);
    }

    /**
     * The bytes from index from (inclusive) to to (exclusive); padded with zeros past the end.
     */
    public static byte[] copyOfRange(byte[] data, int from, int to) {
        return Arrays.copyOfRange(data, from, to);
    }

    public static int[] copyOfRange(int[] data, int from, int to) {
        return Arrays.copyOfRange(data, from, to);
    }

    public static byte[] copyRange(byte[] data, int from, int to) {
        return Arrays.copyOfRange(data, from, to);
    }

    public static int[] reverse(int[] data) {
        return Arrays.reverse(data);
    }

    public static byte[] reverse(byte[] data) {
        return Arrays.reverse(data);
    }

    // ---- concatenation; null parts are skipped ----

    public static byte[] concat(byte[]... parts) {
        return concatAll(parts);
    }

    public static byte[] concatAll(byte[][] parts) {
        int length = 0;
        for (byte[] part : parts) {
            if (part != null) {
                length += part.length;
            }
        }
        byte[] result = new byte[length];
        int offset = 0;
        for (byte[] part : parts) {
            if (part != null) {
                System.arraycopy(part, 0, result, offset, part.length);
                offset += part.length;
            }
        }
        return result;
    }

    // ---- wiping ----

    public static void fill(byte[] data, byte value) {
        Arrays.fill(data, value);
    }

    /**
     * Overwrites the bytes with zeros; null is ignored.
     */
    public static void clear(byte[] data) {
        Arrays.clear(data);
    }

    public static void wipe(byte[] data) {
        Arrays.clear(data);
    }
}
