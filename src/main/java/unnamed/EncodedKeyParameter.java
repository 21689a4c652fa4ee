/*
 * Holds encoded key bytes for a parameter set; the constructor and both identical getters pass the
 * array through ByteArrayUtil.copy.
 */
package unnamed;

public class EncodedKeyParameter
    extends BaseKeyParameters
{
    private byte[] keyData;

    public EncodedKeyParameter(KeyParameterSet oid, byte[] keyData)
    {
        super(true, oid);
        this.keyData = ByteArrayUtil.copy(keyData);
    }

    public byte[] getKeyData()
    {
        return ByteArrayUtil.copy(keyData);
    }

    public byte[] getEncoded()
    {
        return ByteArrayUtil.copy(keyData);
    }
}
