/*
 * Models an ASN.1 SEQUENCE of exactly two values, a KeyParameterSpec notBefore and a ValidityEnd
 * notAfter, and converts it to and from DER. Instances come from the constructor, from the
 * Builder, or from getInstance, which parses a two-element sequence by position. Encoding writes
 * notBefore first and notAfter second, which are the same positions that decoding reads.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

/**
 * ValidityPeriod ::= SEQUENCE { notBefore, notAfter }
 */
public class ValidityPeriod extends ASN1Object {
    private final KeyParameterSpec notBefore;
    private final ValidityEnd notAfter;

    public ValidityPeriod(KeyParameterSpec notBefore, ValidityEnd notAfter) {
        this.notBefore = notBefore;
        this.notAfter = notAfter;
    }

    private ValidityPeriod(ASN1Sequence seq) {
        // Decoding reads the elements by index, with 0 as notBefore and 1 as notAfter, so any
        // other size is rejected before either is read.
        if (seq.size() != 2) {
            throw new IllegalArgumentException("expected sequence size of 2");
        }

        notBefore = KeyParameterSpec.getInstance(seq.getObjectAt(0));
        notAfter = ValidityEnd.getInstance(seq.getObjectAt(1));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the argument itself when it is already a ValidityPeriod, parses any other non-null
     * value as a sequence, and maps null to null.
     */
    public static ValidityPeriod getInstance(Object o) {
        if (o instanceof ValidityPeriod) {
            return (ValidityPeriod) o;
        } else if (o != null) {
            return new ValidityPeriod(ASN1Sequence.getInstance(o));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Keep this order as notBefore then notAfter so that an encoded value parses back through
        // the private constructor.
        return new DERSequence(new ASN1Encodable[]{notBefore, notAfter});
    }

    @Override
    public String toString() {
        return "ValidityPeriod[" + notBefore + " " + notAfter + "]";
    }

    public ValidityEnd getNotAfter() {
        return notAfter;
    }

    public KeyParameterSpec getNotBefore() {
        return notBefore;
    }

    public static class Builder {
        /**
         * Both fields start as null and reach the constructor unchanged if their setter is never
         * called.
         */
        private KeyParameterSpec notBefore;
        private ValidityEnd notAfter;

        public ValidityPeriod build() {
            return new ValidityPeriod(notBefore, notAfter);
        }

        public Builder setNotAfter(ValidityEnd notAfter) {
            this.notAfter = notAfter;
            return this;
        }

        public Builder setNotBefore(KeyParameterSpec notBefore) {
            this.notBefore = notBefore;
            return this;
        }
    }
}
