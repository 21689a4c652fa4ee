package unnamed;

import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.x;

public class AlgorithmAndParams extends Asn1Object {
    private AlgorithmIdentifier algorithm;
    private s parameters;

    public AlgorithmAndParams(AlgorithmIdentifier algorithm, s parameters) {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    private AlgorithmAndParams(x sequence) {
        if (sequence.size() != 2) {
            throw new IllegalArgumentException("Bad sequence size: " + sequence.size());
        } else {
            this.algorithm = AlgorithmIdentifier.getInstance(sequence.H(0));
            this.parameters = s.E(sequence.H(1));
        }
    }

    public static AlgorithmAndParams fromObject(Object obj) {
        if (obj instanceof AlgorithmAndParams) {
            return (AlgorithmAndParams)obj;
        } else {
            return obj != null ? new AlgorithmAndParams(x.F(obj)) : null;
        }
    }

    @Override
    public u i() {
        e vector = new e(2);
        vector.a(this.algorithm);
        vector.a(this.parameters);
        return new r1(vector);
    }

    public AlgorithmIdentifier getAlgorithm() {
        return this.algorithm;
    }

    public s getParameters() {
        return this.parameters;
    }
}
