package unnamed;

import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;

/**
 * Encoded as a sequence of version 0 followed by an inner sequence: subject name, algorithm
 * identifier and an optional element tagged 0.
 */
public class CertRequestInfo
    extends Asn1Object
{
    org.bouncycastle.asn1.x sequence;
    
    public static CertRequestInfo getInstance(final Object o) {
        if (o instanceof CertRequestInfo) {
            return (CertRequestInfo)o;
        }
        if (o != null) {
            return new CertRequestInfo(org.bouncycastle.asn1.x.F(o));
        }
        return null;
    }
    
    public CertRequestInfo(final r x500Name, final AlgorithmIdentifier algorithmIdentifier, final Asn1Value asn1Value) {
        final org.bouncycastle.asn1.e e = new org.bouncycastle.asn1.e(3);
        e.a(x500Name);
        e.a(algorithmIdentifier.i());
        e.a(new org.bouncycastle.asn1.y0(false, 0, asn1Value));
        this.sequence = new org.bouncycastle.asn1.u0(e);
    }
    
    private CertRequestInfo(final org.bouncycastle.asn1.x sequence) {
        // The first element must be version 0, otherwise IllegalArgumentException.
        if (!((org.bouncycastle.asn1.n)sequence.H(0)).I(0)) {
            throw new IllegalArgumentException("sequence not version 0");
        }
        this.sequence = org.bouncycastle.asn1.x.F(sequence.H(1));
    }
    
    /**
     * Re-adds version 0, mirroring the parsing constructor.
     */
    @Override
    public u i() {
        final org.bouncycastle.asn1.e e = new org.bouncycastle.asn1.e(2);
        e.a(new org.bouncycastle.asn1.n(0L));
        e.a(this.sequence);
        return new org.bouncycastle.asn1.u0(e);
    }
    
    public s getAttributes() {
        // Present only when the inner sequence has three elements; otherwise null.
        if (this.sequence.size() == 3) {
            return s.F(org.bouncycastle.asn1.c0.P(this.sequence.H(2)), false);
        }
        return null;
    }
    
    public r getSubjectName() {
        return r.J(this.sequence.H(0));
    }
    
    public AlgorithmIdentifier getPublicKeyInfo() {
        return AlgorithmIdentifier.getInstance(this.sequence.H(1));
    }
}
