/*
 * Integer type that accepts only values from 0 to 7 inclusive. The range is enforced in checkValue
 * against the value field kept by BaseAsn1Integer, and getInstance turns other ASN.1 integer
 * inputs into this type.
 */
package unnamed;

import java.math.BigInteger;

public class BoundedAsnInteger extends BaseAsn1Integer
{
    private static final BigInteger MAX_VALUE = BigInteger.valueOf( 7L );

    public BoundedAsnInteger( int intValue ) {
        super( intValue );
    }

    public BoundedAsnInteger( long longValue ) {
        super( longValue );
    }

    public BoundedAsnInteger( BigInteger bigValue ) {
        super( bigValue );
    }

    protected BoundedAsnInteger( org.bouncycastle.asn1.ASN1Integer integer ) {
        super( integer );
    }

    public static BoundedAsnInteger getInstance( final Object obj )
    {
        if ( obj instanceof BoundedAsnInteger )
        {
            return (BoundedAsnInteger) obj;
        }

        if ( obj != null )
        {
            return new BoundedAsnInteger( org.bouncycastle.asn1.ASN1Integer.getInstance( obj ) );
        }

        return null;
    }

    @Override
    protected void checkValue() {
        if ( value.signum() < 0 ) {
            throw new IllegalArgumentException( "value must not be negative" );
        }
        // The upper bound is inclusive: 7 passes, while 8 makes compareTo return 1 and is
        // rejected. The message prints the bound in base 16, which for 7 is the same digit.
        if ( value.compareTo( MAX_VALUE )> 0 ) {
            throw new IllegalArgumentException( "value must not exceed " + MAX_VALUE.toString( 16 ) );
        }
    }
}
