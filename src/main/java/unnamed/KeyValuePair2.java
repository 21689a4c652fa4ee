/*
 * Models an ASN.1 structure holding a KeyField followed by a ValueField, encoded as a two-element
 * DER sequence. Instances come from the public constructor, the Builder, or getInstance, which
 * parses a sequence in the same first-then-second order that toASN1Primitive writes it.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

public class KeyValuePair2
    extends ASN1Object {
    private final KeyField     first;
    private final ValueField   second;

    public KeyValuePair2(KeyField first, ValueField second) {
        this.first = first;
        this.second = second;
    }

    private KeyValuePair2(
        org.bouncycastle.asn1.ASN1Sequence seq) {
        // A sequence that does not hold exactly two elements is rejected before either field is
        // parsed.
        if (seq.size() != 2) {
            throw new IllegalArgumentException("expected sequence size of 2");
        }

        this.first = KeyField.getInstance(seq.getObjectAt(0));
        this.second = ValueField.getInstance(seq.getObjectAt(1));
    }

    public static Builder builder(){
        return new Builder();
    }

    /**
     * An existing instance is returned unchanged and null yields null; anything else goes through
     * ASN1Sequence.getInstance and is then parsed element by element.
     */
    public static KeyValuePair2 getInstance(Object o) {
        if (o instanceof KeyValuePair2) {
            return (KeyValuePair2) o;
        }

        if (o != null) {
            return new KeyValuePair2(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DERSequence(new ASN1Encodable[]{first, second});
    }

    public ValueField getSecond() {
        return second;
    }

    public KeyField getFirst() {
        return first;
    }

    public static class Builder{
        private KeyField first;
        private ValueField second;

        /**
         * Fields never set on the builder stay null and are passed to the constructor as they are.
         */
        public KeyValuePair2 build(){
            return new KeyValuePair2(first,second);
        }

        public Builder setSecond(ValueField second) {
            this.second = second;
            return this;
        }

        public Builder setFirst(KeyField first) {
            this.first = first;
            return this;
        }
    }
}
