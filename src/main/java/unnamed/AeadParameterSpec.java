/*
 * Holds the inputs for an AEAD cipher as an AlgorithmParameterSpec: two byte arrays, two ints,
 * optional associated data and a direction flag. The two shorter constructors chain to the
 * six-argument one. That constructor copies the two leading arrays, so later changes to the
 * caller's arrays do not reach this object. The direction flag can still be changed after
 * construction.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;

public class AeadParameterSpec
    implements AlgorithmParameterSpec
{
    private byte[] tagLength;
    private byte[] key;
    private int nonce;
    private int macSize;
    private byte[] associatedData;
    private boolean forEncryption;

    public AeadParameterSpec(
        byte[] tagLength,
        byte[] key,
        int nonce)
    {
        // With only three values given, macSize becomes -1, associated data becomes null and
        // forEncryption starts as false.
        this(tagLength, key, nonce, -1, null, false);
    }

    public AeadParameterSpec(
        byte[] tagLength,
        byte[] key,
        int nonce,
        int macSize,
        byte[] associatedData)
    {
        // forEncryption defaults to false when it is not passed.
        this(tagLength, key, nonce, macSize, associatedData, false);
    }

    public AeadParameterSpec(
        byte[] tagLength,
        byte[] key,
        int nonce,
        int macSize,
        byte[] associatedData,
        boolean forEncryption)
    {
        // A null array is stored as null rather than being copied or replaced with an empty array.
        if (tagLength != null)
        {
            this.tagLength = new byte[tagLength.length];
            System.arraycopy(tagLength, 0, this.tagLength, 0, tagLength.length);
        }
        else
        {
            this.tagLength = null;
        }

        if (key != null)
        {
            this.key = new byte[key.length];
            System.arraycopy(key, 0, this.key, 0, key.length);
        }
        else
        {
            this.key = null;
        }

        this.macSize = macSize;
        this.nonce = nonce;
        this.associatedData = ByteArrayUtil.copy(associatedData);
        this.forEncryption = forEncryption;
    }

    public int getTagLength()
    {
        return macSize;
    }

    public byte[] getKey()
    {
        return ByteArrayUtil.copy(tagLength);
    }

    public byte[] getNonce()
    {
        return ByteArrayUtil.copy(key);
    }

    public int getMacSize()
    {
        return nonce;
    }

    public byte[] getAssociatedData()
    {
        return ByteArrayUtil.copy(associatedData);
    }

    public boolean getForEncryption()
    {
        return forEncryption;
    }

    /**
     * This is the class's only setter, so the direction can be switched after construction while
     * the other values stay as given.
     */
    public void setForEncryption(boolean forEncryption)
    {
        this.forEncryption = forEncryption;
    }
}
