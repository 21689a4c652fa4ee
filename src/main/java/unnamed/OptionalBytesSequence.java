package unnamed;

import org.bouncycastle.asn1.c0;
import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.n1;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.u1;
import org.bouncycastle.asn1.x;

/**
 * A sequence of two byte strings with an optional middle one. Parsing accepts exactly two or three
 * elements, and encoding writes the same shapes.
 */
public class OptionalBytesSequence
        extends t0 {

    private final byte[] firstBytes;
    private final byte[] optionalBytes;
    private final byte[] lastBytes;

    /**
     * With two elements the middle value is null. With three, the middle element is read in its
     * tagged form. Any other size throws IllegalArgumentException.
     */
    private OptionalBytesSequence(x sequence) {
        if (sequence.size() == 2) {
            this.firstBytes = ByteArrayUtil.copy(s.E(sequence.H(0)).G());
            this.lastBytes = ByteArrayUtil.copy(s.E(sequence.H(1)).G());
            this.optionalBytes = null;
        } else if (sequence.size() == 3) {
            this.firstBytes = ByteArrayUtil.copy(s.E(sequence.H(0)).G());
            this.optionalBytes = ByteArrayUtil.copy(s.F(c0.P(sequence.H(1)), false).G());
            this.lastBytes = ByteArrayUtil.copy(s.E(sequence.H(2)).G());
        } else {
            throw new IllegalArgumentException("unknown sequence length: " + sequence.size());
        }
    }

    /**
     * This builds the two-element form, with no middle bytes.
     */
    public OptionalBytesSequence(byte[] firstBytes, byte[] lastBytes) {
        this(firstBytes, null, lastBytes);
    }

    public OptionalBytesSequence(byte[] firstBytes, byte[] optionalBytes, byte[] lastBytes) {
        this.firstBytes = ByteArrayUtil.copy(firstBytes);
        this.optionalBytes = ByteArrayUtil.copy(optionalBytes);
        this.lastBytes = ByteArrayUtil.copy(lastBytes);
    }

    /**
     * An existing instance is returned as is. Null yields null. Anything else is parsed as a
     * sequence and must hold two or three elements.
     */
    public static OptionalBytesSequence getInstance(Object object) {
        if (object instanceof OptionalBytesSequence) {
            return (OptionalBytesSequence) object;
        }
        if (object != null) {
            return new OptionalBytesSequence(x.F(object));
        }
        return null;
    }

    /**
     * The middle element is written only when non-null, so a two-element input encodes back to two
     * elements.
     */
    @Override
    public u i() {
        e vector = new e(3);
        vector.a(new n1(this.firstBytes));
        if (this.optionalBytes != null) {
            vector.a(new u1(false, 0, new n1(this.optionalBytes)));
        }
        vector.a(new n1(this.lastBytes));
        return new r1(vector);
    }

    public byte[] getFirstBytes() {
        return ByteArrayUtil.copy(this.firstBytes);
    }

    public byte[] getLastBytes() {
        return ByteArrayUtil.copy(this.lastBytes);
    }

    public byte[] getOptionalBytes() {
        return ByteArrayUtil.copy(this.optionalBytes);
    }
}
