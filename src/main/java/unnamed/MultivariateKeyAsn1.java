/*
 * Converts a multivariate key between short arrays and a DER SEQUENCE of version (INTEGER or OID),
 * count, a SEQUENCE of quadratic OCTET STRINGs, a SEQUENCE of linear OCTET STRINGs and a
 * one-element SEQUENCE holding the constant OCTET STRING. The public constructor turns the short
 * arrays into bytes with ArrayConverter, and the getters turn them back on each call. The private
 * constructor reads the same five positions that toASN1Primitive writes, so their order must stay
 * in step.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class MultivariateKeyAsn1 extends ASN1Object
{

    /**
     * Exactly one of version and alternateVersion is set: parsing picks one from element 0 and the
     * public constructor always sets version.
     */
    private ASN1Integer version;
    private ASN1Integer count;
    private byte[][] linearMatrices;
    private byte[][] quadraticMatrices;
    private byte[] constantVector;
    private ASN1ObjectIdentifier alternateVersion;


    /**
     * Keys built this way always encode version 0 and never carry the alternate OID.
     */
    public MultivariateKeyAsn1(int count, short[][] linearMatrices, short[][] quadraticMatrices, short[] constantVector)
    {
        this.version = new ASN1Integer(0L);
        this.count = new ASN1Integer(count);
        this.quadraticMatrices = ArrayConverter.toByteMatrix(quadraticMatrices);
        this.linearMatrices = ArrayConverter.toByteMatrix(linearMatrices);
        this.constantVector = ArrayConverter.toByteArray(constantVector);
    }

    private MultivariateKeyAsn1(ASN1Sequence seq)
    {
        // Element 0 is an INTEGER or else must convert to an OID; anything else makes
        // ASN1ObjectIdentifier.getInstance throw.
        if (seq.getObjectAt(0) instanceof ASN1Integer)
        {
            this.version = ASN1Integer.getInstance(seq.getObjectAt(0));
        }
        else
        {
            this.alternateVersion = ASN1ObjectIdentifier.getInstance(seq.getObjectAt(0));
        }
        this.count = ASN1Integer.getInstance(seq.getObjectAt(1));

        // Element 2 holds the quadratic matrices even though the variable names linear
        // polynomials; each entry must be an OCTET STRING.
        ASN1Sequence linearPolysQuadraticTerms = ASN1Sequence.getInstance(seq.getObjectAt(2));
        this.quadraticMatrices = new byte[linearPolysQuadraticTerms.size()][];
        for (int i = 0; i < linearPolysQuadraticTerms.size(); i++)
        {
            this.quadraticMatrices[i] = ASN1OctetString.getInstance(linearPolysQuadraticTerms.getObjectAt(i)).getOctets();
        }

        // Elements 3 and 4 are cast rather than passed to getInstance, so an element of another
        // type throws ClassCastException here.
        ASN1Sequence linearPolysLinearTerms = (ASN1Sequence)seq.getObjectAt(3);
        this.linearMatrices = new byte[linearPolysLinearTerms.size()][];
        for (int i = 0; i < linearPolysLinearTerms.size(); i++)
        {
            this.linearMatrices[i] = ASN1OctetString.getInstance(linearPolysLinearTerms.getObjectAt(i)).getOctets();
        }

        // Only the first entry of the constant-term sequence is read; any further entries are
        // ignored.
        ASN1Sequence constantTerm = (ASN1Sequence)seq.getObjectAt(4);
        this.constantVector = ASN1OctetString.getInstance(constantTerm.getObjectAt(0)).getOctets();
    }

    /**
     * A null input returns null instead of throwing.
     */
    public static MultivariateKeyAsn1 getInstance(
            Object obj)
    {
        if (obj instanceof MultivariateKeyAsn1)
        {
            return (MultivariateKeyAsn1)obj;
        }
        else if (obj != null)
        {
            return new MultivariateKeyAsn1(ASN1Sequence.getInstance(obj));
        }
        return null;
    }


    @Override
    public ASN1Primitive toASN1Primitive()
    {
        ASN1EncodableVector v = new ASN1EncodableVector();

        // Writes whichever version form is set, matching the INTEGER-or-OID test used when parsing
        // element 0.
        v.add((this.version == null) ? this.alternateVersion : this.version);
        v.add(this.count);

        ASN1EncodableVector temp = new ASN1EncodableVector();
        // Quadratic matrices go before linear ones, the same order (elements 2 then 3) in which
        // the private constructor reads them.
        for (int i = 0; i < this.quadraticMatrices.length; i++)
        {
            temp.add(new DEROctetString(this.quadraticMatrices[i]));
        }
        v.add(new DERSequence(temp));

        temp = new ASN1EncodableVector();
        for (int i = 0; i < this.linearMatrices.length; i++)
        {
            temp.add(new DEROctetString(this.linearMatrices[i]));
        }
        v.add(new DERSequence(temp));

        // The constant vector is wrapped in its own one-element sequence, matching the read of
        // getObjectAt(0) at element 4.
        temp = new ASN1EncodableVector();
        temp.add(new DEROctetString(this.constantVector));
        v.add(new DERSequence(temp));

        return new DERSequence(v);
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

    /**
     * intValueExact throws ArithmeticException when the encoded count lies outside the int range.
     */
    public int getCount()
    {
        return this.count.intValueExact();
    }

    /**
     * Returns null for a key parsed with an OID in the first position.
     */
    public ASN1Integer getVersion()
    {
        return this.version;
    }
}
