/*
 * Pairs a VersionNumber with a PayloadValue as an ASN.1 object, encoded as a two-element DER
 * sequence with the version first. getInstance returns an existing instance, or else parses a
 * sequence that must hold exactly two elements, reading them in the same order. The payload passes
 * through OptionalValue in both directions, and the Builder fills the same two fields.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Sequence;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;

public class VersionedPayload extends ASN1Object {

    private final VersionNumber version;

    private final PayloadValue payload;

    public VersionedPayload(VersionNumber version, PayloadValue payload) {
        this.version = version;
        this.payload = payload;
    }

    private VersionedPayload(ASN1Sequence seq) {
        // Any other size, including an empty sequence, is rejected before either element is read.
        if (seq.size() != 2) {
            throw new IllegalArgumentException("expected sequence size of 2");
        }
        this.version = VersionNumber.getInstance(seq.getObjectAt(0));
        this.payload = OptionalValue.getOptionalValue(PayloadValue.class, seq.getObjectAt(1));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static VersionedPayload getInstance(Object obj) {
        if (obj instanceof VersionedPayload) {
            return (VersionedPayload) obj;
        } else if (obj != null) {
            return new VersionedPayload(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1Encodable[] values = new ASN1Encodable[] {
                version, OptionalValue.getInstance(payload)
        };
        return new DERSequence(values);
    }

    public VersionNumber getVersion() {
        return version;
    }

    public PayloadValue getPayload() {
        return payload;
    }

    public static class Builder {
        private VersionNumber version;
        private PayloadValue payload;

        /**
         * Neither field is checked, so any field that was never set reaches the constructor as
         * null.
         */
        public VersionedPayload build() {
            return new VersionedPayload(version, payload);
        }

        /**
         * Both version setters write the same field, so whichever is called last wins.
         */
        public Builder setVersionNumber(long version) {
            this.version = new VersionNumber(version);
            return this;
        }

        public Builder setVersion(VersionNumber version) {
            this.version = version;
            return this;
        }

        public Builder setPayload(PayloadValue payload) {
            this.payload = payload;
            return this;
        }

    }
}
