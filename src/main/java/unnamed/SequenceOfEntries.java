/*
 * Wraps an ASN.1 SET whose members are SequenceElement entries, each carrying an OID and a value.
 * Instances can be built from one element, from an OID and value pair or from an array of
 * elements. getInstance builds them from an existing object or a tagged object. The set is
 * returned directly as the ASN.1 form. The query methods decode each member through
 * SequenceElement.getInstance every time they are called.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Set;

public class SequenceOfEntries extends ASN1Object {
    /**
     * Holds all entries; every method reads from this set.
     */
    private ASN1Set sequence;

    public SequenceOfEntries(
            SequenceElement seqEntry
    ) {
        this.sequence = new DERSet(seqEntry);
    }

    public SequenceOfEntries(
            ASN1ObjectIdentifier oid,
            ASN1Encodable seqValue
    ) {
        this(new SequenceElement(oid, seqValue));
    }

    public SequenceOfEntries(
            SequenceElement[] parameters
    ) {
        this.sequence = new DERSet(parameters);
    }

    private SequenceOfEntries(
            ASN1Set seq
    ) {
        this.sequence = seq;
    }

    public static SequenceOfEntries getInstance(
            Object obj
    ) {
        // An existing instance is returned as is, without being rewrapped.
        if (obj instanceof SequenceOfEntries) {
            return (SequenceOfEntries) obj;
        }

        // A null input gives null; any other object must be something ASN1Set.getInstance accepts.
        return obj != null ? new SequenceOfEntries(ASN1Set.getInstance(obj)) : null;
    }

    public static SequenceOfEntries getInstance(
            ASN1TaggedObject taggedObject,
            boolean explicit
    ) {
        // explicit is passed straight to ASN1Set.getInstance, which decides how the tag is
        // removed.
        return new SequenceOfEntries(ASN1Set.getInstance(taggedObject, explicit));
    }

    public boolean isMultiple() {
        // True only for two or more entries; an empty or single-entry set gives false.
        return sequence.size() > 1;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return sequence;
    }

    public int size() {
        return sequence.size();
    }

    /**
     * Writes each entry's OID into oids starting at offset and returns the count so the caller can
     * advance its offset. For example, offset 3 with two entries fills oids[3] and oids[4] and
     * returns 2. The array must have room for offset plus size.
     */
    int copyTo(
            final ASN1ObjectIdentifier[] oids,
            final int offset
    ) {
        final int result = this.sequence.size();
        for (int i = 0; i < result; ++i) {
            oids[offset + i] = SequenceElement.getInstance(this.sequence.getObjectAt(i)).getOid();
        }
        return result;
    }

    boolean contains(ASN1ObjectIdentifier oid) {
        final int count = this.sequence.size();
        for (int i = 0; i < count; i++) {
            // Returns on the first matching entry, so later duplicates are not examined.
            if (SequenceElement.getInstance(this.sequence.getObjectAt(i)).getOid().z(oid)) {
                return true;
            }
        }
        return false;
    }

    public SequenceElement first() {
        // An empty set gives null rather than throwing.
        if (this.sequence.size() == 0) {
            return null;
        }
        return SequenceElement.getInstance(this.sequence.getObjectAt(0));
    }

    /**
     * Builds a new array on each call, in the set's member order.
     */
    public SequenceElement[] toArray() {
        final int size = this.sequence.size();
        SequenceElement[] s = new SequenceElement[size];
        for (int i = 0; i != size; i++) {
            s[i] = SequenceElement.getInstance(this.sequence.getObjectAt(i));
        }

        return s;
    }
}
