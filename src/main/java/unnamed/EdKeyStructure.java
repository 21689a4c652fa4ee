/*
 * Models an Edwards-curve key as an ASN.1 structure. Both constructors hand all field storage and
 * sequence parsing to AbstractKeyStructure.
 */
package unnamed;

public class EdKeyStructure
        extends AbstractKeyStructure
{

    public EdKeyStructure(KeyAlgorithmId algorithmId, KeyParameterSpec parameterSpec, org.bouncycastle.asn1.ASN1Boolean publicKey, KeyEncodingInfo privateKey, KeyAttributes attributes)
    {
        super(algorithmId, parameterSpec, publicKey, privateKey, attributes);
    }

    protected EdKeyStructure(org.bouncycastle.asn1.ASN1Sequence seq)
    {
        super(seq);
    }

    /**
     * Returns the object unchanged if it is already this type. Any other non-null object is parsed
     * as an ASN1Sequence, and null gives null.
     */
    public static EdKeyStructure getInstance(Object obj)
    {
        if (obj instanceof EdKeyStructure)
        {
            return (EdKeyStructure)obj;
        }
        else if (obj != null)
        {
            return new EdKeyStructure(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

}
