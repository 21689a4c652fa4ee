/*
 * Models an ASN.1 sequence of a version integer, a SignedAlgorithmInfo and an optional set,
 * converting both ways: constructors build it directly, getInstance parses an encoded sequence
 * through the private constructor, and toASN1Primitive rebuilds the sequence in BER form.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.BERSequence;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.BERTaggedObject;

public class DistributionPointInfo
        extends org.bouncycastle.asn1.ASN1Object {
    private ASN1Integer version;
    private SignedAlgorithmInfo distributionPoint;
    private ASN1Set issuer;

    public DistributionPointInfo(SignedAlgorithmInfo distributionPoint) {
        this(distributionPoint, null);
    }

    public DistributionPointInfo(SignedAlgorithmInfo distributionPoint, ASN1Set issuer) {
        // Version is 0 without the set and 2 with it, so the one-argument constructor always gives
        // 0.
        this.version = new ASN1Integer(issuer == null ? 0L : 2L);
        this.distributionPoint = distributionPoint;
        this.issuer = issuer;
    }

    private DistributionPointInfo(ASN1Sequence seq) {
        this.version = ASN1Integer.getInstance(seq.getObjectAt(0));
        this.distributionPoint = SignedAlgorithmInfo.getInstance(seq.getObjectAt(1));
        // The set is detected by size alone; that element must be a tagged object or the cast
        // throws, and its tag number is not checked.
        if (seq.size() == 3) {
            this.issuer = ASN1Set.getInstance((ASN1TaggedObject) seq.getObjectAt(2), false);
        }
    }

    public static DistributionPointInfo getInstance(Object obj) {
        if ((obj instanceof DistributionPointInfo)) {
            return (DistributionPointInfo) obj;
        }
        if (obj != null) {
            return new DistributionPointInfo(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(3);

        v.add(this.version);
        v.add(this.distributionPoint);
        if (this.issuer != null) {
            // Implicit context tag 1; leaving the set out when null is what lets the parser detect
            // it by size.
            v.add(new BERTaggedObject(false, 1, this.issuer));
        }
        return new BERSequence(v);
    }

    public SignedAlgorithmInfo getDistributionPoint() {
        return this.distributionPoint;
    }

    public ASN1Set getIssuer() {
        return this.issuer;
    }

    public ASN1Integer getVersion() {
        return this.version;
    }
}
