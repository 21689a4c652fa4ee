/*
 * ASN.1 SEQUENCE of Element2 entries that is built from a list or by parsing a sequence, and is
 * encoded back through Asn1Utils.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bouncycastle.asn1.ASN1Primitive;

public class EntryList extends ASN1Object {
    private final List<Element2> entries;

    public EntryList(List<Element2> elements) {
        // The list is wrapped, not copied, so later changes to the caller's list show through this
        // read-only view.
        this.entries = Collections.unmodifiableList(elements);
    }

    private EntryList(org.bouncycastle.asn1.ASN1Sequence seqOfElems) {
        List<Element2> tmp = new ArrayList<>();

        // Each element is converted with Element2.getInstance, and sequence order is kept.
        for (Object elem1 : seqOfElems) {
            Element2 elem = Element2.getInstance(elem1);
            tmp.add(elem);
        }

        this.entries = Collections.unmodifiableList(tmp);
    }

    public static EntryList getInstance(Object obj) {
        // Returns an existing EntryList as it is, returns null for null, and otherwise parses the
        // object as a sequence.
        return obj instanceof EntryList ? (EntryList) obj : (obj != null ? new EntryList(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj)) : null);
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return Asn1Utils.toAsn1Sequence(this.entries);
    }

    public List<Element2> getEntries() {
        return this.entries;
    }
}
