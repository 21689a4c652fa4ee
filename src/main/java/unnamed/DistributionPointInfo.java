package unnamed;

import unnamed.ASN1Primitive;
import org.bouncycastle.asn1.c0;
import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.n;
import org.bouncycastle.asn1.u0;
import org.bouncycastle.asn1.x;
import org.bouncycastle.asn1.y;
import org.bouncycastle.asn1.y0;

public class DistributionPointInfo
        extends EncodableObject {
    private n version;
    private SignedAlgorithmInfo distributionPoint;
    private y issuer;

    public DistributionPointInfo(SignedAlgorithmInfo distributionPoint) {
        this(distributionPoint, null);
    }

    public DistributionPointInfo(SignedAlgorithmInfo distributionPoint, y issuer) {
        // The version is derived from whether an issuer is given: 2 with an issuer, 0 without one.
        this.version = new n(issuer == null ? 0L : 2L);
        this.distributionPoint = distributionPoint;
        this.issuer = issuer;
    }

    /**
     * The version is taken as stored and not derived again, so a decoded version need not agree
     * with whether an issuer is present.
     */
    private DistributionPointInfo(x seq) {
        this.version = n.E(seq.H(0));
        this.distributionPoint = SignedAlgorithmInfo.getInstance(seq.H(1));
        // An issuer is read only when the sequence has exactly three elements; with any other
        // count the issuer stays null.
        if (seq.size() == 3) {
            // The false flag here must match the false flag used when the issuer is written in
            // toASN1Primitive, or a round trip fails.
            this.issuer = y.F((c0) seq.H(2), false);
        }
    }

    /**
     * An existing instance is returned as is, and null gives null.
     */
    public static DistributionPointInfo getInstance(Object obj) {
        if ((obj instanceof DistributionPointInfo)) {
            return (DistributionPointInfo) obj;
        }
        if (obj != null) {
            return new DistributionPointInfo(x.F(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        e v = new e(3);

        v.a(this.version);
        v.a(this.distributionPoint);
        if (this.issuer != null) {
            v.a(new y0(false, 1, this.issuer));
        }
        return new u0(v);
    }

    public SignedAlgorithmInfo getDistributionPoint() {
        return this.distributionPoint;
    }

    public y getIssuer() {
        return this.issuer;
    }

    public n getVersion() {
        return this.version;
    }
}
