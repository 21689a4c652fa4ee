/*
 * Key parameters that pair a private BigInteger with an OffsetBigIntPair, passing false and the
 * pair on to ValueWrapper.
 */
package unnamed;

import java.math.BigInteger;

public class PrivateKeyParams
        extends ValueWrapper
{
    private BigInteger privateValue;

    public PrivateKeyParams(
       BigInteger privateValue, OffsetBigIntPair offsetAbstractBinary)
    {
        super(false, offsetAbstractBinary);

        this.privateValue = privateValue;
    }

    public BigInteger getPrivateValue()
    {
        return privateValue;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof PrivateKeyParams))
        {
            return false;
        }

        PrivateKeyParams other = (PrivateKeyParams)o;

        // Both the private value and the ValueWrapper state must match, and hashCode XORs the same
        // two parts so equal objects hash alike.
        return other.getPrivateValue().equals(this.privateValue) && super.equals(o);
    }

    public int hashCode()
    {
        return this.privateValue.hashCode() ^ super.hashCode();
    }
}
