/*
 * Models a two-element ASN.1 sequence: an AlgorithmId followed by an octet-string payload.
 * Instances come from the public constructor, from the Builder, or from fromObject, which parses
 * an encoded sequence. toASN1Primitive rebuilds the sequence from the two fields through
 * Asn1Utils.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

public class KeyInfoSequence3 extends ASN1Object {

    private final AlgorithmId algorithm;
    private final ASN1OctetString payload;

    public KeyInfoSequence3(AlgorithmId algorithm, ASN1OctetString payload) {
        this.algorithm = algorithm;
        this.payload = payload;
    }

    /**
     * Private constructor.
     * @param seq Sequence.
     */
    private KeyInfoSequence3(ASN1Sequence seq) {
        // Refuses any sequence with other than exactly two elements before either field is read.
        if (seq.size() != 2) {
            throw new IllegalArgumentException("expected sequence size of 2");
        }
        this.algorithm = AlgorithmId.getInstance(seq.getObjectAt(0));
        this.payload = ASN1OctetString.getInstance(seq.getObjectAt(1));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns an existing instance unchanged and null for null; anything else is parsed through
     * ASN1Sequence.getInstance.
     */
    public static KeyInfoSequence3 fromObject(Object obj) {
        if (obj instanceof KeyInfoSequence3) {
            return (KeyInfoSequence3) obj;
        }
        return obj != null ? new KeyInfoSequence3(ASN1Sequence.getInstance(obj)) : null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return Asn1Utils.toAsn1Sequence(algorithm, payload);
    }

    public AlgorithmId getAlgorithm() {
        return algorithm;
    }

    public ASN1OctetString getPayload() {
        return payload;
    }

    public static class Builder {
        private AlgorithmId algorithm;
        private ASN1OctetString payload;
        public Builder setAlgorithm(AlgorithmId algorithm) {
            this.algorithm = algorithm;
            return this;
        }

        public Builder setPayload(ASN1OctetString payload) {
            this.payload = payload;
            return this;
        }

        /**
         * Wraps the result of ByteArrayUtil.copyOf on the given bytes in a DEROctetString,
         * replacing any payload set before.
         */
        public Builder setPayloadBytes(byte[] payloadBytes) {
            this.payload = new DEROctetString(ByteArrayUtil.copyOf(payloadBytes));
            return this;
        }

        /**
         * Runs no checks, so a field that was never set stays null in the built object.
         */
        public KeyInfoSequence3 build() {
            return new KeyInfoSequence3(algorithm, payload);
        }
    }
}
