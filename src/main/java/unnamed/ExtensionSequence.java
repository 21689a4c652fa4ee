package unnamed;

import java.util.Iterator;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;

public class ExtensionSequence
    extends Asn1Object
    implements TypedIterable<Asn1Value>
{
    private final Asn1Value[] elements;

    /**
     * Returns an ExtensionSequence argument as is and null for null. Anything else is read as a
     * sequence, and each element is parsed as a CertificateRecord.
     */
    public static ExtensionSequence getInstance(
        Object obj)
    {
        if (obj instanceof ExtensionSequence)
        {
            return (ExtensionSequence)obj;
        }

        if (obj != null)
        {
            return new ExtensionSequence(org.bouncycastle.asn1.x.F(obj));
        }

        return null;
    }

    private ExtensionSequence(org.bouncycastle.asn1.x seq)
    {
        this.elements = new Asn1Value[seq.size()];

        for (int i = 0; i != this.elements.length; i++)
        {
            elements[i] = CertificateRecord.getInstance(seq.H(i));
        }
    }

    public ExtensionSequence(CertificateRecord[] elements)
    {
        // Copies the caller's array, so later changes to that array do not affect this sequence.
        // The records themselves are shared.
        this.elements = new Asn1Value[elements.length];

        System.arraycopy(elements, 0, this.elements, 0, elements.length);
    }

    /**
     * Encode the elements of this sequence as an ASN.1 sequence.
     */
    @Override
    public u toASN1Primitive()
    {
        return new r1(elements);
    }

    /**
     * Return an iterator over the elements of this sequence.
     */
    @Override
    public Iterator<Asn1Value> iterator()
    {
        return new ArrayUtils.ArrayIterator<Asn1Value>(elements);
    }
}
