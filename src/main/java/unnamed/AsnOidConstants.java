/*
 * Declares object identifiers under the arc 1.3.101, each made by branching one number from the
 * root and interning it; ED25519_OID and ED448_OID alias the branches 112 and 113.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * OID常量定义
 */
public interface AsnOidConstants {
    /**
     * OID根节点
     */
    ASN1ObjectIdentifier ROOT_OID = new ASN1ObjectIdentifier("1.3.101");

    ASN1ObjectIdentifier OID_B = ROOT_OID.branch("110").intern();

    ASN1ObjectIdentifier OID_C = ROOT_OID.branch("111").intern();

    ASN1ObjectIdentifier OID_D = ROOT_OID.branch("112").intern();

    ASN1ObjectIdentifier OID_E = ROOT_OID.branch("113").intern();

    ASN1ObjectIdentifier ED25519_OID = OID_D;

    ASN1ObjectIdentifier ED448_OID = OID_E;
}
