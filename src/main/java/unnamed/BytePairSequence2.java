package unnamed;

import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.n1;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.x;

/**
 * A sequence of exactly two byte strings, encoded in the order first, second.
 */
public class BytePairSequence2
        extends t0 {

    private byte[] firstBytes;
    private byte[] secondBytes;

    /**
     * Only the first two elements are read; any later ones are ignored.
     */
    private BytePairSequence2(x sequence) {
        this.firstBytes = ByteArrayUtil.copy(s.E(sequence.H(0)).G());
        this.secondBytes = ByteArrayUtil.copy(s.E(sequence.H(1)).G());
    }

    /**
     * The arrays are stored as given and returned by the getters as they are. Later changes by the
     * caller therefore show through.
     */
    public BytePairSequence2(byte[] firstBytes, byte[] secondBytes) {
        this.firstBytes = firstBytes;
        this.secondBytes = secondBytes;
    }

    /**
     * An existing instance is returned as is. Null yields null. Anything else is parsed as a
     * sequence.
     */
    public static BytePairSequence2 getInstance(Object object) {
        if (object instanceof BytePairSequence2) {
            return (BytePairSequence2) object;
        }
        if (object != null) {
            return new BytePairSequence2(x.F(object));
        }
        return null;
    }

    @Override
    public u i() {
        e vector = new e();
        vector.a(new n1(this.firstBytes));
        vector.a(new n1(this.secondBytes));
        return new r1(vector);
    }

    public byte[] getSecondBytes() {
        return this.secondBytes;
    }

    public byte[] getFirstBytes() {
        return this.firstBytes;
    }
}
