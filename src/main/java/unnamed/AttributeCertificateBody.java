package unnamed;

import org.bouncycastle.asn1.c;
import org.bouncycastle.asn1.c0;
import org.bouncycastle.asn1.d1;
import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.j0;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.u1;
import org.bouncycastle.asn1.x;

public class AttributeCertificateBody
    extends Asn1Object
{
    private final AlgorithmIdentifier holder;
    private final IssuerInfo             issuerInfo;
    private final c            signature;

    public AttributeCertificateBody(
        AlgorithmIdentifier holder,
        IssuerInfo             issuerInfo,
        d1        signature)
    {
        this.holder = holder;
        this.issuerInfo = issuerInfo;
        this.signature = signature;
    }

    public AttributeCertificateBody(
        AlgorithmIdentifier holder,
        IssuerInfo             issuerInfo,
        byte[]        signature)
    {
        this(holder, issuerInfo, new d1(signature));
    }

    private AttributeCertificateBody(x seq)
    {
        int index = seq.size() - 1;

        // The last element is always the signature. An empty sequence fails here.
        this.signature = c.G(seq.H(index--));

        AlgorithmIdentifier holderValue = null;
        IssuerInfo     issuerValue = null;

        // Walks backwards, so when a tag repeats, its earliest occurrence wins. A non-c0 element
        // throws ClassCastException.
        while (index >= 0)
        {
            c0 o = (c0)seq.H(index--);

            // p(0) selects holder and p(1) issuer; any other element throws
            // IllegalArgumentException.
            if (o.p(0))
            {
                holderValue = AlgorithmIdentifier.getInstance(o, true);
            }
            else if (o.p(1))
            {
                issuerValue = IssuerInfo.getInstance(o, true);
            }
            else
            {
                throw new IllegalArgumentException("unknown tag " + j0.z(o));
            }
        }

        this.holder = holderValue;
        this.issuerInfo = issuerValue;
    }

    private void addOptional(e v, int tagNo, Asn1Value obj)
    {
        if (obj != null)
        {
            // true here matches the true passed to getInstance when parsing, so encoding and
            // parsing agree.
            v.a(new u1(true, tagNo, obj));
        }
    }

    public static AttributeCertificateBody getInstance(Object obj)
    {
        if (obj instanceof AttributeCertificateBody)
        {
            return (AttributeCertificateBody)obj;
        }
        else if (obj != null)
        {
            return new AttributeCertificateBody(x.F(obj));
        }

        return null;
    }

    @Override
    public u toAsn1Primitive()
    {
        // Output order is holder (0), issuer (1), then signature; null optional fields are
        // omitted.
        e        v = new e(3);

        addOptional(v, 0, holder);
        addOptional(v, 1, issuerInfo);

        v.a(signature);

        return new r1(v);
    }

    public IssuerInfo getIssuerInfo()
    {
        return issuerInfo;
    }

    public AlgorithmIdentifier getHolder()
    {
        return holder;
    }

    public c getSignature()
    {
        return signature;
    }
}
