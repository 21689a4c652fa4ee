/*
 * Holds one ASN.1 CHOICE value whose alternative is picked by tag number 0, 1 or 2, with an octet
 * string under each tag. The factory methods build one from an octet string or from a byte array
 * wrapped in a DEROctetString. getInstance parses a context-specific (0x80) tagged object, and
 * toASN1Primitive writes the stored index back as an explicit DER tag around the value.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Choice;

import org.bouncycastle.asn1.ASN1Encodable;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;

public class AsnChoice extends ASN1Object implements ASN1Choice {
    public static final int TAG_0 = 0;
    public static final int TAG_1 = 1;
    public static final int TAG_2 = 2;

    private final ASN1Encodable choiceValue;
    private final int choiceIndex;

    /**
     * Only used when parsing. A tag other than 0, 1 or 2 throws IllegalArgumentException, and the
     * explicit inner object must convert to an ASN1OctetString.
     */
    private AsnChoice(org.bouncycastle.asn1.ASN1TaggedObject tagged) {
        if (tagged.getTagNo() == 0x0 || tagged.getTagNo() == 0x1 || tagged.getTagNo() == 0x2) {
            this.choiceIndex = tagged.getTagNo();
            this.choiceValue = ASN1OctetString.getInstance(tagged.getExplicitBaseObject());
            return;
        }

        throw new IllegalArgumentException("invalid choice value " + tagged.getTagNo());
    }

    /**
     * The index and value are stored as given, with no range or type check; the factories always
     * pass TAG_0, TAG_1 or TAG_2.
     */
    public AsnChoice(int index, ASN1Encodable choice) {
        this.choiceIndex = index;
        this.choiceValue = choice;
    }

    public static AsnChoice choiceZeroFromBytes(byte[] data) {
        return new AsnChoice(TAG_0, new org.bouncycastle.asn1.DEROctetString(ByteArrayUtil.clone(data)));
    }

    public static AsnChoice choiceOne(ASN1OctetString choice) {
        return new AsnChoice(TAG_1, choice);
    }

    public static AsnChoice choiceOneFromBytes(byte[] data) {
        return new AsnChoice(TAG_1, new org.bouncycastle.asn1.DEROctetString(ByteArrayUtil.clone(data)));
    }

    /**
     * Returns the same object if it already is an AsnChoice and null for null input; anything else
     * is read as a context-specific tagged object and checked by the private constructor.
     */
    public static AsnChoice getInstance(final Object instance) {
        if (instance instanceof AsnChoice) {
            return (AsnChoice) instance;
        } else if (instance != null) {
            return new AsnChoice(org.bouncycastle.asn1.ASN1TaggedObject.getInstance(instance, 0x80));
        }

        return null;
    }

    public static AsnChoice choiceTwo(ASN1OctetString choice) {
        return new AsnChoice(TAG_2, choice);
    }

    public static AsnChoice choiceTwoFromBytes(byte[] data) {
        return new AsnChoice(TAG_2, new org.bouncycastle.asn1.DEROctetString(ByteArrayUtil.clone(data)));
    }

    public static AsnChoice choiceZero(ASN1OctetString choice) {
        return new AsnChoice(TAG_0, choice);
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        // The tag is explicit, so decoding the output through getInstance gives back the same
        // index and value.
        return new org.bouncycastle.asn1.DERTaggedObject(this.choiceIndex, this.choiceValue);
    }

    public int getChoice() {
        return choiceIndex;
    }

    public ASN1Encodable getValue() {
        return choiceValue;
    }
}
