/*
 * Wraps a list of ASN.1 octet strings as a DER SEQUENCE. getInstance parses an existing sequence
 * element by element, and toASN1Primitive re-encodes the stored list in order. The list sits
 * behind an unmodifiable view, so callers of getElements cannot change it through that view.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

public class AsnSequenceList
        extends ASN1Object {
    private final List<ASN1OctetString> elements;

    public AsnSequenceList(List<ASN1OctetString> list) {
        // The caller's list is wrapped, not copied, so later changes the caller makes to it still
        // show through this view.
        elements = Collections.unmodifiableList(list);
    }

    private AsnSequenceList(org.bouncycastle.asn1.ASN1Sequence sequence) {
        List octetStrings = new ArrayList();
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            // Each element is converted to an octet string as it is read, so the stored order
            // matches the encoded order.
            octetStrings.add(ASN1OctetString.getInstance(it.next()));
        }
        elements = Collections.unmodifiableList(octetStrings);
    }

    /**
     * Returns the same instance when given one and null for null; anything else is first read as
     * an ASN1Sequence and then wrapped.
     */
    public static AsnSequenceList getInstance(Object obj) {
        if (obj instanceof AsnSequenceList) {
            return (AsnSequenceList) obj;
        }
        if (obj != null) {
            return new AsnSequenceList(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        org.bouncycastle.asn1.ASN1EncodableVector aSN1EncodableVector = new org.bouncycastle.asn1.ASN1EncodableVector();
        // Elements are added in list order, so re-encoding a parsed instance keeps its original
        // element order.
        for (int i = 0; i != elements.size(); i++) {
            aSN1EncodableVector.add(elements.get(i));
        }
        return new DERSequence(aSN1EncodableVector);
    }

    public List<ASN1OctetString> getElements() {
        return elements;
    }
}
