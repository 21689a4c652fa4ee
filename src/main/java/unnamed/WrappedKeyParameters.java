/*
 * Key parameter object with a bit strength. It keeps its domain parameters, scalar and encoded key
 * in one KeyData value and forwards the getters, equals, matches and hashCode to it.
 */
package unnamed;

import java.math.BigInteger;

public class WrappedKeyParameters
    extends KeyStrengthParameters
{
    /**
     * Base constructor.
     *
     * @param bitStrength the strength of the represented security level, in bits.
     * @param params      domain parameters for the algorithm.
     */
    protected WrappedKeyParameters(int bitStrength, DomainParameters2 params, BigInteger s, byte[] w)
    {
        // Packs the separate parts into a KeyData and defers to the other constructor.
        this(bitStrength, new KeyData(params, s, w));
    }

    protected WrappedKeyParameters(int bitStrength, KeyData params)
    {
        super(bitStrength);
        this.params = params;
    }

    protected final KeyData params;

    public DomainParameters2 getDomainParameters()
    {
        return params.getDomainParameters();
    }

    public BigInteger getScalar()
    {
        return params.getScalar();
    }

    @Override
    public Object clone()
    {
        // The new object shares this object's KeyData, so the clone equals the original and has
        // the same hash code.
        return new WrappedKeyParameters(this.getBitStrength(), this.params);
    }

    public byte[] getEncodedKey()
    {
        return params.getEncodedKey();
    }

    @Override
    public boolean equals(Object o)
    {
        // Equality ignores bit strength and compares only the wrapped KeyData.
        if (o instanceof WrappedKeyParameters)
        {
            WrappedKeyParameters other = (WrappedKeyParameters)o;
            return params.equals(other.params);
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean matches(Object o)
    {
        return params.matches(o);
    }

    @Override
    public int hashCode()
    {
        return params.hashCode();
    }

}
