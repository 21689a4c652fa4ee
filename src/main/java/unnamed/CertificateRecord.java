package unnamed;

import java.math.BigInteger;
import java.util.Date;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.s;
import org.bouncycastle.asn1.u;

/**
 * Encoded as a sequence in this order: serial number, issuer, start date, end date, public key,
 * and an optional comment as the sixth element.
 */
public class CertificateRecord
    extends Asn1Object
{
    private final BigInteger serialNumber;
    private final String issuer;
    private final org.bouncycastle.asn1.i startDate;
    private final org.bouncycastle.asn1.i endDate;
    private final s subjectPublicKey;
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
        this.startDate = new org.bouncycastle.asn1.i1(startDate);
        this.endDate = new org.bouncycastle.asn1.i1(endDate);
        // Copies the key, so later changes to the caller's array do not reach this record.
        this.subjectPublicKey = new org.bouncycastle.asn1.n1(ByteArrayUtil.cloneBytes(publicKey));
        this.comment = comment;
    }

    /**
     * Elements are read by position. Fewer than five elements make the lookups fail. The comment
     * is read only when there are exactly six.
     */
    private CertificateRecord(
        org.bouncycastle.asn1.x seq)
    {
        this.serialNumber = org.bouncycastle.asn1.n.E(seq.H(0)).H();
        this.issuer = org.bouncycastle.asn1.f0.E(seq.H(1)).j();
        this.startDate = org.bouncycastle.asn1.i.I(seq.H(2));
        this.endDate = org.bouncycastle.asn1.i.I(seq.H(3));
        this.subjectPublicKey = s.E(seq.H(4));
        this.comment = (seq.size() == 6) ? org.bouncycastle.asn1.f0.E(seq.H(5)).j() : null;
    }

    public static CertificateRecord getInstance(
        Object  obj)
    {
        if (obj instanceof CertificateRecord)
        {
            return (CertificateRecord)obj;
        }
        else if (obj != null)
        {
            return new CertificateRecord(org.bouncycastle.asn1.x.F(obj));
        }

        return null;
    }

    public BigInteger getSerialNumber()
    {
        return serialNumber;
    }

    @Override
    public u toASN1Object()
    {
        // Written in the same order that the private constructor reads, so an encoded record
        // parses back to equal fields.
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(6);

        v.a(new org.bouncycastle.asn1.n(serialNumber));
        v.a(new org.bouncycastle.asn1.w1(issuer));
        v.a(startDate);
        v.a(endDate);
        v.a(subjectPublicKey);

        // The comment is left out entirely when it is null. The sequence then has five elements,
        // and parsing gives a null comment again.
        if (comment != null)
        {
            v.a(new org.bouncycastle.asn1.w1(comment));
        }

        return new r1(v);
    }

    public String getComment()
    {
        return comment;
    }

    public org.bouncycastle.asn1.i getStartDate()
    {
        return startDate;
    }

    /**
     * Returns a copy, so callers cannot change the stored key.
     */
    public byte[] getPublicKey()
    {
        return ByteArrayUtil.cloneBytes(subjectPublicKey.G());
    }

    public String getIssuer()
    {
        return issuer;
    }

    public org.bouncycastle.asn1.i getEndDate()
    {
        return endDate;
    }
}
