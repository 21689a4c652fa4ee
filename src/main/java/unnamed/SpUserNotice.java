/*
 * Models an ASN.1 user notice with an optional notice reference and optional explicit text.
 * getInstance returns an existing instance as is, returns null for null, and otherwise parses an
 * ASN1Sequence. Parsing sorts each element by its type. Encoding writes the reference first and
 * then the text, leaving out whichever is null, so the sequence holds zero, one or two items.
 */
package unnamed;

import org.bouncycastle.asn1.x509.NoticeReference;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;

public class SpUserNotice extends ASN1Object {
    private DisplayText explicitText;
    private NoticeReference noticeRef;

    public SpUserNotice(NoticeReference noticeReference, DisplayText explicitText) {
        this.noticeRef = noticeReference;
        this.explicitText = explicitText;
    }

    /**
     * Elements are classified by type, not position. Strings become the explicit text and
     * sequences the notice reference. If a kind repeats, the later element overwrites the earlier
     * one. Any other element throws IllegalArgumentException naming its class.
     */
    private SpUserNotice(ASN1Sequence seq) {
        Enumeration it = seq.getObjects();
        while (it.hasMoreElements()) {
            ASN1Encodable curObj = (ASN1Encodable) it.nextElement();
            if ((curObj instanceof DisplayText) || (curObj instanceof org.bouncycastle.asn1.ASN1String)) {
                this.explicitText = DisplayText.getInstance(curObj);
            } else if ((curObj instanceof NoticeReference) || (curObj instanceof ASN1Sequence)) {
                this.noticeRef = NoticeReference.getInstance(curObj);
            } else {
                throw new IllegalArgumentException("Invalid element in 'SPUserNotice': " + curObj.getClass().getName());
            }
        }
    }

    public static SpUserNotice getInstance(Object obj) {
        if (obj instanceof SpUserNotice) {
            return (SpUserNotice) obj;
        }
        if (obj != null) {
            // Anything not already a user notice must be accepted by ASN1Sequence.getInstance
            // before it is parsed.
            return new SpUserNotice(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // The reference always comes before the text, whatever order the parsed input used; with
        // both null the result is an empty sequence.
        ASN1EncodableVector v = new ASN1EncodableVector(2);
        if (this.noticeRef != null) {
            v.add(this.noticeRef);
        }
        if (this.explicitText != null) {
            v.add(this.explicitText);
        }
        return new DERSequence(v);
    }

    public DisplayText getExplicitText() {
        return this.explicitText;
    }

    public NoticeReference getNoticeRef() {
        return this.noticeRef;
    }
}
