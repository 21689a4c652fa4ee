package unnamed;

import org.bouncycastle.asn1.c0;
import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.u1;
import org.bouncycastle.asn1.x;

/**
 * Encodes two fields, the algorithm first and the key second. toASN1Primitive and the private
 * constructor must keep the same order.
 */
public class AlgorithmAndKey
        extends Asn1Object
{
    private r algorithm;
    private Asn1Value key;

    public AlgorithmAndKey(r algorithm, Asn1Value key)
    {
        this.algorithm = algorithm;
        this.key = key;
    }

    private AlgorithmAndKey(x sequence)
    {
        this.algorithm = r.J(sequence.H(0));
        this.key = c0.P(sequence.H(1)).M();
    }

    /**
     * Returns the same instance if it is already this type, null for null, and parses anything
     * else.
     */
    public static AlgorithmAndKey fromObject(
            Object o)
    {
        if (o instanceof AlgorithmAndKey)
        {
            return (AlgorithmAndKey)o;
        }
        else if (o != null)
        {
            return new AlgorithmAndKey(x.F(o));
        }

        return null;
    }

    @Override
    public u toASN1Primitive()
    {
        e v = new e(2);

        v.a(algorithm);
        // The key is wrapped with u1 using 0 and unwrapped through c0 when decoding, so both sides
        // must change together.
        v.a(new u1(0, key));

        return new r1(v);
    }

    public r getAlgorithm()
    {
        return algorithm;
    }

    public Asn1Value getKey()
    {
        return key;
    }
}
