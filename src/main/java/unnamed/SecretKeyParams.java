package unnamed;

public class SecretKeyParams
    extends KeyWithOptions
{
    public byte[] secret;

    public SecretKeyParams(KeyOptions options, byte[] secret)
    {
        super(false, options);
        // Copied on the way in and in getSecret, so the caller's array and the held value stay
        // separate.
        this.secret = ByteArrayUtil.clone(secret);
    }

    public byte[] getSecret()
    {
        return ByteArrayUtil.clone(secret);
    }

    /**
     * Return a clone of this objects key data.
     *
     * @return a copy of the secret key data.
     */
    public byte[] getEncoded()
    {
        return getSecret();
    }
}
