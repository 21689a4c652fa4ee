package unnamed;

import org.bouncycastle.asn1.ASN1Encodable;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Contract for a set of ASN.1 attributes keyed by object identifier: read one value by OID,
 * enumerate the keys, or store a value under an OID.
 */
public interface AttributeBag {
    ASN1Encodable getBagAttribute(ASN1ObjectIdentifier oid);

    Enumeration getBagAttributeKeys();

    /**
     * AttributeBag键值对的设置
     * 
     * @param oid AttributeBag的OID
     * @param attribute AttributeBag asn1Value
     */
    void setBagAttribute(ASN1ObjectIdentifier oid, ASN1Encodable attribute);
}
