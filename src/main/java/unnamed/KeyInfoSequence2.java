/*
 * Models an ASN.1 SEQUENCE of three required elements (a DomainParameters2, an integer serial and
 * an InfoElement) followed by up to three optional ones: an integer counter, an octet string and a
 * UTF8 string, in that order. getInstance turns an encodable or sequence into an instance through
 * the private parsing constructor, and toASN1Primitive writes the present fields back as a DER
 * sequence, so parsing and encoding use the same layout. Only the three optional fields can change
 * after construction, through their setters.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import java.math.BigInteger;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1UTF8String;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.ASN1Sequence;

public class KeyInfoSequence2
        extends ASN1Object {
    private final DomainParameters2 header;
    private final ASN1Integer serial;
    private final InfoElement info;
    private ASN1Integer counter;
    private ASN1OctetString extra;
    private ASN1UTF8String payload;

    public KeyInfoSequence2(DomainParameters2 header, ASN1Integer serial, InfoElement info, ASN1Integer counter, ASN1OctetString extra, ASN1UTF8String payload) {
        this.header = header;
        this.serial = serial;
        this.info = info;
        this.counter = counter;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Optional elements are matched by type at a moving index rather than by fixed position. Each
     * is taken only if the element at idx has the expected type, and idx advances only when it is
     * taken. For example, with five elements whose fourth is an octet string and fifth a UTF8
     * string, the integer check fails at index 3, so extra is read from index 3 and payload from
     * index 4. An element of an unexpected type is passed over without error and its field stays
     * null.
     */
    private KeyInfoSequence2(ASN1Sequence sequence) {
        int idx = 3;
        // A sequence with fewer than three or more than six elements is rejected before any field
        // is read.
        if (sequence.size() < 3 || sequence.size() > 6) {
            throw new IllegalArgumentException("incorrect sequence size");
        }
        this.header = DomainParameters2.getInstance(sequence.getObjectAt(0));
        this.serial = ASN1Integer.getInstance(sequence.getObjectAt(1));
        this.info = InfoElement.getInstance(sequence.getObjectAt(2));
        if (sequence.size() > 3 && sequence.getObjectAt(3)
                .toASN1Primitive() instanceof ASN1Integer) {
            this.counter = ASN1Integer.getInstance(sequence.getObjectAt(3));
            ++idx;
        }
        if (sequence.size() > idx && sequence.getObjectAt(idx)
                .toASN1Primitive() instanceof ASN1OctetString) {
            this.extra = ASN1OctetString.getInstance(sequence.getObjectAt(idx));
            ++idx;
        }
        if (sequence.size() > idx && sequence.getObjectAt(idx)
                .toASN1Primitive() instanceof ASN1UTF8String) {
            this.payload = ASN1UTF8String.getInstance(sequence.getObjectAt(idx));
        }
    }

    /**
     * An existing instance is returned unchanged and null gives null; anything else must be
     * accepted by ASN1Sequence.getInstance.
     */
    public static KeyInfoSequence2 getInstance(Object obj) {
        if (obj instanceof KeyInfoSequence2) {
            return (KeyInfoSequence2) obj;
        }
        if (obj != null) {
            return new KeyInfoSequence2(ASN1Sequence.getInstance(obj));
        }
        return null;
    }

    public ASN1OctetString getExtra() {
        return this.extra;
    }

    public InfoElement getInfo() {
        return this.info;
    }

    public void setPayload(ASN1UTF8String payload) {
        this.payload = payload;
    }

    public void setCounter(ASN1Integer counter) {
        this.counter = counter;
    }

    public void setExtra(ASN1OctetString extra) {
        this.extra = extra;
    }

    public BigInteger getSerialNumber() {
        return this.serial.getValue();
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(6);
        v.add(this.header);
        v.add(this.serial);
        v.add(this.info);
        // Absent optional fields are left out entirely, so the encoded sequence has three to six
        // elements, the same range the parsing constructor accepts.
        if (this.counter != null) {
            v.add(this.counter);
        }
        if (this.extra != null) {
            v.add(this.extra);
        }
        if (this.payload != null) {
            v.add(this.payload);
        }
        return new DERSequence(v);
    }

    /**
     * Returns the payload as a DERUTF8String, building a new one from its text when it is another
     * ASN1UTF8String type; a null payload yields null.
     */
    public DERUTF8String getPayloadText() {
        if (this.payload != null && !(this.payload instanceof DERUTF8String)) {
            return new DERUTF8String(this.payload.getString());
        }
        return (DERUTF8String) this.payload;
    }

    public ASN1UTF8String getPayload() {
        return this.payload;
    }

    public ASN1Integer getCounter() {
        return this.counter;
    }

    public DomainParameters2 getHeader() {
        return this.header;
    }

    public byte[] getExtraBytes() {
        if (extra != null) {
            return ByteArrayUtil.copy(extra.getOctets());
        }
        return null;
    }
}
