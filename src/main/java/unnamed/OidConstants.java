/*
 * Defines ASN.1 object identifiers under two root arcs; branch appends the given arcs to its
 * parent, so VERSION_3 is 1.0.10118.3.0 and CODE_49 is 1.0.10118.3.0.49.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OidConstants {
   ASN1ObjectIdentifier ROOT = new ASN1ObjectIdentifier("1.0.10118");
   ASN1ObjectIdentifier VERSION_3 = ROOT.branch("3.0");
   ASN1ObjectIdentifier CODE_49 = VERSION_3.branch("49");
   ASN1ObjectIdentifier CODE_50 = VERSION_3.branch("50");
   ASN1ObjectIdentifier CODE_55 = VERSION_3.branch("55");
   ASN1ObjectIdentifier SECONDARY_ROOT = new ASN1ObjectIdentifier("1.0.18033.2");
   ASN1ObjectIdentifier SECONDARY_1_2 = SECONDARY_ROOT.branch("1.2");
   ASN1ObjectIdentifier SECONDARY_2_4 = SECONDARY_ROOT.branch("2.4");
}
