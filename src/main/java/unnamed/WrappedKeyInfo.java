package unnamed;

import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.x;

public class WrappedKeyInfo extends Asn1Object
{
    private final r number;
    private final Asn1Value payload;
    private final PsSequence algorithm;

    public WrappedKeyInfo(PsSequence psSequence, r number, Asn1Value payload) {
        this.algorithm = psSequence;
        this.number = number;
        this.payload = payload;
    }

    /**
     * Requires exactly three elements, read in the order algorithm, number, payload. Any other
     * size throws IllegalArgumentException.
     */
    private WrappedKeyInfo(x sequence) {
        if (sequence.size() == 3) {
            this.algorithm = PsSequence.getInstance(sequence.H(0));
            this.number = r.J(sequence.H(1));
            this.payload = sequence.H(2);
            return;
        }
        throw new IllegalArgumentException("incorrect sequence size");
    }

    /**
     * Returns an existing instance unchanged and null for null. Anything else is parsed as a
     * sequence and must hold three elements.
     */
    public static WrappedKeyInfo getInstance(Object obj) {
        if (obj instanceof WrappedKeyInfo) {
            return (WrappedKeyInfo) obj;
        }
        if (obj != null) {
            return new WrappedKeyInfo(x.F(obj));
        }
        return null;
    }

    @Override
    public u toAsn1Primitive() {
        // The order must match the parsing constructor so that an encoded value reads back into
        // the same fields.
        e vector = new e(3);
        vector.a(this.algorithm);
        vector.a(this.number);
        vector.a(this.payload);
        return new r1(vector);
    }

    public PsSequence getAlgorithm() {
        return this.algorithm;
    }

    public Asn1Value getPayload() {
        return this.payload;
    }

    public r getNumber() {
        return this.number;
    }
}
