package unnamed;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.x;

/**
 * ValidityPeriod ::= SEQUENCE { notBefore, notAfter }
 */
public class ValidityPeriod extends Asn1Object {
    private final KeyParameterSpec notBefore;
    private final ValidityEnd notAfter;

    public ValidityPeriod(KeyParameterSpec notBefore, ValidityEnd notAfter) {
        this.notBefore = notBefore;
        this.notAfter = notAfter;
    }

    /**
     * Exactly two elements are required, notBefore first and then notAfter. Any other size throws
     * before either field is read.
     */
    private ValidityPeriod(x seq) {
        if (seq.size() != 2) {
            throw new IllegalArgumentException("expected sequence size of 2");
        }

        notBefore = KeyParameterSpec.getInstance(seq.H(0));
        notAfter = ValidityEnd.getInstance(seq.H(1));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * An existing instance is returned as is. A null gives null, and anything else is decoded as a
     * two-element sequence.
     */
    public static ValidityPeriod getInstance(Object o) {
        if (o instanceof ValidityPeriod) {
            return (ValidityPeriod) o;
        } else if (o != null) {
            return new ValidityPeriod(x.F(o));
        }
        return null;
    }

    @Override
    public u toASN1Primitive() {
        // The encode order matches the decode order. Fields never set on the Builder reach here as
        // null.
        return new r1(new Asn1Value[]{notBefore, notAfter});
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
