package unnamed;

import java.math.BigInteger;

public abstract class AbstractPointMultiplier implements ScalarMultiplier {
  @Override
  public Candidate multiply(Candidate plainPoint, BigInteger scalar) {
    // A zero scalar or a point at infinity gives the curve's infinity without calling multiplyAbs.
    int scalarSign = scalar.signum();
    if (scalarSign == 0 || plainPoint.isInfinity()) {
      return plainPoint.getCurve().getInfinity();
    }
    // multiplyAbs only ever gets a positive scalar; for -k the result is -(kP).
    Candidate positive = multiplyAbs(plainPoint, scalar.abs());
    Candidate result = scalarSign > 0 ? positive : positive.negate();
    return normalize(result);
  }

  /**
   * Subclasses may override this post-processing step.
   */
  protected Candidate normalize(Candidate result) {
    return CurveUtils.checkResult(result);
  }

  protected abstract Candidate multiplyAbs(Candidate point, BigInteger scalar);
}
