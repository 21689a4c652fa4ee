/*
 * Groups ASN.1 object identifiers as interface constants, built by appending arcs to a few base
 * identifiers with branch, so each child's dotted string is its parent's plus the given arcs. Most
 * constants are interned into Bouncy Castle's shared OID pool. The pkix, qualified-statement,
 * access and extension-root constants are not interned. Interface fields are implicitly public,
 * static and final and are initialised in textual order, so each parent must be declared above the
 * children that branch from it.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface AlgorithmOids3 {

    static ASN1ObjectIdentifier x500Attribute = new ASN1ObjectIdentifier("2.5.4").intern();
    static ASN1ObjectIdentifier commonName = x500Attribute.branch("3").intern();
    static ASN1ObjectIdentifier country = x500Attribute.branch("6").intern();
    static ASN1ObjectIdentifier locality = x500Attribute.branch("7").intern();
    static ASN1ObjectIdentifier stateOrProvince = x500Attribute.branch("8").intern();
    static ASN1ObjectIdentifier organization = x500Attribute.branch("10").intern();
    static ASN1ObjectIdentifier organizationalUnit = x500Attribute.branch("11").intern();
    static ASN1ObjectIdentifier telephoneNumber = x500Attribute.branch("20").intern();
    static ASN1ObjectIdentifier name = x500Attribute.branch("41").intern();
    static ASN1ObjectIdentifier organizationIdentifier = x500Attribute.branch("97").intern();

    static ASN1ObjectIdentifier sha1Oid = new ASN1ObjectIdentifier("1.3.14.3.2.26").intern();
    static ASN1ObjectIdentifier ripemd160Oid = new ASN1ObjectIdentifier("1.3.36.3.2.1").intern();
    static ASN1ObjectIdentifier ripemd160WithRsaOid = new ASN1ObjectIdentifier("1.3.36.3.3.1.2").intern();
    static ASN1ObjectIdentifier rsaEncryptionOid = new ASN1ObjectIdentifier("2.5.8.1.1").intern();
    
    /**
     * Not interned, and neither are its direct children: pkixIdentifiedOid is 1.3.6.1.5.5.7.1 and
     * qcStatementsOid is 1.3.6.1.5.5.7.6.30.
     */
    static ASN1ObjectIdentifier pkixOid = new ASN1ObjectIdentifier("1.3.6.1.5.5.7");
    static ASN1ObjectIdentifier pkixIdentifiedOid = pkixOid.branch("1");
    
    static ASN1ObjectIdentifier pkixQualifiedOid = pkixOid.branch("6");
    static ASN1ObjectIdentifier qcStatementsOid = pkixQualifiedOid.branch("30");
    static ASN1ObjectIdentifier qcLimitOid = pkixQualifiedOid.branch("31");
    static ASN1ObjectIdentifier qcRetentionOid = pkixQualifiedOid.branch("32");
    static ASN1ObjectIdentifier qcRetentionLimitOid = pkixQualifiedOid.branch("33");

    static ASN1ObjectIdentifier pkixSubjectInfoAccessOid = pkixOid.branch("9");
    /**
     * caIssuersOid resolves to 1.3.6.1.5.5.7.48.2 and ocspBasicOid to 1.3.6.1.5.5.7.48.1; both are
     * interned even though ocspOid itself is not.
     */
    static ASN1ObjectIdentifier ocspOid = pkixOid.branch("48");
    static ASN1ObjectIdentifier caIssuersOid = ocspOid.branch("2").intern();
    static ASN1ObjectIdentifier ocspBasicOid = ocspOid.branch("1").intern();
    
   
    /**
     * The alias fields hold the very same objects as ocspBasicOid and caIssuersOid, so == and
     * equals give identical results under either name.
     */
    static ASN1ObjectIdentifier ocspAliasOid = ocspBasicOid;
    static ASN1ObjectIdentifier caIssuersAliasOid = caIssuersOid;
    
    static ASN1ObjectIdentifier x509ExtensionsOid = new ASN1ObjectIdentifier("2.5.29");
    
  
    static ASN1ObjectIdentifier extendedOid66 = OidRegistry.baseOid.D("66.13");
}
