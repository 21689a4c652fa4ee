/*
 * Holds ASN.1 object identifiers, implicitly public static final, built by appending arcs to the
 * root 1.3.6.1. Each name lists the arcs added to the root, so ARC_5_5_8_1_3 is 1.3.6.1.5.5.8.1.3.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants2 {

    ASN1ObjectIdentifier ROOT = new ASN1ObjectIdentifier("1.3.6.1");

    ASN1ObjectIdentifier ARC_1 = ROOT.branch("1");

    ASN1ObjectIdentifier ARC_2 = ROOT.branch("2");

    ASN1ObjectIdentifier ARC_3 = ROOT.branch("3");

    ASN1ObjectIdentifier ARC_4 = ROOT.branch("4");

    ASN1ObjectIdentifier ARC_5 = ROOT.branch("5");

    ASN1ObjectIdentifier ARC_6 = ROOT.branch("6");

    ASN1ObjectIdentifier ARC_7 = ROOT.branch("7");

    ASN1ObjectIdentifier ARC_5_5 = ARC_5.branch("5");

    ASN1ObjectIdentifier ARC_5_6 = ARC_5.branch("6");

    ASN1ObjectIdentifier ARC_5_5_6 = ARC_5_5.branch("6");

    ASN1ObjectIdentifier ARC_5_5_8 = ARC_5_5.branch("8");

    /**
     * Parent of the four identifiers below, which append arcs 1 to 4 to it.
     */
    ASN1ObjectIdentifier ARC_5_5_8_1 = ARC_5_5_8.branch("1");

    ASN1ObjectIdentifier ARC_5_5_8_1_1 = ARC_5_5_8_1.branch("1");

    ASN1ObjectIdentifier ARC_5_5_8_1_2 = ARC_5_5_8_1.branch("2");

    ASN1ObjectIdentifier ARC_5_5_8_1_3 = ARC_5_5_8_1.branch("3");

    ASN1ObjectIdentifier ARC_5_5_8_1_4 = ARC_5_5_8_1.branch("4");
}
