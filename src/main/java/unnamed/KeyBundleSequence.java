/*
 * ASN.1 value holding a header, key parameters, a signature, an extra field and optional
 * attributes, encoded as a five-element SEQUENCE. getInstance decodes from an existing instance or
 * from whatever ASN1Sequence.getInstance accepts, and toASN1Primitive encodes back in the same
 * order. The nested builder collects the same five fields and can produce this type or several
 * related types.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class KeyBundleSequence extends ASN1Object{
    private final KeyEncodingInfo header;
    private final KeyParameters parameters;
    private final SignatureValue signature;
    private final ClientFactory extra;
    private final AttributeSet attributes;

    public KeyBundleSequence(KeyEncodingInfo header, KeyParameters parameters, SignatureValue signature, ClientFactory extra, AttributeSet attributes) {
        this.header = header;
        this.parameters = parameters;
        this.signature = signature;
        this.extra = extra;
        this.attributes = attributes;
    }

    /**
     * Decoding constructor that requires exactly five elements in field order, so a sequence of 4
     * or 6 throws IllegalArgumentException. The fifth slot is read through
     * OptionalValue.getOptionalValue, mirroring the OptionalValue.getInstance wrapping applied
     * when encoding.
     */
    protected KeyBundleSequence(ASN1Sequence sequence) {
        if (sequence.size() != 5) {
            throw new IllegalArgumentException("expected sequence size of 5");
        }
        this.header = KeyEncodingInfo.getInstance(sequence.getObjectAt(0));
        this.parameters = KeyParameters.getInstance(sequence.getObjectAt(1));
        this.signature = SignatureValue.getInstance(sequence.getObjectAt(2));
        this.extra = ClientFactory.getInstance(sequence.getObjectAt(3));
        this.attributes = OptionalValue.getOptionalValue(AttributeSet.class, sequence.getObjectAt(4));
    }

    public static KeyBundleSequence.SequenceBuilder builder() {
        return new KeyBundleSequence.SequenceBuilder();
    }

    /**
     * Mutable collector for the five fields. Unset fields stay null, and each build method passes
     * the fields as they are, with no checks made here.
     */
    public static class SequenceBuilder {
        private KeyEncodingInfo header;
        private KeyParameters parameters;
        private SignatureValue signature;
        private ClientFactory extra;
        private AttributeSet attributes;

        public SequenceBuilder setHeader(KeyEncodingInfo header) {
            this.header = header;
            return this;
        }

        public SequenceBuilder setParameters(KeyParameters parameters) {
            this.parameters = parameters;
            return this;
        }

        public SequenceBuilder setExtra(ClientFactory extra) {
            this.extra = extra;
            return this;
        }

        public SequenceBuilder setAttributes(AttributeSet attributes) {
            this.attributes = attributes;
            return this;
        }

        public SequenceBuilder setSignature(SignatureValue signature) {
            this.signature = signature;
            return this;
        }

        /**
         * Produces a KeyBundle from all five fields.
         */
        public KeyBundle build() {
            return new KeyBundle(this.header, this.parameters, this.signature, this.extra, this.attributes);
        }

        /**
         * Returns a SignedKeyBundle typed as KeyBundleSequence; unlike buildSequence, it does not
         * pass parameters.
         */
        public KeyBundleSequence buildTaggedSequence() {
            return new SignedKeyBundle(this.header, this.signature, this.extra, this.attributes);
        }
        public KeyBundleSequence buildSequence() {
            return new KeyBundleSequence(this.header,this.parameters,this.signature,this.extra,this.attributes);
        }

        /**
         * buildSet and buildTaggedSet take the same four fields as buildTaggedSequence, leaving
         * parameters out.
         */
        public ExplicitCertificateBase buildSet() {
            return new ExplicitCertificateBase(this.header, this.signature, this.extra, this.attributes);
        }

        public ImplicitCertificateBase buildTaggedSet() {
            return new ImplicitCertificateBase(this.header, this.signature, this.extra, this.attributes);
        }
    }

    /**
     * Returns the argument itself if it is already this type, and null for null. Anything else is
     * parsed through ASN1Sequence.getInstance, which throws for input that is not a sequence.
     */
    public static KeyBundleSequence getInstance(Object object) {
        if (object instanceof KeyBundleSequence) {
            return (KeyBundleSequence) object;
        } else
            return object != null ? new KeyBundleSequence(ASN1Sequence.getInstance(object)) : null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // The element order must match the decoding constructor. Attributes go through
        // OptionalValue.getInstance, the counterpart of getOptionalValue in the decoder.
        return Asn1Utils.toAsn1Sequence(header,parameters,signature,extra,OptionalValue.getInstance(attributes));
    }

    public SignatureValue getSignature() {
        return this.signature;
    }

    public AttributeSet getAttributes() {
        return this.attributes;
    }

    public ClientFactory getExtra() {
        return this.extra;
    }

    public KeyParameters getParameters() {
        return this.parameters;
    }

    public KeyEncodingInfo getHeader() {
        return this.header;
    }


}
