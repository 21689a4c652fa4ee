/*
 * An ASN.1 SEQUENCE record holding a serial number, issuer, start and end times, public key octets
 * and an optional comment. It is built either from Java values, with the dates turned into
 * GeneralizedTime and the key wrapped as an octet string, or through getInstance, which reads an
 * existing sequence by position. toASN1Primitive writes the fields in that same order and appends
 * the comment only when it is non-null. A five- or six-element encoding therefore decodes back to
 * the same fields.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.math.BigInteger;
import java.util.Date;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

public class CertificateRecord
    extends ASN1Object
{
    private final BigInteger serialNumber;
    private final String issuer;
    private final org.bouncycastle.asn1.ASN1GeneralizedTime startDate;
    private final org.bouncycastle.asn1.ASN1GeneralizedTime endDate;
    private final ASN1OctetString subjectPublicKey;
    private final String comment;

    public CertificateRecord(
        BigInteger serialNumber,
        String issuer,
        Date startDate,
        Date endDate,
        byte[] publicKey,
        String comment)
    {
        this.serialNumber = serialNumber;
        this.issuer = issuer;
        this.startDate = new org.bouncycastle.asn1.DERGeneralizedTime(startDate);
        this.endDate = new org.bouncycastle.asn1.DERGeneralizedTime(endDate);
        this.subjectPublicKey = new org.bouncycastle.asn1.DEROctetString(ByteArrayUtil.cloneBytes(publicKey));
        this.comment = comment;
    }

    private CertificateRecord(
        org.bouncycastle.asn1.ASN1Sequence seq)
    {
        // Positions 0 to 4 are read unconditionally, so a sequence of fewer than five elements
        // fails at getObjectAt. An element of the wrong type fails in the matching getInstance
        // call.
        this.serialNumber = org.bouncycastle.asn1.ASN1Integer.getInstance(seq.getObjectAt(0)).getValue();
        this.issuer = org.bouncycastle.asn1.ASN1UTF8String.getInstance(seq.getObjectAt(1)).getString();
        this.startDate = org.bouncycastle.asn1.ASN1GeneralizedTime.getInstance(seq.getObjectAt(2));
        this.endDate = org.bouncycastle.asn1.ASN1GeneralizedTime.getInstance(seq.getObjectAt(3));
        this.subjectPublicKey = ASN1OctetString.getInstance(seq.getObjectAt(4));
        // The comment is read only when the size is exactly six. With five elements, or with seven
        // or more, it stays null and any extra elements are ignored.
        this.comment = (seq.size() == 6) ? org.bouncycastle.asn1.ASN1UTF8String.getInstance(seq.getObjectAt(5)).getString() : null;
    }

    public static CertificateRecord getInstance(
        Object  obj)
    {
        // Returns the same object if it is already a record and null for null input. Anything else
        // must convert to an ASN1Sequence.
        if (obj instanceof CertificateRecord)
        {
            return (CertificateRecord)obj;
        }
        else if (obj != null)
        {
            return new CertificateRecord(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }

    public BigInteger getSerialNumber()
    {
        return serialNumber;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        // Capacity 6 covers the five fixed fields plus the optional comment.
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(6);

        v.add(new org.bouncycastle.asn1.ASN1Integer(serialNumber));
        v.add(new org.bouncycastle.asn1.DERUTF8String(issuer));
        v.add(startDate);
        v.add(endDate);
        v.add(subjectPublicKey);

        // A null comment gives a five-element sequence, which the sequence constructor reads back
        // with comment null.
        if (comment != null)
        {
            v.add(new org.bouncycastle.asn1.DERUTF8String(comment));
        }

        return new DERSequence(v);
    }

    public String getComment()
    {
        return comment;
    }

    public org.bouncycastle.asn1.ASN1GeneralizedTime getStartDate()
    {
        return startDate;
    }

    public byte[] getPublicKey()
    {
        return ByteArrayUtil.cloneBytes(subjectPublicKey.getOctets());
    }

    public String getIssuer()
    {
        return issuer;
    }

    public org.bouncycastle.asn1.ASN1GeneralizedTime getEndDate()
    {
        return endDate;
    }
}
