package unnamed;

import java.math.BigInteger;
import java.util.Enumeration;

import org.bouncycastle.asn1.c;
import org.bouncycastle.asn1.c0;
import org.bouncycastle.asn1.e;
import org.bouncycastle.asn1.n;
import org.bouncycastle.asn1.n1;
import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.u1;
import org.bouncycastle.asn1.x;

public class EcPrivateKeyStructure2
    extends t0
{
    private x  sequence;

    public EcPrivateKeyStructure2(
        BigInteger key)
    {
        byte[] bytes = ap0.c(key);

        e v = new e(2);

        // The first element is always the integer 1 and the second the key bytes. getKeyValue
        // reads index 1 and relies on this.
        v.a(new n(1L));
        v.a(new n1(bytes));

        sequence = new r1(v);
    }

    public EcPrivateKeyStructure2(
        BigInteger key, 
        l0 parameters)
    {
        this(key, null, parameters);
    }

    public EcPrivateKeyStructure2(
        BigInteger key, 
        c pubKey, 
        l0 parameters)
    {
        byte[] bytes = ap0.c(key);

        e v = new e(4);

        v.a(new n(1L));
        v.a(new n1(bytes));

        // Parameters go under tag 0 and the public key under tag 1, each only when non-null. The
        // getters look the values up by these tag numbers.
        if (parameters != null)
        {
            v.a(new u1(true, 0, parameters));
        }

        if (pubKey != null)
        {
            v.a(new u1(true, 1, pubKey));
        }

        sequence = new r1(v);
    }

    /**
     * The sequence is stored as given. Its layout is only relied on when a getter reads it.
     */
    public EcPrivateKeyStructure2(
        x  sequence)
    {
        this.sequence = sequence;
    }

    /**
     * Returns the first tagged element with this number, or null when none exists.
     */
    private u getTaggedObject(int tagNo)
    {
        for (Enumeration e = sequence.I(); e.hasMoreElements();)
        {
            l0 obj = (l0)e.nextElement();

            if (obj instanceof c0)
            {
                c0 tag = (c0)obj;

                if (tag.g() == tagNo)
                {
                    return tag.M().i();
                }
            }
        }

        return null;
    }

    @Override
    public u i()
    {
        return sequence;
    }
    
    public BigInteger getKeyValue()
    {
        s octs = (s)sequence.H(1);

        // The bytes are read as unsigned, so a leading 0xFF byte gives 255 rather than a negative
        // value.
        return new BigInteger(1, octs.G());
    }

    public u getParameters()
    {
        return getTaggedObject(0);
    }
    
    public c getPublicKey()
    {
        return (c)getTaggedObject(1);
    }
}
