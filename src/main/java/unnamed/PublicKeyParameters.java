/*
 * Holds a public value y with its domain parameters, passing true and those parameters to the base
 * constructor; getPublicValue returns y as stored.
 */
package unnamed;

import org.bouncycastle.asn1.x9.DomainParameters;

import java.math.BigInteger;

public class PublicKeyParameters
    extends SwitchWithConfig
{
    private BigInteger y;

    public PublicKeyParameters(
        BigInteger        y,
        DomainParameters  params)
    {
        super(true, params);

        this.y = y;
    }

    public BigInteger getPublicValue()
    {
        return y;
    }

}
