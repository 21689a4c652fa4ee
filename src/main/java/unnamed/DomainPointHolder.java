/*
 * Mutable KeyHolder that pairs a CurveDomain with an ECPoint; both start null and are set and read
 * through plain accessors with no checks.
 */
package unnamed;

import org.bouncycastle.math.ec.ECPoint;

public class DomainPointHolder implements KeyHolder {

    protected CurveDomain domain;

    protected ECPoint point;

    public CurveDomain getDomain() {
        return domain;
    }

    public ECPoint getPoint() {
        return point;
    }

    public void setDomain(CurveDomain domain) {
        this.domain = domain;
    }

    public void setPoint(ECPoint point) {
        this.point = point;
    }
}
