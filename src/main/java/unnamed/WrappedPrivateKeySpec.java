/*
 * Key spec that pairs an elliptic-curve point with the DomainParameters3 inherited from
 * WrappedKeySpec.
 */
package unnamed;

import org.bouncycastle.math.ec.ECPoint;

public class WrappedPrivateKeySpec extends WrappedKeySpec {
    private ECPoint privateKey;

    public WrappedPrivateKeySpec(ECPoint privateKey, DomainParameters3 keyParams) {
        super(keyParams);
        // A point that has a curve is stored normalized to affine coordinates; a point without a
        // curve is kept as given.
        if (privateKey.getCurve() != null) {
            this.privateKey = privateKey.normalize();
        } else {
            this.privateKey = privateKey;
        }

    }

    public ECPoint getPrivateKey() {
        return this.privateKey;
    }
}
