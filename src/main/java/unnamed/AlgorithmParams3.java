/*
 * Builds and parses a two-element ASN.1 sequence: an algorithm identifier followed by its
 * parameters. The three public constructors choose between two layouts: the characteristic-two
 * identifier with a SEQUENCE of m, a basis identifier and either one exponent or a nested SEQUENCE
 * of three exponents; or the prime-field identifier with a bare INTEGER. getInstance reads an
 * existing sequence back into the same two fields, and toASN1Primitive writes them out again in
 * DER form.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Object;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public class AlgorithmParams3
    extends ASN1Object implements OidConstants3
{
    private ASN1ObjectIdentifier algorithm;
    private ASN1Primitive        parameters;

    /**
     * Passes d = l = 0, which always selects the trinomial branch below.
     */
    public AlgorithmParams3(int n, int t)
    {
        this(n, t, 0, 0);
    }

    public AlgorithmParams3(int n, int t, int d, int l)
    {
        algorithm = OidConstants3.characteristicTwoField;

        ASN1EncodableVector v = new ASN1EncodableVector(3);

        v.add(new ASN1Integer(n));

        // A zero d means trinomial form, so l must also be zero. For example, (163, 7, 0, 0)
        // encodes as SEQUENCE{163, trinomialBasis, 7}.
        if (d == 0)
        {
            if (l != 0)
            {
                throw new IllegalArgumentException("inconsistent k values");
            }

            v.add(OidConstants3.trinomialBasis);
            v.add(new ASN1Integer(t));
        }
        else
        {
            // Pentanomial exponents must be strictly increasing, t < d < l. For example, (2, 3, 5)
            // passes, while (3, 3, 5) throws because d equals t.
            if (d <= t
                || l <= d)
            {
                throw new IllegalArgumentException("inconsistent k values");
            }

            v.add(OidConstants3.pentanomialBasis);

            ASN1EncodableVector v2 = new ASN1EncodableVector(3);

            v2.add(new ASN1Integer(t));
            v2.add(new ASN1Integer(d));
            v2.add(new ASN1Integer(l));

            v.add(new DERSequence(v2));
        }

        parameters = new DERSequence(v);
    }

    public AlgorithmParams3(BigInteger qV)
    {
        algorithm = OidConstants3.primeField;
        parameters = new ASN1Integer(qV);
    }

    /**
     * Takes element 0 as the identifier and element 1 as the parameters. Any further elements are
     * ignored.
     */
    private AlgorithmParams3(
        ASN1Sequence seq)
    {
        algorithm = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));
        parameters = seq.getObjectAt(1).toASN1Primitive();
    }

    /**
     * An existing instance is returned as is and null gives null. Anything else goes through
     * ASN1Sequence.getInstance, which rejects input that is not a sequence.
     */
    public static AlgorithmParams3 getInstance(Object o)
    {
        if (o instanceof AlgorithmParams3)
        {
            return (AlgorithmParams3)o;
        }
        else if (o != null)
        {
            return new AlgorithmParams3(ASN1Sequence.getInstance(o));
        }

        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // Emits the same two-element order that the sequence constructor reads, so the output
        // parses back into equal fields.
        ASN1EncodableVector v = new ASN1EncodableVector(2);

        v.add(algorithm);
        v.add(parameters);

        return new DERSequence(v);
    }

    public ASN1ObjectIdentifier getAlgorithm()
    {
        return algorithm;
    }

    public ASN1Primitive getParameters()
    {
        return parameters;
    }
}
