package unnamed;

import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.n;
import org.bouncycastle.asn1.n1;
import org.bouncycastle.asn1.r;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.x;

public class MultivariateKeyAsn1 extends Asn1Object
{

    private n version;
    private n count;
    private byte[][] linearMatrices;
    private byte[][] quadraticMatrices;
    private byte[] constantVector;
    private r alternateVersion;


    public MultivariateKeyAsn1(int count, short[][] linearMatrices, short[][] quadraticMatrices, short[] constantVector)
    {
        this.version = new n(0L);
        this.count = new n(count);
        this.quadraticMatrices = ArrayConverter.toByteMatrix(linearMatrices);
        this.linearMatrices = ArrayConverter.toByteMatrix(quadraticMatrices);
        this.constantVector = ArrayConverter.toByteArray(constantVector);
    }

    /**
     * Reads the five-element layout that toASN1Primitive writes: version, count, quadratic
     * matrices, linear matrices, then a one-element sequence holding the constant vector.
     */
    private MultivariateKeyAsn1(x seq)
    {
        // Element 0 may be one of two types; the one not read stays null, and toASN1Primitive
        // writes back whichever is set.
        if (seq.H(0) instanceof n)
        {
            this.version = n.E(seq.H(0));
        }
        else
        {
            this.alternateVersion = r.J(seq.H(0));
        }
        this.count = n.E(seq.H(1));

        // Element 2 fills quadraticMatrices and element 3 fills linearMatrices, the same order
        // toASN1Primitive emits, so encoding and decoding round-trip.
        x linearPolysQuadraticTerms = x.F(seq.H(2));
        this.quadraticMatrices = new byte[linearPolysQuadraticTerms.size()][];
        for (int i = 0; i < linearPolysQuadraticTerms.size(); i++)
        {
            this.quadraticMatrices[i] = s.E(linearPolysQuadraticTerms.H(i)).G();
        }

        // A plain cast, so an element of any other type fails here with ClassCastException.
        x linearPolysLinearTerms = (x)seq.H(3);
        this.linearMatrices = new byte[linearPolysLinearTerms.size()][];
        for (int i = 0; i < linearPolysLinearTerms.size(); i++)
        {
            this.linearMatrices[i] = s.E(linearPolysLinearTerms.H(i)).G();
        }

        x constantTerm = (x)seq.H(4);
        // Only the first entry of the constant sequence is read; any further entries are ignored.
        this.constantVector = s.E(constantTerm.H(0)).G();
    }

    public static MultivariateKeyAsn1 getInstance(
            Object obj)
    {
        // Null input returns null rather than throwing.
        if (obj instanceof MultivariateKeyAsn1)
        {
            return (MultivariateKeyAsn1)obj;
        }
        else if (obj != null)
        {
            return new MultivariateKeyAsn1(x.F(obj));
        }
        return null;
    }


    @Override
    public u toASN1Primitive()
    {
        e v = new e();

        // Objects built by the public constructor always carry version 0; parsed ones may carry
        // the alternate value instead.
        v.a((this.version == null) ? this.alternateVersion : this.version);
        v.a(this.count);

        e temp = new e();
        for (int i = 0; i < this.quadraticMatrices.length; i++)
        {
            temp.a(new n1(this.quadraticMatrices[i]));
        }
        v.a(new r1(temp));

        temp = new e();
        for (int i = 0; i < this.linearMatrices.length; i++)
        {
            temp.a(new n1(this.linearMatrices[i]));
        }
        v.a(new r1(temp));

        temp = new e();
        temp.a(new n1(this.constantVector));
        v.a(new r1(temp));

        return new r1(v);
    }

    public short[][] getQuadraticMatrices()
    {
        return ArrayConverter.toShortMatrix(this.quadraticMatrices);
    }

    public short[] getConstantVector()
    {
        return ArrayConverter.toShortArray(this.constantVector);
    }

    public short[][] getLinearMatrices()
    {
        return ArrayConverter.toShortMatrix(this.linearMatrices);
    }

    public int getCount()
    {
        return this.count.N();
    }

    public n getVersion()
    {
        return this.version;
    }
}
