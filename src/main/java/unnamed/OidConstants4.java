/*
 * Defines object identifiers as a tree: a few roots come from dotted strings and each other
 * constant extends its parent with branch, which appends the given arcs. For example FIELD_TYPE is
 * 1.2.840.10045.1 and PRIME_FIELD is 1.2.840.10045.1.1. Interface fields are implicitly public,
 * static and final, so implementing classes can use the constants without qualification.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants4
{

    static final ASN1ObjectIdentifier ROOT_ARC = new ASN1ObjectIdentifier("1.2.840.10045");

    /**
     * Each parent must be declared above its children, since Java rejects a forward reference by
     * simple name in these initialisers.
     */
    static final ASN1ObjectIdentifier FIELD_TYPE = ROOT_ARC.branch("1");

    static final ASN1ObjectIdentifier PRIME_FIELD = FIELD_TYPE.branch("1");

    static final ASN1ObjectIdentifier CHARACTERISTIC_TWO_FIELD = FIELD_TYPE.branch("2");

    /**
     * branch("3.1") appends two arcs at once, so these sit two levels below
     * CHARACTERISTIC_TWO_FIELD: 1.2.840.10045.1.2.3.1 through 1.2.840.10045.1.2.3.3.
     */
    static final ASN1ObjectIdentifier CHARACTERISTIC_TWO_CURVE_1 = CHARACTERISTIC_TWO_FIELD.branch("3.1");
    static final ASN1ObjectIdentifier CHARACTERISTIC_TWO_CURVE_2 = CHARACTERISTIC_TWO_FIELD.branch("3.2");
    static final ASN1ObjectIdentifier CHARACTERISTIC_TWO_CURVE_3 = CHARACTERISTIC_TWO_FIELD.branch("3.3");

    /**
     * Parent of ECDSA_SIGNATURE (1.2.840.10045.4.1) and SPECIFIED_SIGNATURE (1.2.840.10045.4.3).
     */
    static final ASN1ObjectIdentifier SIGNATURE_TYPE = ROOT_ARC.branch("4");

    static final ASN1ObjectIdentifier ECDSA_SIGNATURE = SIGNATURE_TYPE.branch("1");

    /**
     * Declared after SIGNATURE_TYPE yet numbered 2; declaration order follows only the
     * parent-first rule, not arc order.
     */
    static final ASN1ObjectIdentifier PUBLIC_KEY_TYPE = ROOT_ARC.branch("2");

    static final ASN1ObjectIdentifier EC_PUBLIC_KEY = PUBLIC_KEY_TYPE.branch("1");

    static final ASN1ObjectIdentifier SPECIFIED_SIGNATURE = SIGNATURE_TYPE.branch("3");

    /**
     * The four children run 1.2.840.10045.4.3.1 through 1.2.840.10045.4.3.4.
     */
    static final ASN1ObjectIdentifier SPECIFIED_SIGNATURE_1 = SPECIFIED_SIGNATURE.branch("1");
    static final ASN1ObjectIdentifier SPECIFIED_SIGNATURE_2 = SPECIFIED_SIGNATURE.branch("2");
    static final ASN1ObjectIdentifier SPECIFIED_SIGNATURE_3 = SPECIFIED_SIGNATURE.branch("3");
    static final ASN1ObjectIdentifier SPECIFIED_SIGNATURE_4 = SPECIFIED_SIGNATURE.branch("4");

    static final ASN1ObjectIdentifier ELLIPTIC_CURVE_ARC = ROOT_ARC.branch("3");

    /**
     * Each NAMED_CURVE_n below is 1.2.840.10045.3.0.n, from 1 to 20, so NAMED_CURVE_20 is
     * 1.2.840.10045.3.0.20.
     */
    static final ASN1ObjectIdentifier CURVE_ARC = ELLIPTIC_CURVE_ARC.branch("0");

    static final ASN1ObjectIdentifier NAMED_CURVE_1 = CURVE_ARC.branch("1");
    static final ASN1ObjectIdentifier NAMED_CURVE_2 = CURVE_ARC.branch("2");
    static final ASN1ObjectIdentifier NAMED_CURVE_3 = CURVE_ARC.branch("3");
    static final ASN1ObjectIdentifier NAMED_CURVE_4 = CURVE_ARC.branch("4");
    static final ASN1ObjectIdentifier NAMED_CURVE_5 = CURVE_ARC.branch("5");
    static final ASN1ObjectIdentifier NAMED_CURVE_6 = CURVE_ARC.branch("6");
    static final ASN1ObjectIdentifier NAMED_CURVE_7 = CURVE_ARC.branch("7");
    static final ASN1ObjectIdentifier NAMED_CURVE_8 = CURVE_ARC.branch("8");
    static final ASN1ObjectIdentifier NAMED_CURVE_9 = CURVE_ARC.branch("9");
    static final ASN1ObjectIdentifier NAMED_CURVE_10 = CURVE_ARC.branch("10");
    static final ASN1ObjectIdentifier NAMED_CURVE_11 = CURVE_ARC.branch("11");
    static final ASN1ObjectIdentifier NAMED_CURVE_12 = CURVE_ARC.branch("12");
    static final ASN1ObjectIdentifier NAMED_CURVE_13 = CURVE_ARC.branch("13");
    static final ASN1ObjectIdentifier NAMED_CURVE_14 = CURVE_ARC.branch("14");
    static final ASN1ObjectIdentifier NAMED_CURVE_15 = CURVE_ARC.branch("15");
    static final ASN1ObjectIdentifier NAMED_CURVE_16 = CURVE_ARC.branch("16");
    static final ASN1ObjectIdentifier NAMED_CURVE_17 = CURVE_ARC.branch("17");
    static final ASN1ObjectIdentifier NAMED_CURVE_18 = CURVE_ARC.branch("18");
    static final ASN1ObjectIdentifier NAMED_CURVE_19 = CURVE_ARC.branch("19");
    static final ASN1ObjectIdentifier NAMED_CURVE_20 = CURVE_ARC.branch("20");

    /**
     * Its seven children run 1.2.840.10045.3.1.1 through 1.2.840.10045.3.1.7.
     */
    static final ASN1ObjectIdentifier CURVE_SET = ELLIPTIC_CURVE_ARC.branch("1");

    static final ASN1ObjectIdentifier CURVE_SET_1 = CURVE_SET.branch("1");
    static final ASN1ObjectIdentifier CURVE_SET_2 = CURVE_SET.branch("2");
    static final ASN1ObjectIdentifier CURVE_SET_3 = CURVE_SET.branch("3");
    static final ASN1ObjectIdentifier CURVE_SET_4 = CURVE_SET.branch("4");
    static final ASN1ObjectIdentifier CURVE_SET_5 = CURVE_SET.branch("5");
    static final ASN1ObjectIdentifier CURVE_SET_6 = CURVE_SET.branch("6");
    static final ASN1ObjectIdentifier CURVE_SET_7 = CURVE_SET.branch("7");

    /**
     * This and the next identifier are complete strings, not branches of ROOT_ARC, and have no
     * children here.
     */
    static final ASN1ObjectIdentifier DSA_ARC = new ASN1ObjectIdentifier("1.2.840.10040.4.1");
    
    static final ASN1ObjectIdentifier DSA_SIGNATURE_ARC = new ASN1ObjectIdentifier("1.2.840.10040.4.3");

    static final ASN1ObjectIdentifier SECG_ARC = new ASN1ObjectIdentifier("1.3.133.16.840.63.0");

    /**
     * The arcs are not consecutive: SECG_2 is 1.3.133.16.840.63.0.2 and SECG_16 is
     * 1.3.133.16.840.63.0.16.
     */
    static final ASN1ObjectIdentifier SECG_2 = SECG_ARC.branch("2");
    static final ASN1ObjectIdentifier SECG_3 = SECG_ARC.branch("3");
    static final ASN1ObjectIdentifier SECG_16 = SECG_ARC.branch("16");

    static final ASN1ObjectIdentifier DH_ARC = new ASN1ObjectIdentifier("1.2.840.10046");

    /**
     * DH_SUB appends two arcs, giving 1.2.840.10046.2.1; DH_3_1 through DH_3_8 are
     * 1.2.840.10046.3.1 through 1.2.840.10046.3.8.
     */
    static final ASN1ObjectIdentifier DH_SUB = DH_ARC.branch("2.1");
    static final ASN1ObjectIdentifier DH_3 = DH_ARC.branch("3");
    static final ASN1ObjectIdentifier DH_3_1 = DH_3.branch("1");
    static final ASN1ObjectIdentifier DH_3_2 = DH_3.branch("2");
    static final ASN1ObjectIdentifier DH_3_3 = DH_3.branch("3");
    static final ASN1ObjectIdentifier DH_3_4 = DH_3.branch("4");
    static final ASN1ObjectIdentifier DH_3_5 = DH_3.branch("5");
    static final ASN1ObjectIdentifier DH_3_6 = DH_3.branch("6");
    static final ASN1ObjectIdentifier DH_3_7 = DH_3.branch("7");
    static final ASN1ObjectIdentifier DH_3_8 = DH_3.branch("8");

    static final ASN1ObjectIdentifier SECG_ALT_ARC = new ASN1ObjectIdentifier("1.3.133.16.840.9.44");
    static final ASN1ObjectIdentifier SECG_ALT_1 = SECG_ALT_ARC.branch("1");
    /**
     * Two levels below the root: 1.3.133.16.840.9.44.1.1 and 1.3.133.16.840.9.44.1.2.
     */
    static final ASN1ObjectIdentifier SECG_ALT_1_1 = SECG_ALT_1.branch("1");
    static final ASN1ObjectIdentifier SECG_ALT_1_2 = SECG_ALT_1.branch("2");
}
