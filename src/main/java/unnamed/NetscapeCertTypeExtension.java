package unnamed;

/**
 * The NetscapeCertType object.
 * <pre>
 *    netscape-cert-type EXTENSION ::= { SYNTAX BIT STRING {
 *    SSLClient               (0),
 *    SSLServer               (1),
 *    S/MIME                  (2),
 *    Object Signing          (3),
 *    Reserved                (4),
 *    SSL CA                  (5),
 *    S/MIME CA               (6)
 *    Object Signing CA       (7) } }
 * </pre>
 */
public class NetscapeCertTypeExtension
    extends org.bouncycastle.asn1.DERBitString
{
    /**
     * The object is usable for client-side TLS/SSL applications.
     */
    public static final int SSL_CLIENT = 128;          //0

    /**
     * The object is usable for server-side TLS/SSL applications.
     */
    public static final int SSL_SERVER = 64;           //1

    /**
     * The object is usable for Email.
     */
    public static final int SMIME = 32;                //2

    /**
     * The object is usable for Object Signing.
     */
    public static final int OBJECT_SIGNING = 16;       //3

    /**
     * Named bit n maps to 128 >> n, so bit 4 is 8. Bit 0 is the high bit of the first byte.
     */
    public static final int RESERVED = 8;              //4

    /**
     * The CA is usable for client-side TLS/SSL applications.
     */
    public static final int SSL_CA = 4;                //5

    /**
     * The CA is usable for Email.
     */
    public static final int SMIME_CA = 2;              //6

    /**
     * The CA is usable for Object Signing.
     */
    public static final int OBJECT_SIGNING_CA = 1;     //7

    public NetscapeCertTypeExtension(int usage)
    {
        super(
            org.bouncycastle.asn1.ASN1BitString.getBytes(usage),
            org.bouncycastle.asn1.ASN1BitString.getPadBits(usage));
    }

    public NetscapeCertTypeExtension(
        org.bouncycastle.asn1.ASN1BitString  bitString)
    {
        super(bitString.getBytes(), bitString.getPadBits());
    }

    /**
     * True only when every bit of usage is set. For example, SSL_CLIENT | SMIME (160) requires
     * both bits, not either.
     */
    public boolean hasType(int usage)
    {
        return (this.intValue() & usage) == usage;
    }

    @Override
    public String toString()
    {
        // Prints in lowercase hex. For example, a K() value of 64 gives "NetscapeCertType: 0x40".
        return "NetscapeCertType: 0x" + Integer.toHexString(this.intValue());
    }
}
