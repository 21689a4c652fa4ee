/*
 * BouncyCastle CipherParameters value that holds either a context byte array or a 32-byte key;
 * each factory sets one and leaves the other null. Inputs and getter results pass through
 * ByteArrayUtil.copy, and clear fills the key with zeros.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;

public class CipherKeyHolder implements CipherParameters {

    private static final int KEY_LENGTH = 32;

    private byte[] context;

    private byte[] key;



    public static CipherKeyHolder withContext(byte[] context) {
        if (context == null) {
            throw new IllegalArgumentException("Invalid context");
        }

        CipherKeyHolder holder = new CipherKeyHolder();
        holder.context = ByteArrayUtil.copy(context);

        return holder;
    }

    public static CipherKeyHolder withKey(byte[] key) {
        // Null, or any length other than 32 bytes, is rejected.
        if (key == null || key.length != KEY_LENGTH) {
            throw new IllegalArgumentException("Invalid keyLength");
        }

        CipherKeyHolder holder = new CipherKeyHolder();
        holder.key = ByteArrayUtil.copy(key);

        return holder;
    }

    public void clear() {
        ByteArrayUtil.fill(key, (byte) 0);
    }

    public byte[] getContext() {
        return ByteArrayUtil.copy(context);
    }

    public byte[] getKey() {
        return ByteArrayUtil.copy(key);
    }
}
