package unnamed;

public class WrappedPrivateKeySpec extends WrappedKeySpec {
    private Candidate privateKey;

    public WrappedPrivateKeySpec(Candidate privateKey, DomainParameters3 keyParams) {
        super(keyParams);
        // Normalized only when a curve is present; a null privateKey throws NullPointerException
        // here.
        if (privateKey.getCurve() != null) {
            this.privateKey = privateKey.normalize();
        } else {
            this.privateKey = privateKey;
        }

    }

    public Candidate getPrivateKey() {
        return this.privateKey;
    }
}
