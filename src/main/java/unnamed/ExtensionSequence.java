/*
 * Wraps an ASN.1 sequence whose elements are each parsed as a CertificateRecord, and encodes them
 * back as a DER sequence. getInstance returns an existing instance unchanged, parses any other
 * non-null object through ASN1Sequence.getInstance, and returns null for null. Iteration walks the
 * held array directly.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import java.util.Iterator;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

public class ExtensionSequence
    extends ASN1Object
    implements TypedIterable<ASN1Encodable>
{
    private final ASN1Encodable[] elements;

    public static ExtensionSequence getInstance(
        Object obj)
    {
        if (obj instanceof ExtensionSequence)
        {
            return (ExtensionSequence)obj;
        }

        if (obj != null)
        {
            return new ExtensionSequence(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    private ExtensionSequence(org.bouncycastle.asn1.ASN1Sequence seq)
    {
        this.elements = new ASN1Encodable[seq.size()];

        for (int i = 0; i != this.elements.length; i++)
        {
            elements[i] = CertificateRecord.getInstance(seq.getObjectAt(i));
        }
    }

    public ExtensionSequence(CertificateRecord[] elements)
    {
        this.elements = new ASN1Encodable[elements.length];

        // The array is copied, so later changes to the caller's array do not reach this sequence,
        // though the records themselves are shared.
        System.arraycopy(elements, 0, this.elements, 0, elements.length);
    }

    /**
     * Encode the elements of this sequence as an ASN.1 sequence.
     */
    @Override
    public ASN1Primitive toASN1Primitive()
    {
        return new DERSequence(elements);
    }

    /**
     * Return an iterator over the elements of this sequence.
     */
    @Override
    public Iterator<ASN1Encodable> iterator()
    {
        return new ArrayUtils.ArrayIterator<ASN1Encodable>(elements);
    }
}
