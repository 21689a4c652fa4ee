/*
 * Holds a key parameter spec and a holder value. Instances can be built from the two parts, copied
 * from another HolderBase, or parsed from an ASN.1 sequence.
 */
package unnamed;

public class AlgorithmHolder extends HolderBase {

    public AlgorithmHolder(KeyParameterSpec spec, HolderValue value) {
        super(spec, value);
    }

    private AlgorithmHolder(HolderBase base) {
        super(base.getSpec(), base.getValue());
    }

    protected AlgorithmHolder(org.bouncycastle.asn1.ASN1Sequence instance) {
        super(instance);
    }

    /**
     * Returns the argument itself if it is already an AlgorithmHolder, and copies spec and value
     * from any other HolderBase. Any other non-null object is parsed with
     * ASN1Sequence.getInstance, and null gives null.
     */
    public static AlgorithmHolder fromObject(Object obj) {
        if (obj instanceof AlgorithmHolder) {
            return (AlgorithmHolder) obj;
        } else if (obj instanceof HolderBase) {
            return new AlgorithmHolder((HolderBase) obj);
        } else if (obj != null) {
            return new AlgorithmHolder(org.bouncycastle.asn1.ASN1Sequence.getInstance(obj));
        }

        return null;
    }
}
