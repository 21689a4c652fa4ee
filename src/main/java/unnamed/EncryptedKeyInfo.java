/*
 * ASN.1 value pairing an algorithm identifier with key data, encoded as a two-element sequence. It
 * can be built directly, built through Builder, or parsed with getInstance. toASN1Primitive writes
 * the elements back in the order the parser reads them.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Sequence;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Object;

public class EncryptedKeyInfo extends ASN1Object {
    private final HashIdentifier algorithm;
    private final KeyData key;

    public EncryptedKeyInfo(HashIdentifier algorithm, KeyData key) {
        this.algorithm = algorithm;
        this.key = key;
    }

    private EncryptedKeyInfo(ASN1Sequence sequence) {
        // Exactly two elements are required; element 0 becomes the algorithm and element 1 the
        // key, matching the order toASN1Primitive writes.
        if (sequence.size() != 2) {
            throw new IllegalArgumentException("expected sequence size of 2");
        }

        this.algorithm = HashIdentifier.getInstance(sequence.getObjectAt(0));
        this.key = KeyData.getInstance(sequence.getObjectAt(1));
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns an existing EncryptedKeyInfo unchanged and null for null; any other object is read
     * as a sequence, and a non-sequence or wrong-size sequence throws.
     */
    public static EncryptedKeyInfo getInstance(Object object) {
        if (object instanceof EncryptedKeyInfo) {
            return (EncryptedKeyInfo) object;
        } else {
            return object != null ? new EncryptedKeyInfo(ASN1Sequence.getInstance(object)) : null;
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return Asn1Utils.toAsn1Sequence(this.algorithm, this.key);
    }

    public HashIdentifier getAlgorithm() {
        return this.algorithm;
    }

    public KeyData getKey() {
        return this.key;
    }

    /**
     * Performs no checks, so build() with unset fields yields an instance holding nulls.
     */
    public static class Builder {
        private HashIdentifier algorithm;
        private KeyData key;

        public EncryptedKeyInfo build() {
            return new EncryptedKeyInfo(this.algorithm, this.key);
        }

        public Builder setAlgorithm(HashIdentifier algorithm) {
            this.algorithm = algorithm;
            return this;
        }

        public Builder setKey(KeyData key) {
            this.key = key;
            return this;
        }
    }
}
