/*
 * Elliptic-curve parameters tied to a curve OID, with a seed attached. The public constructor
 * looks up curve, generator, order and cofactor for the OID and takes the seed from SeedProvider.
 */
package unnamed;

import java.security.spec.ECParameterSpec;

public class NamedCurveSpec extends ECParameterSpec {
    private final byte[] seed;
    private final ObjectIdentifier curveOid;

    public NamedCurveSpec(ObjectIdentifier curveOid) {
        this(curveOid, NamedCurves.getParameterSpec(curveOid), SeedProvider.getSeed());
    }

    private NamedCurveSpec(ObjectIdentifier curveOid, ECParameterSpec parameterSpec, byte[] seed) {
        super(parameterSpec.getCurve(), parameterSpec.getGenerator(), parameterSpec.getOrder(), parameterSpec.getCofactor());
        this.curveOid = curveOid;
        this.seed = ByteArrayUtil.copyOf(seed);
    }


    public byte[] getSeed() {
        return ByteArrayUtil.copyOf(seed);
    }

    @Override
    public boolean equals(Object o) {
        // Only the OID is compared, so specs with the same OID are equal whatever their seeds;
        // hashCode matches this by hashing the OID alone.
        if (o instanceof NamedCurveSpec) {
            NamedCurveSpec other = (NamedCurveSpec) o;
            return curveOid.equals(other.curveOid);
        } else return false;
    }

    @Override
    public int hashCode() {
        return curveOid.hashCode();
    }
}
