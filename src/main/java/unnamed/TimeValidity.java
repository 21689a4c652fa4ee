package unnamed;

import org.bouncycastle.asn1.x509.Time;

import org.bouncycastle.asn1.ASN1Object;

import java.util.Enumeration;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;

/**
 * <pre>
 * TimeValidity ::= SEQUENCE {
 *        notBefore         [0] Time OPTIONAL,
 *        notAfter          [1] Time OPTIONAL }
 * </pre>
 */
public class TimeValidity extends ASN1Object {

    /**
     * The public constructor ensures at least one of notBefore and notAfter is non-null.
     */
    private Time notBefore;

    private Time notAfter;

    /**
     * Creates an instance of TimeValidity from the given parameters.
     *
     * @param notBefore the notBefore date
     * @param notAfter  the notAfter date
     * @throws java.lang.IllegalArgumentException
     *         if both times are null
     */
    public TimeValidity(Time notBefore, Time notAfter) {
        if (notBefore == null && notAfter == null) {
            throw new IllegalArgumentException("at least one of notBefore/notAfter must not be null.");
        }
        this.notBefore = notBefore;
        this.notAfter = notAfter;
    }

    /**
     * Tag 0 fills notBefore and any other tag fills notAfter. If a tag repeats, the last element
     * wins.
     */
    private TimeValidity(org.bouncycastle.asn1.ASN1Sequence seq) {
        final Enumeration items = seq.getObjects();
        while (items.hasMoreElements()) {
            final org.bouncycastle.asn1.ASN1TaggedObject obj = (org.bouncycastle.asn1.ASN1TaggedObject) items.nextElement();
            final int tagNo = obj.getTagNo();
            final Time time = Time.getInstance(obj, true);
            if (tagNo == 0) {
                this.notBefore = time;
            } else {
                this.notAfter = time;
            }
        }
    }

    /**
     * Makes a TimeValidity object.
     *
     * @param o TimeValidity or null
     * @return TimeValidity or null
     */
    public static TimeValidity getInstance(final Object o) {
        // An existing instance is returned as is; null gives null rather than an error.
        if (o instanceof TimeValidity) {
            return (TimeValidity) o;
        }
        if (o != null) {
            return new TimeValidity(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }
        return null;
    }

    /**
     * Encodes only the times that are set, notBefore under tag 0 ahead of notAfter under tag 1, so
     * an absent time leaves no element.
     */
    @Override
    public ASN1Primitive toASN1Primitive() {
        final org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(2);
        if (this.notBefore != null) {
            v.add(new org.bouncycastle.asn1.DERTaggedObject(true, 0, this.notBefore));
        }
        if (this.notAfter != null) {
            v.add(new org.bouncycastle.asn1.DERTaggedObject(true, 1, this.notAfter));
        }
        return new DERSequence(v);
    }

    /**
     * Gets notAfter.
     *
     * @return notAfter
     */
    public Time getNotAfter() {
        return this.notAfter;
    }

    /**
     * Gets notBefore.
     *
     * @return notBefore
     */
    public Time getNotBefore() {
        return this.notBefore;
    }

}
