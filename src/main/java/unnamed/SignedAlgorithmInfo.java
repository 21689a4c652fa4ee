package unnamed;

import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;

public class SignedAlgorithmInfo extends Asn1Object {
    private r name;

    private AlgorithmIdentifier algorithm;

    private s attributes;

    public SignedAlgorithmInfo(r name, AlgorithmIdentifier algorithm,
        s attributes) {
        this.name = name;
        this.algorithm = algorithm;
        this.attributes = attributes;
    }

    private SignedAlgorithmInfo(org.bouncycastle.asn1.x seq) {
        if (seq.size() < 2) {
            throw new IllegalArgumentException("Truncated Sequence Found");
        }

        this.name = (r) seq.H(0);
        this.algorithm = AlgorithmIdentifier.getInstance(seq.H(1));

        if (seq.size() > 2) {
            this.attributes = s.F((org.bouncycastle.asn1.c0) seq.H(2), false);
        }
    }

    public static SignedAlgorithmInfo getInstance(Object object) {
        if (object instanceof SignedAlgorithmInfo) {
            return (SignedAlgorithmInfo) object;
        }
        if (object != null) {
            return new SignedAlgorithmInfo(org.bouncycastle.asn1.x.F(object));
        }
        return null;
    }

    @Override
    public u toAsn1Primitive() {
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(3);

        v.a(name);
        v.a(algorithm);

        if (attributes != null) {
            // optional attributes as implicit [0]
            v.a(new org.bouncycastle.asn1.y0(false, 0, attributes));
        }

        return new org.bouncycastle.asn1.u0(v);
    }

    public AlgorithmIdentifier getName() {
        return algorithm;
    }

    public r getAlgorithm() {
        return name;
    }

    public s getAttributes() {
        return attributes;
    }
}
