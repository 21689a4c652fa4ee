package unnamed;

/**
 * key parameters carrying an additional flags value.
 */
public class TaggedKeyParams extends KeyParams {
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
