/*
 * Declares a tree of ASN.1 object identifiers as interface constants. Each is built from a parent
 * with BouncyCastle's branch, which appends one arc to the parent's dotted string. Three
 * first-level branches hang off pkixRoot and the rest hang off those, so changing a parent's value
 * moves every child under it. Interface fields are initialized in textual order and forward
 * references to them are rejected, so each parent must stay declared above its children.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface BcObjectIds {

    /**
     * Root of every identifier here; each branch call below extends this dotted string by one
     * number.
     */
    static final ASN1ObjectIdentifier pkixRoot = new ASN1ObjectIdentifier("1.3.6.1.5.5.7");

    /**
     * For example, this yields 1.3.6.1.5.5.7.7, and pkixExtended below becomes 1.3.6.1.5.5.7.7.3.
     */
    static final ASN1ObjectIdentifier pkixAccess = pkixRoot.branch("7");
    static final ASN1ObjectIdentifier pkixQualified = pkixRoot.branch("12");
    static final ASN1ObjectIdentifier pkixIdentifiers = pkixRoot.branch("3");

    static final ASN1ObjectIdentifier pkixExtended = pkixAccess.branch("3");
    static final ASN1ObjectIdentifier pkixPolicy = pkixAccess.branch("4");
    static final ASN1ObjectIdentifier pkixTimestamp = pkixAccess.branch("18");
    static final ASN1ObjectIdentifier pkixCrl = pkixAccess.branch("19");
    static final ASN1ObjectIdentifier pkixSubject = pkixAccess.branch("21");
    static final ASN1ObjectIdentifier pkixSigning = pkixAccess.branch("22");
    static final ASN1ObjectIdentifier pkixRevocation = pkixAccess.branch("23");
    static final ASN1ObjectIdentifier pkixCertAccess = pkixAccess.branch("2");
    static final ASN1ObjectIdentifier pkixOcspAccess = pkixAccess.branch("5");
    static final ASN1ObjectIdentifier pkixCaIssuers = pkixAccess.branch("6");
    /**
     * Uses the same arc number that made pkixAccess, one level deeper, giving 1.3.6.1.5.5.7.7.7.
     */
    static final ASN1ObjectIdentifier pkixOcspNoCheck = pkixAccess.branch("7");

    /**
     * Built on pkixQualified, not pkixAccess, so these resolve under 1.3.6.1.5.5.7.12.
     */
    static final ASN1ObjectIdentifier pkixDnsSan = pkixQualified.branch("2");
    static final ASN1ObjectIdentifier pkixIpSan = pkixQualified.branch("3");

    static final ASN1ObjectIdentifier pkixMisc = pkixAccess.branch("1");
    static final ASN1ObjectIdentifier pkixKeyUsage = pkixAccess.branch("8");
    static final ASN1ObjectIdentifier pkixTimeStamping = pkixAccess.branch("9");
    static final ASN1ObjectIdentifier pkixEmail = pkixAccess.branch("10");
    static final ASN1ObjectIdentifier pkixSmime = pkixAccess.branch("11");
    static final ASN1ObjectIdentifier pkixQcStatements = pkixAccess.branch("15");
    static final ASN1ObjectIdentifier pkixSetOfAttrs = pkixAccess.branch("16");
    static final ASN1ObjectIdentifier pkixSigAlgs = pkixAccess.branch("17");
    static final ASN1ObjectIdentifier pkixLogotype = pkixAccess.branch("24");
    static final ASN1ObjectIdentifier pkixPrivateKey = pkixAccess.branch("25");
    static final ASN1ObjectIdentifier pkixBiometric = pkixAccess.branch("26");
    static final ASN1ObjectIdentifier pkixSubjectDir = pkixAccess.branch("27");
    static final ASN1ObjectIdentifier pkixAuthInfo = pkixAccess.branch("28");
    static final ASN1ObjectIdentifier pkixPolicyMappings = pkixAccess.branch("29");
    static final ASN1ObjectIdentifier pkixPolicyConstraints = pkixAccess.branch("30");
    static final ASN1ObjectIdentifier pkixBasicConstraints = pkixAccess.branch("31");
    static final ASN1ObjectIdentifier pkixNameConstraints = pkixAccess.branch("32");
    /**
     * Listed before pkixCrlNumber though its arc is larger. The order of these siblings doesn't
     * change any value, since each depends only on pkixAccess.
     */
    static final ASN1ObjectIdentifier pkixCrlDistribution = pkixAccess.branch("34");
    static final ASN1ObjectIdentifier pkixCrlNumber = pkixAccess.branch("33");

    /**
     * Without modifiers these are still public static final, like every interface field. They
     * extend pkixIdentifiers, so this one is 1.3.6.1.5.5.7.3.27.
     */
    ASN1ObjectIdentifier pkixCrlReason = pkixIdentifiers.branch("27");
    ASN1ObjectIdentifier pkixCrlIssuer = pkixIdentifiers.branch("28");
    ASN1ObjectIdentifier pkixDeltaCrl = pkixIdentifiers.branch("32");
}
