/*
 * An ASN.1 object of four fields: an octet string held as the algorithm, key info, parameters and
 * a digest record, encoded as a DER sequence in that order. getInstance returns an existing
 * instance as is, returns null for null, and parses anything else as a sequence of exactly four
 * elements in the same order. A Builder collects the fields one at a time and passes whatever it
 * holds to the public constructor, with null for any field never set.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

public class SecretEnvelope extends ASN1Object {
    private final ASN1OctetString algorithm;
    private final KeyInfo keyInfo;
    private final Parameters parameters;
    private final SixFieldAsn1Record digestInfo;

    public SecretEnvelope(ASN1OctetString algorithmOid, KeyInfo keyInfo, Parameters parameters, SixFieldAsn1Record digestInfo) {
        this.algorithm = algorithmOid;
        this.keyInfo = keyInfo;
        this.parameters = parameters;
        this.digestInfo = digestInfo;
    }

    private SecretEnvelope(org.bouncycastle.asn1.ASN1Sequence seq) {
        // Any other length is rejected, so decoding needs all four fields present.
        if (seq.size() != 4) {
            throw new IllegalArgumentException("expected sequence size of 4");
        }
        // These indexes must match the order in toASN1Primitive; otherwise an encode-then-decode
        // round trip would put values in the wrong fields.
        this.algorithm = ASN1OctetString.getInstance(seq.getObjectAt(0));
        this.keyInfo = KeyInfo.getInstance(seq.getObjectAt(1));
        this.parameters = Parameters.getInstance(seq.getObjectAt(2));
        this.digestInfo = SixFieldAsn1Record.fromObject(seq.getObjectAt(3));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static SecretEnvelope getInstance(Object obj) {
        if (obj instanceof SecretEnvelope) {
            return (SecretEnvelope) obj;
        } else if (obj != null) {
            // ASN1Sequence.getInstance accepts a sequence object or its encoded bytes and throws
            // IllegalArgumentException for anything else.
            return new SecretEnvelope(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Algorithm, key info, parameters and digest info are listed in the same order the parsing
        // constructor reads them at indexes 0 to 3.
        ASN1Encodable[] v = { algorithm, keyInfo, parameters, digestInfo };
        return new DERSequence(v);
    }

    public KeyInfo getKeyInfo() {
        return keyInfo;
    }

    public ASN1OctetString getAlgorithm() {
        return algorithm;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public SixFieldAsn1Record getDigestInfo() {
        return digestInfo;
    }

    public static class Builder {
        private ASN1OctetString algorithm;
        private KeyInfo keyInfo;
        private Parameters parameters;
        private SixFieldAsn1Record digestInfo;

        public Builder() { }

        /**
         * Fields are passed as they stand, with no check for unset values.
         */
        public SecretEnvelope build() {
            return new SecretEnvelope(algorithm, keyInfo, parameters, digestInfo);
        }

        public Builder setKeyInfo(KeyInfo keyInfo) {
            this.keyInfo = keyInfo;
            return this;
        }

        public Builder setAlgorithm(ASN1OctetString algorithm) {
            this.algorithm = algorithm;
            return this;
        }

        /**
         * Encode bytes in ASN.1
         */
        public Builder setAlgorithmBytes(byte[] oidBytes) {
            // Wraps the bytes returned by ByteArrayUtil.copy in a DER octet string, replacing any
            // value set earlier through setAlgorithm; the last of the two setters called wins.
            this.algorithm = new org.bouncycastle.asn1.DEROctetString(ByteArrayUtil.copy(oidBytes));
            return this;
        }

        public Builder setParameters(Parameters parameters) {
            this.parameters = parameters;
            return this;
        }

        public Builder setDigestInfo(SixFieldAsn1Record digestInfo) {
            this.digestInfo = digestInfo;
            return this;
        }
    }
}
