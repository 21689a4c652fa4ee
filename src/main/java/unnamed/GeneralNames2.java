package unnamed;

import org.bouncycastle.asn1.r1;
import org.bouncycastle.asn1.u;
import org.bouncycastle.asn1.x;

/**
 * Wraps an ASN.1 structure holding one or more GeneralNameEntry values.
 */
public class GeneralNames2 extends Asn1Object {
    private final x sequence;

    public GeneralNames2(GeneralNameEntry name) {
        this.sequence = new r1(name);
    }

    private GeneralNames2(x sequence) {
        this.sequence = sequence;
    }

    public GeneralNames2(GeneralNameEntry[] names) {
        this.sequence = new r1(names);
    }

    /**
     * Returns the same instance if it is already a GeneralNames2, and null for null. Any other
     * object is converted through x.F.
     */
    public static GeneralNames2 getInstance(Object obj) {
        if (obj instanceof GeneralNames2) {
            return (GeneralNames2)obj;
        } else {
            return obj != null ? new GeneralNames2(x.F(obj)) : null;
        }
    }

    @Override
    public u toAsn1Primitive() {
        return this.sequence;
    }

    /**
     * Builds a new array on each call, in stored order. An empty structure gives an empty array.
     */
    public GeneralNameEntry[] getNames() {
        int size = this.sequence.size();
        GeneralNameEntry[] names = new GeneralNameEntry[size];

        for(int i = 0; i != size; ++i) {
            names[i] = GeneralNameEntry.getInstance(this.sequence.H(i));
        }

        return names;
    }
}
