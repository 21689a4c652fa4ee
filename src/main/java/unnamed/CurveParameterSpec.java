/*
 * Parameter spec that reduces a curve identifier to one of two fixed names, X25519 or X448, so
 * later code can compare against the public constants. The constructor accepts either name in any
 * letter case, or the exact dotted object-identifier string for that curve from the EdEC
 * identifiers. It rejects anything else with IllegalArgumentException.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Holds the name of an X25519 or X448 curve.
 */
public class CurveParameterSpec
    implements AlgorithmParameterSpec
{
    public static final String CURVE_X25519 = "X25519";
    public static final String CURVE_X448 = "X448";

    private final String curveName;

    public CurveParameterSpec(String curveName)
    {
        // Names are matched case-insensitively and identifiers exactly; a null name throws
        // NullPointerException here.
        if (curveName.equalsIgnoreCase(CURVE_X25519))
        {
            this.curveName = CURVE_X25519;
        }
        else if (curveName.equalsIgnoreCase(CURVE_X448))
        {
            this.curveName = CURVE_X448;
        }
        else if (curveName.equals(org.bouncycastle.asn1.edec.EdECObjectIdentifiers.id_X25519.getId()))
        {
            this.curveName = CURVE_X25519;
        }
        else if (curveName.equals(org.bouncycastle.asn1.edec.EdECObjectIdentifiers.id_X448.getId()))
        {
            this.curveName = CURVE_X448;
        }
        else
        {
            throw new IllegalArgumentException("unrecognized curve name: " + curveName);
        }
    }

    public String getCurveName()
    {
        return curveName;
    }

}
