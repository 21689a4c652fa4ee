/*
 * Computes SHAKE extendable output at the 128- or 256-bit security level into a caller-supplied
 * slice of an array. The keyed variants add a two-byte customization string built from a short
 * value, and the plain variants use the standard SHAKEDigest. Each call builds a new digest
 * object, so no state is kept between calls.
 */
package unnamed;

import org.bouncycastle.crypto.digests.SHAKEDigest;

class Digests
{
    /**
     * Sponge rate in bytes for the 128-bit level: the 1600-bit state minus a 256-bit capacity,
     * giving 168 bytes.
     */
    static final int RATE_128 = (1600 - 256) / 8;
    
    /**
     * Sponge rate in bytes for the 256-bit level: the 1600-bit state minus a 512-bit capacity,
     * giving 136 bytes.
     */
    static final int RATE_256 = (1600 - 512) / 8;
    
    /**
     * 以两字节定制串计算128位安全级别的可扩展输出。
     */
    static void digest128Keyed(
            byte[] output, int outputOffset, int outputLength, short d,
            byte[] message, int messageOffset, int messageLength)
    {
        // Low byte first, so d = 0x0102 gives {0x02, 0x01}.
        byte[] s = new byte[]{
                (byte) d, (byte) (d >> 8)
        };
        
        // The security level and null are passed along with the two bytes as the third argument.
        // The 256-bit variant differs only in its level.
        CustomizedShakeDigest shake = new CustomizedShakeDigest(128, null, s);
        shake.update(message, messageOffset, messageLength);
        shake.finish(output, outputOffset, outputLength);
    }
    
    /**
     * 以两字节定制串计算256位安全级别的可扩展输出。
     */
    static void digest256Keyed(
            byte[] output, int outputOffset, int outputLength, short d,
            byte[] message, int messageOffset, int messageLength)
    {
        byte[] s = new byte[]{
                (byte) d, (byte) (d >> 8)
        };
        
        CustomizedShakeDigest shake = new CustomizedShakeDigest(256, null, s);
        shake.update(message, messageOffset, messageLength);
        shake.finish(output, outputOffset, outputLength);
        
    }
    
    /**
     * 计算128位安全级别的可扩展输出
     */
    static void digest128(
            byte[] output, int outputOffset, int outputLength,
            byte[] message, int messageOffset, int messageLength)
    {
        // Writes outputLength bytes starting at outputOffset, and any output length may be asked
        // for.
        SHAKEDigest shake = new SHAKEDigest(128);
        shake.update(message, messageOffset, messageLength);
        shake.finish(output, outputOffset, outputLength);
    }
    
    /**
     * 计算256位安全级别的可扩展输出
     */
    static void digest256(
            byte[] output, int outputOffset, int outputLength,
            byte[] message, int messageOffset, int messageLength)
    {
        SHAKEDigest shake = new SHAKEDigest(256);
        shake.update(message, messageOffset, messageLength);
        shake.finish(output, outputOffset, outputLength);
    }
}
