/*
 * Shared object identifier constants, each an ASN1ObjectIdentifier built from its dotted string
 * once when the interface is initialized and reused by any code that refers to it.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface OiwAlgorithmOids
{
    ASN1ObjectIdentifier md4WithRsaOid = new ASN1ObjectIdentifier("1.3.14.3.2.2");
    
    ASN1ObjectIdentifier md5WithRsaOid = new ASN1ObjectIdentifier("1.3.14.3.2.3");
    ASN1ObjectIdentifier md4WithRsaEncryptionOid = new ASN1ObjectIdentifier("1.3.14.3.2.4");
    
    ASN1ObjectIdentifier desEcbOid = new ASN1ObjectIdentifier("1.3.14.3.2.6");
    ASN1ObjectIdentifier desCbcOid = new ASN1ObjectIdentifier("1.3.14.3.2.7");
    ASN1ObjectIdentifier desOfbOid = new ASN1ObjectIdentifier("1.3.14.3.2.8");
    ASN1ObjectIdentifier desCfbOid = new ASN1ObjectIdentifier("1.3.14.3.2.9");
    
    ASN1ObjectIdentifier desEdeOid = new ASN1ObjectIdentifier("1.3.14.3.2.17");

    ASN1ObjectIdentifier sha1Oid = new ASN1ObjectIdentifier("1.3.14.3.2.26");

    ASN1ObjectIdentifier dsaWithSha1Oid = new ASN1ObjectIdentifier("1.3.14.3.2.27");

    ASN1ObjectIdentifier sha1WithRsaOid = new ASN1ObjectIdentifier("1.3.14.3.2.29");

    /**
     * The only identifier here outside the 1.3.14.3.2 arc; all the others share that prefix and
     * differ only in their last component.
     */
    ASN1ObjectIdentifier ecOid = new ASN1ObjectIdentifier("1.3.14.7.2.1.1");
}
