/*
 * Models an ASN.1 CHOICE that holds exactly one of two alternatives, a FirstChoice or a
 * PsSequence, fixed by which constructor built it. getInstance11 turns an existing instance, an
 * ASN.1 object or raw encoded bytes into this type by looking at the primitive's kind. Encoding
 * delegates to whichever alternative is set.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Choice;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import java.io.IOException;

public class TaggedChoice2 extends ASN1Object implements ASN1Choice {
    private final FirstChoice first;
    private final PsSequence second;

    public TaggedChoice2(FirstChoice first) {
        this.first = first;
        this.second = null;
    }

    public TaggedChoice2(PsSequence second) {
        this.first = null;
        this.second = second;
    }

    /**
     * Passes an instance through unchanged and returns null for null. An ASN1Integer primitive
     * becomes the first alternative and an ASN1Sequence becomes the second; any other encodable
     * falls through to the exception.
     */
    public static TaggedChoice2 getInstance11(Object obj) {
        if (obj instanceof TaggedChoice2) {
            return (TaggedChoice2) obj;
        }

        if (obj != null) {
            if (obj instanceof ASN1Encodable) {
                ASN1Primitive p = ((ASN1Encodable) obj).toASN1Primitive();

                if (p instanceof org.bouncycastle.asn1.ASN1Integer) {
                    return (new TaggedChoice2(FirstChoice.getInstance(p)));
                }

                if (p instanceof org.bouncycastle.asn1.ASN1Sequence) {
                    return new TaggedChoice2(PsSequence.getInstance(p));
                }
            }
            // Bytes are parsed into a primitive and fed back through this method, so the same
            // integer/sequence dispatch applies to them.
            if (obj instanceof byte[]) {
                try {
                    byte[] encoded = (byte[]) obj;
                    return getInstance11(ASN1Primitive.fromByteArray(encoded));
                } catch (IOException e) {
                    throw new IllegalArgumentException("unknown encoding in getInstance()");
                }
            }
            throw new IllegalArgumentException("unknown object in getInstance(): " + obj.getClass().getName());
        }
        return null;
    }

    public boolean hasFirst() {
        return first != null;
    }

    /**
     * Emits the set alternative's own primitive, with no wrapper added here; hasFirst tells a
     * reader which branch produced it.
     */
    @Override
    public ASN1Primitive toASN1Primitive() {
        if (first != null) {
            return first.toASN1Primitive();
        }
        return second.toASN1Primitive();
    }

    public FirstChoice getFirst() {
        return first;
    }

    public PsSequence getSecond() {
        return second;
    }
}
