/*
 * Maps the AP mode check to a variant name: empty when the mode is unknown, "F50" for F50, and
 * "iFTTR" otherwise.
 */
package unnamed;

public class ProductVariant {

    public static final String F50_NAME = "F50";

    public static final String FTTR_NAME = "iFTTR";

    public static String resolveVariant() {
        if (ApModeChecker.isUnknown()) {
            return "";
        }

        if (ApModeChecker.isF50()) {
            return F50_NAME;
        } else {
            return FTTR_NAME;
        }
    }
}
