/*
 * Holds a normalized Edwards curve name. Either curve name is accepted in any case, and each
 * curve's object identifier string is accepted exactly; any other input is rejected when the
 * object is built.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;

public class EdCurveParameterSpec implements AlgorithmParameterSpec
{
    public static final String CURVE_ED25519 = "Ed25519";

    public static final String CURVE_ED448 = "Ed448";

    private final String curveName;

    /**
     * getCurveName always returns "Ed25519" or "Ed448". A null name throws NullPointerException at
     * the first equalsIgnoreCase call.
     */
    public EdCurveParameterSpec(String name) {
        if (name.equalsIgnoreCase("Ed25519")) {
            this.curveName = "Ed25519";
        } else if (name.equalsIgnoreCase("Ed448")) {
            this.curveName = "Ed448";
        } else if (name.equals(AsnOidConstants.ED25519_OID.getId())) {
            this.curveName = "Ed25519";
        } else if (name.equals(AsnOidConstants.ED448_OID.getId())) {
            this.curveName = "Ed448";
        } else {
            throw new IllegalArgumentException("unrecognized curve name: " + name);
        }
    }

    public String getCurveName() {
        return this.curveName;
    }
}
