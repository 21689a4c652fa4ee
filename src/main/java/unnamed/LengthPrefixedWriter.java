/*
 * Accumulates bytes in one in-memory buffer in a big-endian, length-prefixed layout. Integers
 * become four bytes, most significant first. Byte arrays, UTF-8 strings and BigInteger values each
 * get a four-byte length written ahead of their bytes. Callers append fields in order and then
 * take a copy of the bytes, optionally padded first.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

import org.bouncycastle.util.Strings;

class LengthPrefixedWriter {
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public byte[] toByteArray() {
        return buffer.toByteArray();
    }

    public byte[] toAlignedBytes() {
        return toBytesAligned(8);
    }

    /**
     * Pads with bytes counting up from 1. For example, 13 bytes at alignment 8 leaves 5 over, so
     * bytes 1, 2, 3 are appended and the result is 16 bytes. The padding stays in the buffer, so a
     * second call adds nothing. An alignment of 0 makes the modulo throw ArithmeticException.
     */
    public byte[] toBytesAligned(int alignment) {
        int excessBytes = buffer.size() % alignment;
        if (excessBytes != 0) {
            int remaining = alignment - excessBytes;
            for (int i = 1; i <= remaining; i++) {
                buffer.write(i);
            }
        }
        return buffer.toByteArray();
    }

    public void writeInt(int value) {
        buffer.write((value >>> 24) & 0xff);
        buffer.write((value >>> 16) & 0xff);
        buffer.write((value >>> 8) & 0xff);
        buffer.write(value & 0xff);
    }

    public void writeBigInteger(BigInteger value) {
        // BigInteger.toByteArray gives minimal two's-complement bytes including a sign byte, so
        // 255 is written as length 2 followed by 00 FF.
        writeLengthPrefixed(value.toByteArray());
    }

    public void writeLengthPrefixed(byte[] data) {
        writeInt(data.length);
        try {
            buffer.write(data);
        } catch (IOException e) {
            // OutputStream.write(byte[]) declares IOException, which is rethrown unchecked so
            // callers need no throws clause.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public void writeRawBytes(byte[] data) {
        try {
            buffer.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public void writeString(String value) {
        writeLengthPrefixed(Strings.toUTF8ByteArray(value));
    }
}
