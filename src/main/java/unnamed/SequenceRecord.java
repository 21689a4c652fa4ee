/*
 * Represents an ASN.1 sequence of five parts in fixed order: algorithm info, key parameters,
 * recipient, signature and extensions. getInstance reuses an existing instance or parses a
 * sequence, checking its size and decoding each element with that type's getInstance.
 * toASN1Primitive writes the same five parts back in the same order, wrapping extensions in
 * OptionalValue just as the parser unwraps it. The Builder and the public constructor assemble an
 * instance from parts without any checks.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

/**
 * 类名：SequenceRecord
 *
 */
public class SequenceRecord extends ASN1Object {

    private final KeyEncodingInfo algorithm;

    private final KeyParameterSpec keyInfo;

    private final RecordRecipient recipient;

    private final ClientFactory signature;

    private final RecordExtensions extensions;

    public SequenceRecord(KeyEncodingInfo algorithm, KeyParameterSpec keyInfo, RecordRecipient recipient,
                             ClientFactory signature, RecordExtensions extensions) {
        this.algorithm = algorithm;
        this.keyInfo = keyInfo;
        this.recipient = recipient;
        this.signature = signature;
        this.extensions = extensions;
    }

    private SequenceRecord(ASN1Sequence sequence) {
        // The size is checked before any element is read, so a four- or six-element sequence is
        // rejected outright with IllegalArgumentException.
        if (sequence.size() != 5) {
            throw new IllegalArgumentException("expected sequence size of 5");
        }

        this.algorithm = KeyEncodingInfo.getInstance(sequence.getObjectAt(0));
        this.keyInfo = KeyParameterSpec.getInstance(sequence.getObjectAt(1));
        this.recipient = RecordRecipient.getInstance(sequence.getObjectAt(2));
        this.signature = ClientFactory.getInstance(sequence.getObjectAt(3));

        // The fifth element is always present once the size check passes, but it goes through
        // OptionalValue before being cast to RecordExtensions.
        this.extensions = OptionalValue.getInstance(sequence.getObjectAt(4)).castValue(RecordExtensions.class);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the same object when given a SequenceRecord and null for null. Any other input goes
     * through ASN1Sequence.getInstance, which throws IllegalArgumentException when the input
     * cannot be read as a sequence.
     */
    public static SequenceRecord getInstance(Object o) {
        if (o instanceof SequenceRecord) {
            return (SequenceRecord) o;
        } else if (o != null) {
            return new SequenceRecord(ASN1Sequence.getInstance(o));
        }

        return null;
    }


    public KeyEncodingInfo getAlgorithm() {
        return algorithm;
    }


    @Override
    public ASN1Primitive toASN1Primitive() {
        // Element order must match the parsing constructor's indexes 0 to 4 so that encoded
        // records decode back to the same fields.
        return Asn1Utils.toAsn1Sequence(algorithm, keyInfo, recipient, signature, OptionalValue.getInstance(extensions));
    }

    public RecordExtensions getExtensions() {
        return extensions;
    }

    public KeyParameterSpec getKeyInfo() {
        return keyInfo;
    }

    public ClientFactory getSignature() {
        return signature;
    }

    public RecordRecipient getRecipient() {
        return recipient;
    }

    public static class Builder {
        private KeyEncodingInfo algorithm;

        private KeyParameterSpec keyInfo;

        private RecordRecipient recipient;

        private ClientFactory signature;

        private RecordExtensions extensions;

        public SequenceRecord build() {
            // Unset fields are passed on as null; nothing checks them here.
            return new SequenceRecord(this.algorithm, this.keyInfo, this.recipient, this.signature, this.extensions);
        }

        public Builder setExtensions(RecordExtensions extensions) {
            this.extensions = extensions;
            return this;
        }

        public Builder setKeyInfo(KeyParameterSpec keyInfo) {
            this.keyInfo = keyInfo;
            return this;
        }

        public Builder setSignature(ClientFactory signature) {
            this.signature = signature;
            return this;
        }

        public Builder setRecipient(RecordRecipient recipient) {
            this.recipient = recipient;
            return this;
        }

        public Builder setAlgorithm(KeyEncodingInfo algorithm) {
            this.algorithm = algorithm;
            return this;
        }
    }
}
