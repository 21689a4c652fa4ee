package unnamed;

import java.util.Enumeration;

import org.bouncycastle.asn1.r;

/**
 * Attributes are set and read by OID.
 */
public interface AttributeBag {
    Asn1Value getBagAttribute(r oid);

    Enumeration getBagAttributeKeys();

    /**
     * AttributeBag键值对的设置
     * 
     * @param oid AttributeBag的OID
     * @param attribute AttributeBag asn1Value
     */
    void setBagAttribute(r oid, Asn1Value attribute);
}
