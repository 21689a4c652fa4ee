package unnamed;

import java.util.Enumeration;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;

public class VersionedPair
        extends Asn1Object {
    org.bouncycastle.asn1.n version;
    s value;

    public VersionedPair(int version, s value) {
        this.version = new org.bouncycastle.asn1.n(version);
        this.value = value;
    }

    /**
     * Expects version then value; fewer than two elements throws NoSuchElementException, and extra
     * elements are ignored.
     */
    private VersionedPair(org.bouncycastle.asn1.x obj) {
        Enumeration e = obj.I();

        this.version = org.bouncycastle.asn1.n.E(e.nextElement());
        this.value = s.E(e.nextElement());
    }

    /**
     * Passes an existing instance through and maps null to null.
     */
    public static VersionedPair getInstance(Object o) {
        if (o instanceof VersionedPair) {
            return (VersionedPair) o;
        }
        if (o != null) {
            return new VersionedPair(org.bouncycastle.asn1.x.F(o));
        }
        return null;
    }

    /**
     * Writes version before value, the same order the parsing constructor reads.
     */
    @Override
    public u toPrimitive() {
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(2);
        v.a(version);
        v.a(value);
        return new r1(v);
    }

    public s getValue() {
        return value;
    }

    public int getVersion() {
        return version.N();
    }
}
