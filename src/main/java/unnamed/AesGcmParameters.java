/*
 * Models GCM parameters as an ASN.1 sequence holding a nonce octet string and an optional integer
 * tag length. getInstance reads this sequence and toASN1Primitive writes it back. A tag length of
 * 12 is the default: it is left out when encoding and assumed when decoding finds no second
 * element, so values round-trip.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;

public class AesGcmParameters
    extends ASN1Object
{
    /**
     * nonce
     */
    private byte[] nonce;

    /**
     * tagLength
     */
    private int tagLength;

    private AesGcmParameters(ASN1Sequence seq)
    {
        this.nonce = ASN1OctetString
            .getInstance(seq.getObjectAt(0))
            .getOctets();

        // A sequence of any size other than two gets the default of 12, including one that holds
        // only the nonce.
        if (seq.size() == 2)
        {
            // intValueExact throws if the encoded integer does not fit in an int.
            this.tagLength = ASN1Integer
                .getInstance(seq.getObjectAt(1))
                .intValueExact();
        }
        else
        {
            this.tagLength = 12;
        }
    }

    /**
     * Creates GCM parameters.
     *
     * @param nonce  input nonce.
     * @param tagLen tag length.
     */
    public AesGcmParameters(byte[] nonce, int tagLen)
    {
        this.nonce = ByteArrayUtil.clone(nonce);
        this.tagLength = tagLen;
    }

    public static AesGcmParameters getInstance(Object o)
    {
        // An existing instance is returned as is and null yields null. Anything else must be
        // accepted by ASN1Sequence.getInstance.
        if (o instanceof AesGcmParameters)
        {
            return (AesGcmParameters)o;
        }

        if (o != null)
        {
            return new AesGcmParameters(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    /**
     * to ASN1Primitive
     *
     * @return ASN1Primitive corresponding representation
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector vector = new ASN1EncodableVector(2);

        vector.add(new DEROctetString(this.nonce));
        // The default is omitted from the encoding: tag length 16 encodes as two elements, while
        // 12 encodes as the nonce alone.
        if (this.tagLength != 12)
        {
            vector.add(new ASN1Integer(this.tagLength));
        }

        return new DERSequence(vector);
    }

    public int getTagLength()
    {
        return this.tagLength;
    }

    public byte[] getNonce()
    {
        return ByteArrayUtil.clone(this.nonce);
    }
}
