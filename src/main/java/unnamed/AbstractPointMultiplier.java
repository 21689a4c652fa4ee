/*
 * Multiplies a curve point by a signed scalar: a zero scalar or an infinite point gives the
 * curve's infinity; otherwise subclasses handle the magnitude and the sign is applied by negation
 * before the result check.
 */
package unnamed;

import org.bouncycastle.math.ec.ECMultiplier;

import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

public abstract class AbstractPointMultiplier implements ECMultiplier {
  @Override
  public ECPoint multiply(ECPoint plainPoint, BigInteger scalar) {
    int scalarSign = scalar.signum();
    if (scalarSign == 0 || plainPoint.isInfinity()) {
      return plainPoint.getCurve().getInfinity();
    }
    ECPoint positive = multiplyAbs(plainPoint, scalar.abs());
    ECPoint result = scalarSign > 0 ? positive : positive.negate();
    return normalize(result);
  }

  protected ECPoint normalize(ECPoint result) {
    return CurveUtils.checkResult(result);
  }

  protected abstract ECPoint multiplyAbs(ECPoint point, BigInteger scalar);
}
