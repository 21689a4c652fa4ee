/*
 * Holds two byte arrays and converts them to and from an ASN.1 DER SEQUENCE made of a version
 * INTEGER 0 followed by two OCTET STRINGs. fromObject is the decoding entry point and the public
 * constructor the encoding one. toASN1Primitive writes the same three-element layout that the
 * private constructor reads by position, so the two must change together.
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

public class BytePairSequence
    extends ASN1Object
{
    /**
     * Reads elements 0 to 2 by position and ignores any further elements; a version other than 0
     * is rejected with IllegalArgumentException before either octet string is read.
     */
    private BytePairSequence(ASN1Sequence seq)
    {
        if (!ASN1Integer.getInstance(seq.getObjectAt(0)).hasValue(0))
        {
            throw new IllegalArgumentException("unknown version of sequence");
        }

        this.firstBytes = ByteArrayUtil.clone(ASN1OctetString.getInstance(seq.getObjectAt(1)).getOctets());
        this.secondBytes = ByteArrayUtil.clone(ASN1OctetString.getInstance(seq.getObjectAt(2)).getOctets());
    }

    /**
     * Returns the same instance when given one, otherwise parses through ASN1Sequence.getInstance;
     * a null argument yields null rather than an exception.
     */
    public static BytePairSequence fromObject(Object o)
    {
        if (o instanceof BytePairSequence)
        {
            return (BytePairSequence)o;
        }
        else if (o != null)
        {
            return new BytePairSequence(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    private final byte[] firstBytes;
    private final byte[] secondBytes;

    public BytePairSequence(byte[] firstBytes, byte[] secondBytes)
    {
        this.firstBytes = ByteArrayUtil.clone(firstBytes);
        this.secondBytes = ByteArrayUtil.clone(secondBytes);

    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // The version is always written as 0, the only value the parsing constructor accepts.
        ASN1EncodableVector v = new ASN1EncodableVector();

        // version
        v.add(new ASN1Integer(0L));

        v.add(new DEROctetString(this.firstBytes));
        v.add(new DEROctetString(this.secondBytes));

        return new DERSequence(v);
    }
    
    public byte[] getFirstBytes() {return ByteArrayUtil.clone(firstBytes);}
    public byte[] getSecondBytes() {return ByteArrayUtil.clone(secondBytes);}
}
