package unnamed;

import org.bouncycastle.asn1.r;

/**
 * Object identifiers for hashing, signature and DES algorithms. Most share the 1.3.14.3.2 arc.
 */
public interface OiwAlgorithmOids
{
    r md4WithRsaOid = new r("1.3.14.3.2.2");
    
    r md5WithRsaOid = new r("1.3.14.3.2.3");
    r md4WithRsaEncryptionOid = new r("1.3.14.3.2.4");
    
    r desEcbOid = new r("1.3.14.3.2.6");
    r desCbcOid = new r("1.3.14.3.2.7");
    r desOfbOid = new r("1.3.14.3.2.8");
    r desCfbOid = new r("1.3.14.3.2.9");
    
    r desEdeOid = new r("1.3.14.3.2.17");

    r sha1Oid = new r("1.3.14.3.2.26");

    r dsaWithSha1Oid = new r("1.3.14.3.2.27");

    r sha1WithRsaOid = new r("1.3.14.3.2.29");

    /**
     * This one sits outside the 1.3.14.3.2 arc the others share.
     */
    r ecOid = new r("1.3.14.7.2.1.1");
}
