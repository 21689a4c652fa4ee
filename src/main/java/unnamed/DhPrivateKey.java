/*
 * A subclass of vl9 in which every constructor passes 0 as the first super argument, forwarding
 * either params with x, raw bytes or a hie. Equality and clone both go through the inherited field
 * g.
 */
package unnamed;

import java.math.BigInteger;

public class DhPrivateKey
    extends vl9
{
    public DhPrivateKey(ohe params, BigInteger x)
    {
        super(0, params, x, null);
    }

    public DhPrivateKey(ohe params, BigInteger x, byte[] encodedParams)
    {
        super(0, params, x, encodedParams);
    }

    private DhPrivateKey(hie privInfo)
    {
        super(0, privInfo);
    }

    public DhPrivateKey(byte[] privData)
    {
        super(0, null, null, privData);
    }

    @Override
    public Object clone()
    {
        return new DhPrivateKey(g);
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof DhPrivateKey))
        {
            return false;
        }

        DhPrivateKey other = (DhPrivateKey)o;

        return g.equals(other.g);
    }

    /**
     * An org.bouncycastle.cms.p0 argument matches when its i() equals this key; any other argument
     * is left to vl9's h.
     */
    @Override
    public boolean h(Object o)
    {
        if (o instanceof org.bouncycastle.cms.p0)
        {
            return ((org.bouncycastle.cms.p0)o).i().equals(this);
        }

        return super.h(o);
    }
}
