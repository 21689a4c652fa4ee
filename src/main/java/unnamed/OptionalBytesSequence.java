package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1Sequence;

/**
 * A sequence of two byte strings with an optional middle one. Parsing accepts exactly two or three
 * elements, and encoding writes the same shapes.
 */
public class OptionalBytesSequence
        extends ASN1Object {

    private final byte[] firstBytes;
    private final byte[] optionalBytes;
    private final byte[] lastBytes;

    /**
     * With two elements the middle value is null. With three, the middle element is read in its
     * tagged form. Any other size throws IllegalArgumentException.
     */
    private OptionalBytesSequence(ASN1Sequence sequence) {
        if (sequence.size() == 2) {
            this.firstBytes = ByteArrayUtil.copy(ASN1OctetString.getInstance(sequence.getObjectAt(0)).getOctets());
            this.lastBytes = ByteArrayUtil.copy(ASN1OctetString.getInstance(sequence.getObjectAt(1)).getOctets());
            this.optionalBytes = null;
        } else if (sequence.size() == 3) {
            this.firstBytes = ByteArrayUtil.copy(ASN1OctetString.getInstance(sequence.getObjectAt(0)).getOctets());
            this.optionalBytes = ByteArrayUtil.copy(ASN1OctetString.getInstance(ASN1TaggedObject.getInstance(sequence.getObjectAt(1)), false).getOctets());
            this.lastBytes = ByteArrayUtil.copy(ASN1OctetString.getInstance(sequence.getObjectAt(2)).getOctets());
        } else {
            throw new IllegalArgumentException("unknown sequence length: " + sequence.size());
        }
    }

    /**
     * This builds the two-element form, with no middle bytes.
     */
    public OptionalBytesSequence(byte[] firstBytes, byte[] lastBytes) {
        this(firstBytes, null, lastBytes);
    }

    public OptionalBytesSequence(byte[] firstBytes, byte[] optionalBytes, byte[] lastBytes) {
        this.firstBytes = ByteArrayUtil.copy(firstBytes);
        this.optionalBytes = ByteArrayUtil.copy(optionalBytes);
        this.lastBytes = ByteArrayUtil.copy(lastBytes);
    }

    /**
     * An existing instance is returned as is. Null yields null. Anything else is parsed as a
     * sequence and must hold two or three elements.
     */
    public static OptionalBytesSequence getInstance(Object object) {
        if (object instanceof OptionalBytesSequence) {
            return (OptionalBytesSequence) object;
        }
        if (object != null) {
            return new OptionalBytesSequence(ASN1Sequence.getInstance(object));
        }
        return null;
    }

    /**
     * The middle element is written only when non-null, so a two-element input encodes back to two
     * elements.
     */
    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector(3);
        vector.add(new DEROctetString(this.firstBytes));
        if (this.optionalBytes != null) {
            vector.add(new DERTaggedObject(false, 0, new DEROctetString(this.optionalBytes)));
        }
        vector.add(new DEROctetString(this.lastBytes));
        return new DERSequence(vector);
    }

    public byte[] getFirstBytes() {
        return ByteArrayUtil.copy(this.firstBytes);
    }

    public byte[] getLastBytes() {
        return ByteArrayUtil.copy(this.lastBytes);
    }

    public byte[] getOptionalBytes() {
        return ByteArrayUtil.copy(this.optionalBytes);
    }
}
