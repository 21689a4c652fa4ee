package unnamed;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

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
    private KerberosTicketData(org.bouncycastle.asn1.ASN1Sequence as1Seq)
    {
        keyType = ((org.bouncycastle.asn1.ASN1Integer)as1Seq.getObjectAt(0)).intValueExact();       // Integer
        keyVersion = ((org.bouncycastle.asn1.ASN1Integer)as1Seq.getObjectAt(1)).intValueExact();    // Integer
        keyBytes = ((ASN1OctetString)as1Seq.getObjectAt(2)).getOctets();                    // OCTET STRING
        cipherBytes = ((ASN1OctetString)as1Seq.getObjectAt(3)).getOctets();                 // OCTET STRING
        checksumBytes = ((ASN1OctetString)as1Seq.getObjectAt(4)).getOctets();               // OCTET STRING
        authData = AuthDataIdentifier.getInstance(as1Seq.getObjectAt(5));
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

        return new KerberosTicketData(org.bouncycastle.asn1.ASN1Sequence.getInstance(as1Obj));
    }

    public ValueMapper getChecksum() {
        return new ValueMapper(checksumBytes);
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // The order of additions defines the encoding and must match the positions read by the
        // parsing constructor.
        org.bouncycastle.asn1.ASN1EncodableVector as1Enc = new org.bouncycastle.asn1.ASN1EncodableVector();

        // the Integer values
        as1Enc.add(new org.bouncycastle.asn1.ASN1Integer(keyType));
        as1Enc.add(new org.bouncycastle.asn1.ASN1Integer(keyVersion));

        as1Enc.add(new org.bouncycastle.asn1.DEROctetString(keyBytes)); // OCTET STRING
        as1Enc.add(new org.bouncycastle.asn1.DEROctetString(cipherBytes)); // OCTET STRING
        as1Enc.add(new org.bouncycastle.asn1.DEROctetString(checksumBytes)); // OCTET STRING

        as1Enc.a(authData);
        return new DERSequence(as1Enc);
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
