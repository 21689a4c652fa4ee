package unnamed;

import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;

/**
 * ASN.1 sequence of exactly two elements: the algorithm first, then the payload.
 */
public class PairSequence3
    extends Asn1Object
{
    private final AlgorithmInfo algorithm;
    private final s payload;

    public PairSequence3(AlgorithmInfo algorithm, s payload)
    {
        this.algorithm = algorithm;
        this.payload = payload;
    }

    /**
     * Reads element 0 as the algorithm and element 1 as the payload. Any other size throws
     * IllegalArgumentException.
     */
    private PairSequence3(org.bouncycastle.asn1.x sequence)
    {
        if (sequence.size() != 2)
        {
            throw new IllegalArgumentException("expected sequence size of 2");
        }
        algorithm = AlgorithmInfo.getInstance(sequence.H(0));
        payload = s.E(sequence.H(1));
    }

    public static Builder builder()
    {
        return new Builder();
    }

    /**
     * Returns an existing instance as it is and null for null. Anything else goes through the
     * parsing constructor.
     */
    public static PairSequence3 getInstance(Object object)
    {
        if (object instanceof PairSequence3)
        {
            return (PairSequence3)object;
        }

        if (object != null)
        {
            return new PairSequence3(org.bouncycastle.asn1.x.F(object));
        }

        return null;
    }

    @Override
    public u toASN1Primitive()
    {
        // Encodes in the same order the parsing constructor reads, so both must change together.
        return Asn1Utils.toAsn1Sequence(algorithm, payload);
    }

    public AlgorithmInfo getAlgorithm()
    {
        return algorithm;
    }

    public s getPayload()
    {
        return payload;
    }

    public static class Builder
    {
        private AlgorithmInfo algorithm;
        private s payload;

        /**
         * Nothing is checked here, so a field left unset stays null.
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

        public Builder setPayload(s payload)
        {
            this.payload = payload;
            return this;
        }

        public Builder setPayloadBytes(byte[] payloadBytes)
        {
            return setPayload(new org.bouncycastle.asn1.n1(ByteArrays.clone(payloadBytes)));
        }
    }
}
