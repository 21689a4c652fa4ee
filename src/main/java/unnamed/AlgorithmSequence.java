/*
 * Models an ASN.1 SEQUENCE of exactly three elements: an algorithm identifier followed by two
 * octet strings. A value is made either by the public constructor, the Builder (which accepts
 * either octet strings or raw byte arrays), or getInstance, which parses an existing ASN.1
 * sequence. toASN1Primitive writes the three fields back in that same order as a DER sequence, so
 * parsing and encoding mirror each other field by field.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.DERSequence;

/**
 * Extends the Bouncy Castle ASN1Object, so instances can be placed inside other ASN.1 structures
 * and encoded through toASN1Primitive.
 */
public class AlgorithmSequence extends ASN1Object {

    private final AlgorithmId algorithm;

    private final ASN1OctetString left;

    private final ASN1OctetString right;

    public AlgorithmSequence(AlgorithmId algorithm, ASN1OctetString left, ASN1OctetString right) {
        this.algorithm = algorithm;
        this.left = left;
        this.right = right;
    }

    /**
     * Parsing path used only by getInstance; element order must match toASN1Primitive, and any
     * length other than 3 is rejected with IllegalArgumentException.
     */
    private AlgorithmSequence(org.bouncycastle.asn1.ASN1Sequence sequence) {
        if (sequence.size() != 3) {
            throw new IllegalArgumentException("expected sequence size of 3");
        }

        this.algorithm = AlgorithmId.getInstance(sequence.getObjectAt(0));
        this.left = ASN1OctetString.getInstance(sequence.getObjectAt(1));
        this.right = ASN1OctetString.getInstance(sequence.getObjectAt(2));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the argument itself when it is already an AlgorithmSequence, parses any other
     * non-null object as a sequence, and returns null for null input.
     */
    public static AlgorithmSequence getInstance(Object obj) {
        if (obj instanceof AlgorithmSequence) {
            return (AlgorithmSequence) obj;
        } else if (obj != null) {
            return new AlgorithmSequence(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Field order here defines the wire layout and must stay aligned with the parsing
        // constructor.
        ASN1Encodable[] value = {algorithm, left, right};
        return new DERSequence(value);
    }

    public ASN1OctetString getLeft() {
        return left;
    }

    public ASN1OctetString getRight() {
        return right;
    }

    public AlgorithmId getAlgorithm() {
        return algorithm;
    }

    /**
     * Fields left unset stay null and are passed to the constructor as is, since build performs no
     * checks.
     */
    public static class Builder {
        private AlgorithmId algorithm;
        private ASN1OctetString left;
        private ASN1OctetString right;

        public AlgorithmSequence build() {
            return new AlgorithmSequence(algorithm, left, right);
        }

        public Builder setLeft(ASN1OctetString left) {
            this.left = left;
            return this;
        }

        /**
         * Wraps the given bytes as a DER octet string after passing them through
         * ByteArrayUtil.copy.
         */
        public Builder setLeftBytes(byte[] left) {
            this.left = (new org.bouncycastle.asn1.DEROctetString(ByteArrayUtil.copy(left)));
            return this;
        }

        public Builder setRight(ASN1OctetString right) {
            this.right = right;
            return this;
        }

        public Builder setRightBytes(byte[] right) {
            this.right = (new org.bouncycastle.asn1.DEROctetString(ByteArrayUtil.copy(right)));
            return this;
        }

        public Builder setAlgorithm(AlgorithmId algorithm) {
            this.algorithm = algorithm;
            return this;
        }
    }
}
