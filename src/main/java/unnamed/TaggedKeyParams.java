package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

/**
 * key parameters carrying an additional flags value.
 */
public class TaggedKeyParams extends AsymmetricKeyParameter {
    /**
     * The flags are only stored and returned; nothing in this class interprets them.
     */
    private int flags;

    public TaggedKeyParams(byte[] iv, byte[] key, int algId, int flags) {
        super(iv, key, algId);

        this.flags = flags;
    }

    /**
     * Return the flags.
     *
     * @return the flags value.
     */
    public int getFlags() {
        return flags;
    }
}
