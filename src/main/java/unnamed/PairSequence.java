/*
 * Models a two-element ASN.1 sequence: a TimePeriodKey at position 0 and a TimeRangeValue at
 * position 1. getInstance returns an existing PairSequence unchanged and returns null for null.
 * Any other object is parsed through ASN1Sequence.getInstance and then decoded element by element.
 * toASN1Primitive writes the two values back out in the same positional order.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class PairSequence extends ASN1Object implements PairEncodable {
    private final TimePeriodKey secondary;
    private final TimeRangeValue primary;

    public PairSequence(TimePeriodKey secondary, TimeRangeValue primary) {
        this.secondary = secondary;
        this.primary = TimeRangeValue.getInstance(primary);
    }

    /**
     * Rejects every size other than two, for example a sequence of three elements, before any
     * element is decoded.
     */
    private PairSequence(ASN1Sequence sequence) {
        if (sequence.size() != 2) {
            throw new IllegalArgumentException("expected sequence size of 2");
        }

        this.secondary = TimePeriodKey.getInstance(sequence.getObjectAt(0));
        this.primary = TimeRangeValue.getInstance(sequence.getObjectAt(1));
    }

    public static Builder builder() {
        return new Builder();
    }

    public static PairSequence getInstance(Object obj) {
        if (obj instanceof PairSequence) {
            return (PairSequence) obj;
        } else if (obj != null) {
            return new PairSequence(ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // Encodes the key first and the range second, matching the order the parsing constructor
        // reads them.
        return Asn1Utils.sequenceOf(this.secondary, this.primary);
    }

    /**
     * Returns the TimePeriodKey taken from, and written to, position 0.
     */
    public TimePeriodKey getPrimary() {
        return this.secondary;
    }

    /**
     * Returns the TimeRangeValue at position 1.
     */
    public TimeRangeValue getSecondary() {
        return this.primary;
    }

    public static class Builder {
        private TimeRangeValue secondary;
        private TimePeriodKey primary;

        /**
         * The builder's primary holds the key and its secondary holds the range, so they are
         * passed in the constructor's (key, range) order. Any value that was never set is passed
         * as null.
         */
        public PairSequence build() {
            return new PairSequence(this.primary, this.secondary);
        }

        public Builder primary(TimePeriodKey value) {
            this.primary = value;
            return this;
        }

        public Builder secondary(TimeRangeValue value) {
            this.secondary = value;
            return this;
        }
    }
}
