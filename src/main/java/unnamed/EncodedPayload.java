package unnamed;

import org.bouncycastle.asn1.c;
import org.bouncycastle.asn1.d1;
import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.n1;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.x;

/**
 * Encoded as a three-element sequence: names, algorithm identifier, then the payload bytes.
 */
public class EncodedPayload extends Asn1Object {
    private final AlgorithmIdentifier identifier;
    private final byte[] encoded;
    private final GeneralNames entries;

    public EncodedPayload(DirectoryName directoryName, AlgorithmIdentifier identifier, byte[] encoded) {
        this.entries = new GeneralNames(directoryName);
        this.identifier = identifier;
        // Copied so later changes to the caller's array cannot alter this payload.
        this.encoded = ByteArrayUtil.clone(encoded);
    }

    /**
     * Only exactly three elements are accepted; the third may come in either of two encodings.
     */
    private EncodedPayload(x sequence) {
        if (sequence.size() != 3) {
            throw new IllegalArgumentException("unknown sequence");
        }
        this.entries = GeneralNames.getInstance(sequence.H(0));
        this.identifier = AlgorithmIdentifier.getInstance(sequence.H(1));
        if (sequence.H(2) instanceof c) {
            this.encoded = c.G(sequence.H(2)).I();
        } else {
            this.encoded = s.E(sequence.H(2)).G();
        }
    }

    /**
     * Returns an existing instance unchanged and null for null; other input is parsed as a
     * sequence.
     */
    public static EncodedPayload getInstance(Object o) {
        if (o instanceof EncodedPayload) {
            return (EncodedPayload) o;
        } else if (o != null) {
            return new EncodedPayload(x.F(o));
        }
        return null;
    }

    @Override
    public u toAsn1Object() {
        // Elements are written in the same order the parsing constructor reads them.
        e v = new e();
        v.a(entries);
        v.a(identifier);
        v.a(new n1(encoded));
        return new r1(v);
    }

    public AlgorithmIdentifier getIdentifier() {
        return identifier;
    }

    public c getEncodedOctets() {
        return new d1(encoded);
    }

    public byte[] getEncodedBytes() {
        // Returns a copy so callers cannot change the stored bytes.
        return ByteArrayUtil.clone(encoded);
    }

    public DirectoryName getFirstEntry() {
        // Throws if the names array is empty.
        return entries.getNames()[0];
    }

    public DirectoryName[] getEntries() {
        return entries.getNames();
    }

}
