/*
 * Collects algorithm object identifiers under one interface, so implementors or static imports can
 * use these names; thirteen of them are copied from registered constants in AlgorithmOids2.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface AlgorithmOids {
    ASN1ObjectIdentifier algorithmOid1 = AlgorithmOids2.registeredOid1;
    ASN1ObjectIdentifier algorithmOid2 = AlgorithmOids2.registeredOid2;
    ASN1ObjectIdentifier algorithmOid3 = AlgorithmOids2.registeredOid3;
    ASN1ObjectIdentifier algorithmOid4 = AlgorithmOids2.registeredOid4;
    ASN1ObjectIdentifier algorithmOid5 = AlgorithmOids2.registeredOid5;
    ASN1ObjectIdentifier algorithmOid6 = AlgorithmOids2.registeredOid6;
    ASN1ObjectIdentifier algorithmOid7 = AlgorithmOids2.registeredOid7;
    ASN1ObjectIdentifier algorithmOid8 = AlgorithmOids2.registeredOid8;
    ASN1ObjectIdentifier algorithmOid9 = AlgorithmOids2.registeredOid9;
    ASN1ObjectIdentifier algorithmOid10 =AlgorithmOids2.registeredOid10;
    ASN1ObjectIdentifier algorithmOid11 = AlgorithmOids2.registeredOid11;
    ASN1ObjectIdentifier algorithmOid12 = AlgorithmOids2.registeredOid12;
    ASN1ObjectIdentifier algorithmOid13 = AlgorithmOids2.registeredOid13;
    /**
     * Unlike the others, this one is built from registeredArc through its D method with the
     * argument "48" rather than taken from a registered constant.
     */
    ASN1ObjectIdentifier algorithmOid14 = AlgorithmOids2.registeredArc.D("48");
}
