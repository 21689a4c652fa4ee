package unnamed;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;

public class EncryptedKeyBlock
    extends t0
{
    /**
     * The default algorithm is never written on encoding, and it is assumed when the first element
     * is an s.
     */
    private static final ij DEFAULT_ALGORITHM = new ij(x58.c);

    private ij                  algorithm;
    private byte[]              keyData;
    private tv5                 attributes;

    public EncryptedKeyBlock(
        ij                  algorithm,
        byte[]              keyData)
    {
        this(algorithm, keyData, null);
    }

    public EncryptedKeyBlock(
        ij                  algorithm,
        byte[]              keyData,
        tv5                 attributes)
    {
        this.algorithm = (algorithm != null) ? algorithm : DEFAULT_ALGORITHM;
        this.keyData = d00.p(keyData);
        this.attributes = attributes;
    }

    /**
     * Accepts at most three elements, in order: an optional algorithm, the key data, and optional
     * attributes.
     */
    private EncryptedKeyBlock(
        org.bouncycastle.asn1.x sequence)
    {
        if (sequence.size() > 3)
        {
            throw new IllegalArgumentException("Bad sequence size: " + sequence.size());
        }

        int count = 0;

        // A leading s means the algorithm was omitted, so count stays 0 and the key data is read
        // from index 0.
        if (sequence.H(0) instanceof s)
        {
            this.algorithm = DEFAULT_ALGORITHM;
        }
        else
        {
            this.algorithm = ij.v(sequence.H(count++).i());
        }

        this.keyData = s.E(sequence.H(count++).i()).G();

        // A third element, or a second one when the algorithm is absent, is read as attributes.
        if (sequence.size() > count)
        {
            this.attributes = tv5.u(sequence.H(count++));
        }
    }

    public EncryptedKeyBlock(
        byte[] keyData)
    {
        this(null, keyData, null);
    }

    public EncryptedKeyBlock(
        byte[]      keyData,
        tv5         attributes)
    {
        this(null, keyData, attributes);
    }

    /**
     * null yields null.
     */
    public static EncryptedKeyBlock getInstance(Object o)
    {
        if (o instanceof EncryptedKeyBlock)
        {
            return (EncryptedKeyBlock)o;
        }
        else if (o != null)
        {
            return new EncryptedKeyBlock(org.bouncycastle.asn1.x.F(o));
        }

        return null;
    }

    @Override
    public u i()
    {
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(3);

        // Omitting the default keeps the encoding in step with the decoder, so a
        // decode-then-encode round trip is stable.
        if (!algorithm.equals(DEFAULT_ALGORITHM))
        {
            v.a(algorithm);
        }

        v.a(new org.bouncycastle.asn1.n1(keyData).i());

        if (attributes != null)
        {
            v.a(attributes);
        }

        return new r1(v);
    }

    public byte[] getKeyData()
    {
        return d00.p(keyData);
    }

    public ij getAlgorithm()
    {
        return algorithm;
    }

    public tv5 getAttributes()
    {
        return attributes;
    }
}
