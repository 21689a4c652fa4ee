/*
 * Holds an ASN.1 CHOICE that is either a raw octet string or an AlgorithmAndParams structure, and
 * each constructor sets exactly one of the two fields. getInstance picks the form from the type of
 * its input. toASN1Primitive, getAlgorithm and getKeyBytes each branch on whether keyInfo is null,
 * so that null check is what tells the two forms apart.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Choice;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

public class KeyEncryptionInfo
        extends ASN1Object
        implements ASN1Choice
{
    /**
     * Set only by the octet-string constructors; it stays null when the object was built from an
     * AlgorithmAndParams.
     */
    private ASN1OctetString encodedValue;
    private AlgorithmAndParams keyInfo;

    public KeyEncryptionInfo(AlgorithmAndParams keyInfo)
    {
        this.keyInfo = keyInfo;
    }

    private KeyEncryptionInfo(ASN1OctetString encodedObject)
    {
        this.encodedValue = encodedObject;
    }

    public KeyEncryptionInfo(byte[] encodedBytes)
    {
        this.encodedValue = new DEROctetString(encodedBytes);
    }

    /**
     * Any input that is neither this type nor an octet string goes to
     * AlgorithmAndParams.fromObject, so its failures surface here.
     */
    public static KeyEncryptionInfo getInstance(Object obj)
    {
        if (obj instanceof KeyEncryptionInfo)
        {
            return (KeyEncryptionInfo)obj;
        }
        else if (obj instanceof ASN1OctetString)
        {
            return new KeyEncryptionInfo((ASN1OctetString)obj);
        }
        else
        {
            return new KeyEncryptionInfo(AlgorithmAndParams.fromObject(obj));
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // With keyInfo set, the structured form is encoded and encodedValue is ignored.
        return (this.keyInfo == null) ? this.encodedValue : this.keyInfo.toASN1Primitive();
    }

    /**
     * The raw octet form has no algorithm of its own, so a new ij around
     * NullParams.DEFAULT_ALGORITHM is built on each call.
     */
    public ij getAlgorithm()
    {
        return (this.keyInfo == null)
                ? new ij(NullParams.DEFAULT_ALGORITHM)
                : this.keyInfo.getAlgorithm();
    }

    /**
     * getParameters() must yield an octet string here, since getOctets is called on either
     * branch's result.
     */
    public byte[] getKeyBytes()
    {
        return ((this.keyInfo == null) ? this.encodedValue : this.keyInfo.getParameters()).getOctets();
    }

}
