package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;

public class AsnSequenceList
        extends Asn1Object {
    private final List<s> elements;

    /**
     * The list is wrapped, not copied, so later changes to the caller's list still show through.
     */
    public AsnSequenceList(List<s> list) {
        elements = Collections.unmodifiableList(list);
    }

    private AsnSequenceList(org.bouncycastle.asn1.x aSN1Sequence) {
        List arrayList = new ArrayList();
        Iterator it = aSN1Sequence.iterator();
        while (it.hasNext()) {
            arrayList.add(s.E(it.next()));
        }
        elements = Collections.unmodifiableList(arrayList);
    }

    /**
     * Returns the same instance when it already has this type, and null for null.
     */
    public static AsnSequenceList getInstance(Object obj) {
        if (obj instanceof AsnSequenceList) {
            return (AsnSequenceList) obj;
        }
        if (obj != null) {
            return new AsnSequenceList(org.bouncycastle.asn1.x.F(obj));
        }
        return null;
    }

    @Override
    public u i() {
        org.bouncycastle.asn1.e aSN1EncodableVector = new org.bouncycastle.asn1.e();
        // Elements are added in list order, so the encoding keeps that order.
        for (int i = 0; i != elements.size(); i++) {
            aSN1EncodableVector.a(elements.get(i));
        }
        return new r1(aSN1EncodableVector);
    }

    /**
     * Read-only view; mutating calls throw UnsupportedOperationException.
     */
    public List<s> getElements() {
        return elements;
    }
}
