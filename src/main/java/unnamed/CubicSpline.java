/*
 * Fits a natural cubic spline per coordinate through a sequence of points of any dimension. The
 * curve is then sampled by a parameter that runs from 0 to 1 over its approximate arc length. init
 * transposes the points, solves each coordinate with computeCoefficients and measures every
 * segment with arcLength. The accessors walk those lengths to find a segment and a local
 * parameter, then evaluate the per-dimension cubics. An instance made with the no-argument
 * constructor needs init before any accessor is used.
 */
package unnamed;

import java.lang.reflect.Array;

public class CubicSpline {
    /**
     * Holds the number of input points, which is one more than the number of cubic segments.
     */
    int segmentCount;
    CubicSegment[][] segments;
    int dimension;
    /**
     * Approximate arc length of each segment, in point order; totalLength is their sum.
     */
    double[] lengths;
    double totalLength;
    double[][] points;

    public CubicSpline(double[][] points) {
        this.init(points);
    }

    public CubicSpline() {
    }

    /**
     * Solves for the derivative D at each of the n points under natural end conditions: 2D0 + D1 =
     * 3(y1 - y0) at the start, D(i-1) + 4Di + D(i+1) = 3(y(i+1) - y(i-1)) inside, and D(n-2) +
     * 2D(n-1) = 3(y(n-1) - y(n-2)) at the end. It needs n >= 2, because alpha[n - 2] is read.
     */
    static CubicSegment[] computeCoefficients(int n, double[] points) {
        double[] alpha = new double[n];
        double[] beta = new double[n];
        double[] rhs = new double[n];
        // solve the tridiagonal system for the derivative at each point
        int i;
        // Forward sweep of the tridiagonal (Thomas) solve: alpha holds the reciprocal pivots and
        // beta the forward-substituted right-hand side.
        for (alpha[0] = 1.0 / 2.0, i = 1; i < n - 1; i++) {
            alpha[i] = 1.0 / (4.0 - alpha[i - 1]);
        }
        alpha[n - 1] = 1 / (2 - alpha[n - 2]);
        beta[0] = (points[1] - points[0]) * 3.0 * alpha[0];
        for (i = 1; i < n - 1; i++) {
            beta[i] = ((points[i + 1] - points[i - 1]) * 3.0 - beta[i - 1]) * alpha[i];
        }
        beta[i] = ((points[i] - points[i - 1]) * 3.0 - beta[i - 1]) * alpha[i];
        rhs[i] = beta[i];
        // Back substitution from n - 2 down to 0, starting from rhs[n - 1], so that rhs ends up
        // holding the derivatives.
        for (i--; i >= 0; i--) {
            rhs[i] = beta[i] - alpha[i] * rhs[i + 1];
        }
        //compute coefficients
        CubicSegment[] coefficients;
        coefficients = new CubicSegment[n - 1];
        for (i = 0; i < n - 1; i++) {
            coefficients[i] = new CubicSegment((float) points[i],
                    rhs[i],
                    (points[i + 1] - points[i]) * 3.0 - rhs[i] * 2.0 - rhs[i + 1],
                    (points[i] - points[i + 1]) * 2.0 + rhs[i] + rhs[i + 1]);
        }

        return coefficients;
    }

    /**
     * Approximates one segment's length as a polyline through samples stepped by 0.1 plus t = 1,
     * summing Euclidean chords over all dimensions. For the one-dimensional segment 3t the sum is
     * 3.
     */
    public double arcLength(CubicSegment[] curve) {
        double segmentLength = 0.0;
        double sampleVector[] = new double[curve.length];
        // sum the chord lengths between samples taken in steps of 0.1
        for (double t = 0.0; t < 1.0; t += 0.1) {
            double newLength = 0.0;
            for (int j = 0; j < curve.length; j++) {
                double p = curve[j].evaluate(t);
                double delta = p - sampleVector[j];
                sampleVector[j] = p;
                newLength += delta * delta;
            }
            // The first pass only seeds sampleVector; its delta is measured against the
            // zero-filled array, not against a real earlier sample.
            if (t > 0.0) {
                segmentLength += Math.sqrt(newLength);
            }
        }
        // The chord to t = 1 is added separately so the segment's end point is always included,
        // wherever the stepping stopped.
        double newLength = 0.0;
        for (int j = 0; j < curve.length; j++) {
            double p = curve[j].evaluate(1);
            double delta = p - sampleVector[j];
            sampleVector[j] = p;
            newLength += delta * delta;
        }
        segmentLength += Math.sqrt(newLength);
        return segmentLength;
    }

    /**
     * Treats t as a fraction of totalLength, subtracts whole segment lengths until the remainder
     * fits, and uses remainder divided by segment length as the local parameter. Example: lengths
     * {2, 3} and t = 0.6 give a target of 3, which lands in segment 1 with local 1/3. The walk
     * stops at the last segment, so a t above 1 extrapolates that segment.
     */
    public double valueAt(double t, int dimensionIndex) {
        double totalTargetLength = t * totalLength;
        int curveIndex = 0;
        while (curveIndex < lengths.length - 1 && lengths[curveIndex] < totalTargetLength) {
            totalTargetLength -= lengths[curveIndex];
            curveIndex++;
        }
        double localT = totalTargetLength / lengths[curveIndex];
        return this.segments[dimensionIndex][curveIndex].evaluate(localT);
    }

    /**
     * Uses the same segment lookup as valueAt and writes one coordinate per array slot;
     * point.length must not exceed dimension.
     */
    public void getPoint(double t, double[] point) {
        double totalTargetLength = t * totalLength;
        int curveIndex = 0;
        while (curveIndex < lengths.length - 1 && lengths[curveIndex] < totalTargetLength) {
            totalTargetLength -= lengths[curveIndex];
            curveIndex++;
        }
        for (int dimensionIndex = 0; dimensionIndex < point.length; dimensionIndex++) {
            point[dimensionIndex] = this.segments[dimensionIndex][curveIndex].evaluate(totalTargetLength / lengths[curveIndex]);
        }
    }

    public void getPointFloat(double t, float[] point) {
        double totalTargetLength = t * totalLength;
        int curveIndex = 0;
        while (curveIndex < lengths.length - 1 && lengths[curveIndex] < totalTargetLength) {
            totalTargetLength -= lengths[curveIndex];
            curveIndex++;
        }
        for (int dimensionIndex = 0; dimensionIndex < point.length; dimensionIndex++) {
            point[dimensionIndex] = (float) this.segments[dimensionIndex][curveIndex].evaluate(totalTargetLength / lengths[curveIndex]);
        }
    }

    /**
     * The derivative is taken with respect to the segment's local parameter, not t, so it is not
     * scaled by segment or total length.
     */
    public void getDerivative(double t, double[] derivative) {
        double totalTargetLength = t * totalLength;
        int curveIndex = 0;
        while (curveIndex < lengths.length - 1 && lengths[curveIndex] < totalTargetLength) {
            totalTargetLength -= lengths[curveIndex];
            curveIndex++;
        }
        for (int dimensionIndex = 0; dimensionIndex < derivative.length; dimensionIndex++) {
            derivative[dimensionIndex] = this.segments[dimensionIndex][curveIndex].evaluateDerivative(totalTargetLength / lengths[curveIndex]);
        }
    }

    public void init(double[][] inPoints) {
        // inPoints is indexed [sample][coordinate]. The first row sets the dimension, and at least
        // two rows are needed.
        dimension = inPoints[0].length;
        segmentCount = inPoints.length;
        // transpose the input so that each dimension gets its own spline
        points = (double[][]) Array.newInstance(double.class, dimension, segmentCount);
        segments = new CubicSegment[dimension][];
        for (int dimensionIndex = 0; dimensionIndex < dimension; dimensionIndex++) {
            for (int sampleIndex = 0; sampleIndex < segmentCount; sampleIndex++) {
                points[dimensionIndex][sampleIndex] = inPoints[sampleIndex][dimensionIndex];
            }
        }
        for (int dimensionIndex = 0; dimensionIndex < dimension; dimensionIndex++) {
            segments[dimensionIndex] = CubicSpline.computeCoefficients(points[dimensionIndex].length, points[dimensionIndex]);
        }
        lengths = new double[segmentCount - 1];
        totalLength = 0.0;
        // Scratch array that gathers the same segment index from every dimension, so arcLength can
        // measure it as one multi-dimensional curve.
        CubicSegment segment[] = new CubicSegment[dimension];
        for (int curveIndex = 0; curveIndex < lengths.length; curveIndex++) {
            for (int dimensionIndex = 0; dimensionIndex < dimension; dimensionIndex++) {
                segment[dimensionIndex] = this.segments[dimensionIndex][curveIndex];
            }
            lengths[curveIndex] = this.arcLength(segment);
            totalLength += lengths[curveIndex];
        }
    }

    public static class CubicSegment {
        double constant;
        double linear;
        double quadratic;
        double cubic;

        public CubicSegment(double a, double b, double c, double d) {
            this.constant = a;
            this.linear = b;
            this.quadratic = c;
            this.cubic = d;
        }

        public double evaluate(double t) {
            // Horner form of constant + linear t + quadratic t^2 + cubic t^3.
            return ((cubic * t + quadratic) * t + linear) * t + constant;
        }

        public double evaluateDerivative(double t) {
            return (cubic * 3.0 * t + quadratic * 2.0) * t + linear;
        }
    }
}
