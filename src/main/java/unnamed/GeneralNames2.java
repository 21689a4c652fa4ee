/*
 * Wraps an ASN.1 sequence of GeneralNameEntry values so it can be encoded through ASN1Object and
 * read back as an array, with getInstance accepting encoded or already-wrapped input.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1Object;

import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

public class GeneralNames2 extends ASN1Object {
    private final ASN1Sequence sequence;

    public GeneralNames2(GeneralNameEntry name) {
        this.sequence = new DERSequence(name);
    }

    private GeneralNames2(ASN1Sequence sequence) {
        this.sequence = sequence;
    }

    public GeneralNames2(GeneralNameEntry[] names) {
        this.sequence = new DERSequence(names);
    }

    /**
     * Returns the same object when already wrapped and null for null; other input is converted or
     * rejected by ASN1Sequence.getInstance.
     */
    public static GeneralNames2 getInstance(Object obj) {
        if (obj instanceof GeneralNames2) {
            return (GeneralNames2)obj;
        } else {
            return obj != null ? new GeneralNames2(ASN1Sequence.getInstance(obj)) : null;
        }
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        return this.sequence;
    }

    /**
     * Builds a fresh array on each call, converting every element through
     * GeneralNameEntry.getInstance; an empty sequence yields an empty array.
     */
    public GeneralNameEntry[] getNames() {
        int size = this.sequence.size();
        GeneralNameEntry[] names = new GeneralNameEntry[size];

        for(int i = 0; i != size; ++i) {
            names[i] = GeneralNameEntry.getInstance(this.sequence.getObjectAt(i));
        }

        return names;
    }
}
