package unnamed;

import org.bouncycastle.asn1.r;

/**
 * Interface fields are implicitly public static final and initialise in textual order, so each
 * base must be declared before the constants built from it.
 */
public interface AlgorithmOids3 {

    /**
     * Standard X.500 attribute types sit under 2.5.4, e.g. commonName is 2.5.4.3.
     */
    static r x500Attribute = new r("2.5.4").L();
    static r commonName = x500Attribute.D("3").L();
    static r country = x500Attribute.D("6").L();
    static r locality = x500Attribute.D("7").L();
    static r stateOrProvince = x500Attribute.D("8").L();
    static r organization = x500Attribute.D("10").L();
    static r organizationalUnit = x500Attribute.D("11").L();
    static r telephoneNumber = x500Attribute.D("20").L();
    static r name = x500Attribute.D("41").L();
    static r organizationIdentifier = x500Attribute.D("97").L();

    static r sha1Oid = new r("1.3.14.3.2.26").L();
    static r ripemd160Oid = new r("1.3.36.3.2.1").L();
    static r ripemd160WithRsaOid = new r("1.3.36.3.3.1.2").L();
    static r rsaEncryptionOid = new r("2.5.8.1.1").L();
    
    static r pkixOid = new r("1.3.6.1.5.5.7");
    static r pkixIdentifiedOid = pkixOid.D("1");
    
    static r pkixQualifiedOid = pkixOid.D("6");
    static r qcStatementsOid = pkixQualifiedOid.D("30");
    static r qcLimitOid = pkixQualifiedOid.D("31");
    static r qcRetentionOid = pkixQualifiedOid.D("32");
    static r qcRetentionLimitOid = pkixQualifiedOid.D("33");

    static r pkixSubjectInfoAccessOid = pkixOid.D("9");
    static r ocspOid = pkixOid.D("48");
    static r caIssuersOid = ocspOid.D("2").L();
    static r ocspBasicOid = ocspOid.D("1").L();
    
   
    /**
     * Aliases hold the same instances, so both identity and equality comparisons match.
     */
    static r ocspAliasOid = ocspBasicOid;
    static r caIssuersAliasOid = caIssuersOid;
    
    static r x509ExtensionsOid = new r("2.5.29");
    
  
    static r extendedOid66 = OidRegistry.baseOid.D("66.13");
}
