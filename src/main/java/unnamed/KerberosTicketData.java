package unnamed;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;

/**
 * An ASN.1 SEQUENCE of six fields in a fixed order: key type, key version, key, cipher text,
 * checksum and auth data.
 */
public class KerberosTicketData
    extends EncodableObject
{
    private int keyType;
    private int keyVersion;
    private byte[] keyBytes;
    private byte[] cipherBytes;
    private byte[] checksumBytes;
    private AuthDataIdentifier authData;

    public KerberosTicketData(int keyType, int keyVersion, KeyMaterial key, EncryptedPart encKrbPrivPart, ValueMapper checksum,
        AuthDataIdentifier authData)
    {
        this.keyType = keyType;
        this.keyVersion = keyVersion;
        // Only the encoded bytes are kept. The getters rebuild objects from them.
        this.keyBytes = key.getEncoded();
        this.cipherBytes = encKrbPrivPart.getEncoded();
        this.checksumBytes = checksum.getEncoded();
        this.authData = authData;
    }

    /**
     * Fields are read by position 0 to 5, so this order must match toASN1Primitive. An element of
     * the wrong type throws ClassCastException.
     */
    private KerberosTicketData(org.bouncycastle.asn1.x as1Seq)
    {
        keyType = ((org.bouncycastle.asn1.n)as1Seq.H(0)).N();       // Integer
        keyVersion = ((org.bouncycastle.asn1.n)as1Seq.H(1)).N();    // Integer
        keyBytes = ((s)as1Seq.H(2)).G();                    // OCTET STRING
        cipherBytes = ((s)as1Seq.H(3)).G();                 // OCTET STRING
        checksumBytes = ((s)as1Seq.H(4)).G();               // OCTET STRING
        authData = AuthDataIdentifier.getInstance(as1Seq.H(5));
    }

    /**
     * An existing instance is returned as is and null maps to null. Anything else is parsed as a
     * sequence.
     */
    public static KerberosTicketData getInstance(Object as1Obj) {
        if (as1Obj instanceof KerberosTicketData) {
            return (KerberosTicketData) as1Obj;
        }

        if (as1Obj == null) {
            return null;
        }

        return new KerberosTicketData(org.bouncycastle.asn1.x.F(as1Obj));
    }

    public ValueMapper getChecksum() {
        return new ValueMapper(checksumBytes);
    }

    @Override
    public u toASN1Primitive() {
        // The order of additions defines the encoding and must match the positions read by the
        // parsing constructor.
        org.bouncycastle.asn1.e as1Enc = new org.bouncycastle.asn1.e();

        // the Integer values
        as1Enc.a(new org.bouncycastle.asn1.n(keyType));
        as1Enc.a(new org.bouncycastle.asn1.n(keyVersion));

        as1Enc.a(new org.bouncycastle.asn1.n1(keyBytes)); // OCTET STRING
        as1Enc.a(new org.bouncycastle.asn1.n1(cipherBytes)); // OCTET STRING
        as1Enc.a(new org.bouncycastle.asn1.n1(checksumBytes)); // OCTET STRING

        as1Enc.a(authData);
        return new r1(as1Enc);
    }

    public AuthDataIdentifier getAuthData() {
        return authData;
    }

    public KeyMaterial getKey() {
        return new KeyMaterial(keyBytes);
    }

    public EncryptedPart getEncryptedData() {
        // The encrypted part is rebuilt with the stored key each time.
        return new EncryptedPart(this.getKey(), this.cipherBytes);
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public int getKeyType() {
        return keyType;
    }
}
