/*
 * Cipher parameters that pair another CipherParameters with a private copy of a byte range.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;

public class CopiedBytesSource implements CipherParameters {
    private byte[] data;
    private CipherParameters source;

    public CopiedBytesSource(CipherParameters source, byte[] data) {
        this(source, data, 0, data.length);
    }

    /**
     * Copies length bytes starting at offset, so later writes to the caller's array are not seen;
     * System.arraycopy throws if the range falls outside data.
     */
    public CopiedBytesSource(CipherParameters source, byte[] data, int offset, int length) {
        this.data = new byte[length];
        this.source = source;
        System.arraycopy(data, offset, this.data, 0, length);
    }

    /**
     * Returns the internal array itself.
     */
    public byte[] getBytes() {
        return data;
    }

    public CipherParameters getSource() {
        return source;
    }
}
