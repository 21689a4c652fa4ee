package unnamed;

import org.bouncycastle.asn1.c0;
import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.s1;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.y;

/**
 * Wraps a sequence whose elements are all read back through SequenceElement.getInstance.
 */
public class SequenceOfEntries extends Asn1Object {
    private y sequence;

    public SequenceOfEntries(
            SequenceElement seqEntry
    ) {
        this.sequence = new s1(seqEntry);
    }

    public SequenceOfEntries(
            r oid,
            Asn1Value seqValue
    ) {
        this(new SequenceElement(oid, seqValue));
    }

    public SequenceOfEntries(
            SequenceElement[] parameters
    ) {
        this.sequence = new s1(parameters);
    }

    private SequenceOfEntries(
            y seq
    ) {
        this.sequence = seq;
    }

    public static SequenceOfEntries getInstance(
            Object obj
    ) {
        if (obj instanceof SequenceOfEntries) {
            return (SequenceOfEntries) obj;
        }

        // An existing instance is returned as is, and null yields null rather than an exception.
        return obj != null ? new SequenceOfEntries(y.E(obj)) : null;
    }

    public static SequenceOfEntries getInstance(
            c0 taggedObject,
            boolean explicit
    ) {
        return new SequenceOfEntries(y.F(taggedObject, explicit));
    }

    /**
     * True only with two or more entries.
     */
    public boolean isMultiple() {
        return sequence.size() > 1;
    }

    @Override
    public u i() {
        return sequence;
    }

    public int size() {
        return sequence.size();
    }

    /**
     * Writes one OID per entry into oids from offset onward and returns the count; oids must hold
     * offset + size() slots, or this throws ArrayIndexOutOfBoundsException.
     */
    int copyTo(
            final r[] oids,
            final int offset
    ) {
        final int result = this.sequence.size();
        for (int i = 0; i < result; ++i) {
            oids[offset + i] = SequenceElement.getInstance(this.sequence.G(i)).getOid();
        }
        return result;
    }

    boolean contains(r oid) {
        final int count = this.sequence.size();
        for (int i = 0; i < count; i++) {
            if (SequenceElement.getInstance(this.sequence.G(i)).getOid().z(oid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null for an empty sequence instead of throwing.
     */
    public SequenceElement first() {
        if (this.sequence.size() == 0) {
            return null;
        }
        return SequenceElement.getInstance(this.sequence.G(0));
    }

    public SequenceElement[] toArray() {
        final int size = this.sequence.size();
        SequenceElement[] s = new SequenceElement[size];
        for (int i = 0; i != size; i++) {
            s[i] = SequenceElement.getInstance(this.sequence.G(i));
        }

        return s;
    }
}
