/*
 * ASN.1 value holding a FirstComponent and an AlgorithmChoice. It encodes them, in that order, as
 * a DER SEQUENCE. getInstance decodes from an existing TaggedPair or from anything
 * ASN1Sequence.getInstance accepts. That decoding requires exactly two elements and converts each
 * through its own type's getInstance. The Builder offers a setter-based way to fill the public
 * constructor.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * Two-element ASN.1 sequence.
 */
public class TaggedPair
        extends ASN1Object {
    private final FirstComponent firstPart;
    private final AlgorithmChoice secondPart;

    /**
     * Neither argument is checked, so null parts are accepted here.
     */
    public TaggedPair(FirstComponent firstPart, AlgorithmChoice secondPart) {
        this.firstPart = firstPart;
        this.secondPart = secondPart;
    }

    private TaggedPair(org.bouncycastle.asn1.ASN1Sequence seq) {
        // Sequences of any other length are rejected before either element is read, so a malformed
        // input fails fast.
        if (seq.size() != 2) {
            throw new IllegalArgumentException("expected sequence size of 2");
        }
        firstPart = FirstComponent.getInstance(seq.getObjectAt(0));
        secondPart = AlgorithmChoice.getInstance(seq.getObjectAt(1));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static TaggedPair getInstance(Object o) {
        // An existing instance is returned as-is instead of being re-parsed.
        if (o instanceof TaggedPair) {
            return (TaggedPair) o;
        } else if (o != null) {
            return new TaggedPair(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }

        // Null input gives null rather than an exception.
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Element order matches the decoding constructor: index 0 is the first part and index 1
        // the second.
        return new DERSequence(new ASN1Encodable[]{firstPart, secondPart});
    }

    public AlgorithmChoice getSecondPart() {
        return secondPart;
    }

    public FirstComponent getFirstPart() {
        return firstPart;
    }

    public static class Builder {

        private FirstComponent first;
        private AlgorithmChoice second;

        /**
         * Any field whose setter was not called is passed on as null.
         */
        public TaggedPair build() {
            return new TaggedPair(first, second);
        }

        public Builder setSecond(AlgorithmChoice second) {
            this.second = second;
            return this;
        }

        public Builder setFirst(FirstComponent first) {
            this.first = first;
            return this;
        }
    }
}
