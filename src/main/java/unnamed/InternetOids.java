package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface InternetOids {
    ASN1ObjectIdentifier internetOid = new ASN1ObjectIdentifier("1.3.6.1");
    ASN1ObjectIdentifier directoryOid = internetOid.branch("1");
    ASN1ObjectIdentifier managementOid = internetOid.branch("2");
    ASN1ObjectIdentifier experimentalOid = internetOid.branch("3");
    ASN1ObjectIdentifier privateOid = internetOid.branch("4");
    ASN1ObjectIdentifier securityOid = internetOid.branch("5");
    ASN1ObjectIdentifier snmpOid = internetOid.branch("6");
    ASN1ObjectIdentifier mibOid = internetOid.branch("7");
    ASN1ObjectIdentifier securityOid5 = securityOid.branch("5");
    ASN1ObjectIdentifier securityOid6 = securityOid.branch("6");
    ASN1ObjectIdentifier securityOid5Child6 = securityOid5.branch("6");
    ASN1ObjectIdentifier securityOid5Child8 = securityOid5.branch("8");
    ASN1ObjectIdentifier securityOid5Child8Child1 = securityOid5Child8.branch("1");
    /**
     * Traced through the chain, these four resolve to 1.3.6.1.5.5.8.1.1 through 1.3.6.1.5.5.8.1.4.
     */
    ASN1ObjectIdentifier oid1Child1 = securityOid5Child8Child1.branch("1");
    ASN1ObjectIdentifier oid1Child2 = securityOid5Child8Child1.branch("2");
    ASN1ObjectIdentifier oid1Child3 = securityOid5Child8Child1.branch("3");
    ASN1ObjectIdentifier oid1Child4 = securityOid5Child8Child1.branch("4");
}
