/*
 * ASN.1 value that pairs an AlgorithmInfo with an octet-string payload. It is created directly,
 * through the Builder, or decoded by getInstance from a two-element sequence whose element 0 is
 * the algorithm and element 1 the payload. toASN1Primitive encodes the two fields back in that
 * same order, so encoding and decoding agree on positions.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

public class PairSequence3
    extends ASN1Object
{
    private final AlgorithmInfo algorithm;
    private final ASN1OctetString payload;

    public PairSequence3(AlgorithmInfo algorithm, ASN1OctetString payload)
    {
        this.algorithm = algorithm;
        this.payload = payload;
    }

    /**
     * Decoding rejects any sequence whose size is not exactly 2, so a three-element sequence
     * throws IllegalArgumentException before either field is read.
     */
    private PairSequence3(org.bouncycastle.asn1.ASN1Sequence sequence)
    {
        if (sequence.size() != 2)
        {
            throw new IllegalArgumentException("expected sequence size of 2");
        }
        algorithm = AlgorithmInfo.getInstance(sequence.getObjectAt(0));
        payload = ASN1OctetString.getInstance(sequence.getObjectAt(1));
    }

    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * An existing PairSequence3 is returned as is and null gives null. Anything else goes through
     * ASN1Sequence.getInstance, which throws IllegalArgumentException when the object cannot be
     * read as a sequence.
     */
    public static PairSequence3 getInstance(Object object)
    {
        if (object instanceof PairSequence3)
        {
            return (PairSequence3)object;
        }

        if (object != null)
        {
            return new PairSequence3(org.bouncycastle.asn1.ASN1Sequence.getInstance(object));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        return Asn1Utils.toAsn1Sequence(algorithm, payload);
    }

    public AlgorithmInfo getAlgorithm()
    {
        return algorithm;
    }

    public ASN1OctetString getPayload()
    {
        return payload;
    }

    public static class Builder
    {
        private AlgorithmInfo algorithm;
        private ASN1OctetString payload;

        /**
         * No field is checked here, so a builder whose setters were never called yields an object
         * with null algorithm and payload.
         */
        public PairSequence3 build()
        {
            return new PairSequence3(algorithm, payload);
        }

        public Builder setAlgorithm(AlgorithmInfo algorithm)
        {
            this.algorithm = algorithm;
            return this;
        }

        public Builder setPayload(ASN1OctetString payload)
        {
            this.payload = payload;
            return this;
        }

        /**
         * The raw bytes pass through ByteArrays.clone and are wrapped in a DEROctetString before
         * being stored like any other payload.
         */
        public Builder setPayloadBytes(byte[] payloadBytes)
        {
            return setPayload(new org.bouncycastle.asn1.DEROctetString(ByteArrays.clone(payloadBytes)));
        }
    }
}
