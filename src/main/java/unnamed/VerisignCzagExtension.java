package unnamed;

public class VerisignCzagExtension extends org.bouncycastle.asn1.k1 {

    public VerisignCzagExtension(org.bouncycastle.asn1.l base) {
        super(base.j());
    }

    @Override
    public String toString() {
        // The label is fixed text; the rest comes from j() on this instance.
        return "VerisignCzagExtension: " + this.j();
    }
}
