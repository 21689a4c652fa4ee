/*
 * Wraps an array of FirstChoice items as an ASN.1 SEQUENCE in Bouncy Castle's object model. Items
 * are read from a parsed sequence through FirstChoiceArrays.fromSequence and written back as a DER
 * sequence in array order. The array passes through FirstChoiceArrays.copyOf when supplied as an
 * array and when returned.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Primitive;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;

public class PsSequence extends ASN1Object {
    private final FirstChoice[] items;

    public PsSequence(FirstChoice filePath) {
        items = new FirstChoice[] {filePath};
    }

    private PsSequence(ASN1Sequence sequence) {
        items = FirstChoiceArrays.fromSequence(sequence);
    }

    public PsSequence(FirstChoice[] items) {
        this.items = FirstChoiceArrays.copyOf(items);
    }

    public static PsSequence getInstance(Object inputObj) {
        if (inputObj instanceof PsSequence) {
            return (PsSequence) inputObj;
        } else if (inputObj != null) {
            return new PsSequence(ASN1Sequence.getInstance(inputObj));
        }
        return null;
    }

    /**
     * Unwraps the tagged object as a sequence, honoring the explicit flag, then parses it the same
     * way getInstance does.
     */
    public static PsSequence getInstanceTagged(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return new DERSequence(items);
    }

    public FirstChoice[] getItems() {
        return FirstChoiceArrays.copyOf(items);
    }

}
