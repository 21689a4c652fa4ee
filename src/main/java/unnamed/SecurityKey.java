/*
 * Holds a non-private key (super is passed false) for a numeric security category, with its byte
 * length checked against QTeslaSecurityCategory's public key size.
 */
package unnamed;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

public final class SecurityKey extends AsymmetricKeyParameter
{

    private int securityCategory;

    private byte[] keyBytes;

    public SecurityKey(int category, byte[] keyBytes)
    {
        super(false);
        // A wrong length throws before either field is assigned.
        if (keyBytes.length != QTeslaSecurityCategory.getPublicKeySize(category))
        {
            throw new IllegalArgumentException("invalid key size for security category");
        }
        this.securityCategory = category;
        this.keyBytes = ByteArrayUtil.copyOf(keyBytes);
    }

    public byte[] getKeyBytes()
    {
        return ByteArrayUtil.copyOf(keyBytes);
    }

    public int getSecurityCategory()
    {
        return securityCategory;
    }
}
