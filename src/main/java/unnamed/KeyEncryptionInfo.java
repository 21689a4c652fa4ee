package unnamed;

import org.bouncycastle.asn1.n1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;

public class KeyEncryptionInfo
        extends Asn1Object
        implements Asn1Choice
{
    private s encodedValue;
    private AlgorithmAndParams keyInfo;

    public KeyEncryptionInfo(AlgorithmAndParams keyInfo)
    {
        this.keyInfo = keyInfo;
    }

    private KeyEncryptionInfo(s encodedObject)
    {
        this.encodedValue = encodedObject;
    }

    public KeyEncryptionInfo(byte[] encodedBytes)
    {
        this.encodedValue = new n1(encodedBytes);
    }

    public static KeyEncryptionInfo getInstance(Object obj)
    {
        if (obj instanceof KeyEncryptionInfo)
        {
            return (KeyEncryptionInfo)obj;
        }
        else if (obj instanceof s)
        {
            return new KeyEncryptionInfo((s)obj);
        }
        else
        {
            // Any object that is neither a KeyEncryptionInfo nor an s goes through
            // AlgorithmAndParams.fromObject.
            return new KeyEncryptionInfo(AlgorithmAndParams.fromObject(obj));
        }
    }

    @Override
    public u toASN1Primitive()
    {
        // Each constructor sets exactly one field; keyInfo wins when present.
        return (this.keyInfo == null) ? this.encodedValue : this.keyInfo.toASN1Primitive();
    }

    public ij getAlgorithm()
    {
        // Raw encoded bytes carry no algorithm, so a fixed default is reported.
        return (this.keyInfo == null)
                ? new ij(NullParams.DEFAULT_ALGORITHM)
                : this.keyInfo.getAlgorithm();
    }

    public byte[] getKeyBytes()
    {
        // The bytes come from the stored encoded value or from keyInfo's parameters, whichever
        // form this object holds.
        return ((this.keyInfo == null) ? this.encodedValue : this.keyInfo.getParameters()).G();
    }

}
