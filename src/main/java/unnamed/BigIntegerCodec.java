/*
 * Converts a pair of big integers to bytes and back; either direction may throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.math.BigInteger;

public interface BigIntegerCodec {
    byte[] encodeMessage(BigInteger first, BigInteger second) throws IOException;

    BigInteger[] decodeMessage(byte[] encoded) throws IOException;
}
