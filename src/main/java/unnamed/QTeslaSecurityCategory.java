/*
 * Maps the two supported qTESLA security categories, identified by the integer constants 5 and 6,
 * to their algorithm name and to the sizes of secret keys, public keys and signatures. Every
 * lookup is a switch on the category that throws IllegalArgumentException for any other value, and
 * validateCategory performs just that check without returning anything. Only static members exist,
 * so the class is never instantiated.
 */
package unnamed;

/**
 * Security categories for qTESLA keys.
 */
public class QTeslaSecurityCategory {
    /**
     * qTESLA security category 1.
     */
    public static final int CATEGORY_I = 5;
    /**
     * qTESLA security category 3.
     */
    public static final int CATEGORY_III = 6;

    /**
     * Private so the class serves purely as a holder of static lookups.
     */
    private QTeslaSecurityCategory() {

    }

    /**
     * Return the name associated with a security category.
     *
     * @param securityCategory one of the security categories defined in this class.
     * @return the name in string format.
     */
    public static String getName(int securityCategory) {
        switch (securityCategory) {
            case CATEGORY_I:
                return "qTESLA-p-I";
            case CATEGORY_III:
                return "qTESLA-p-III";
            default:
                throw new IllegalArgumentException("unknown security category: " + securityCategory);
        }
    }

    /**
     * Package-private size lookups share one pattern; for example CATEGORY_I gives 5224 here,
     * 14880 for the public key and 2592 for the signature, while CATEGORY_III gives 12392, 38432
     * and 5664.
     */
    static int getSecretKeySize(int securityCategory) {
        switch (securityCategory) {
            case CATEGORY_I:
                return 5224;
            case CATEGORY_III:
                return 12392;
            default:
                throw new IllegalArgumentException("unknown security category: " + securityCategory);
        }
    }

    static int getPublicKeySize(int securityCategory) {
        switch (securityCategory) {
            case CATEGORY_I:
                return 14880;
            case CATEGORY_III:
                return 38432;
            default:
                throw new IllegalArgumentException("unknown security category: " + securityCategory);
        }
    }

    static int getSignatureSize(int securityCategory) {
        switch (securityCategory) {
            case CATEGORY_I:
                return 2592;
            case CATEGORY_III:
                return 5664;
            default:
                throw new IllegalArgumentException("unknown security category: " + securityCategory);
        }
    }

    /**
     * Lets callers reject an unsupported category up front with the same message the lookups would
     * throw, before doing any other work.
     */
    static void validateCategory(int securityCategory) {
        switch (securityCategory) {
            case CATEGORY_I:
            case CATEGORY_III:
                break;
            default:
                throw new IllegalArgumentException("unknown security category: " + securityCategory);
        }
    }
}
