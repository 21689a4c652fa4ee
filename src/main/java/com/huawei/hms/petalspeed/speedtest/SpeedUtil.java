/*
 * Converts speed values between units and computes summary statistics over slices of float arrays.
 * Unit conversions divide by a per-unit factor through bigDecimalAccuracyDivide, which rounds half
 * up and returns 0 instead of failing on a zero divisor, a negative scale or a non-finite input.
 * trimmedMean combines mean and deviation so that only values near the centre are averaged.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.model.SpeedTestUnit;

import java.math.BigDecimal;

/**
 * SpeedUtil
 */
public class SpeedUtil {
    public static final int BITS_PER_BYTE = 8;

    public static final int KBS_FACTOR = 1;

    public static final int KILO = 1000;

    /**
     * Integer arithmetic: 1 * 1000 / 8 = 125.
     */
    public static final int MBPS_FACTOR = KBS_FACTOR * KILO / BITS_PER_BYTE;

    public static final float OUTLIER_FACTOR_LOW = 0.5f;

    public static final float OUTLIER_FACTOR_HIGH = 1.5f;

    public static final String TAG = "SpeedUtil";

    /**
     * Bytes to bits
     *
     * @param speedByte speed byte
     * @return bits
     */
    public static double bytesToBits(double speedByte) {
        return speedByte * BITS_PER_BYTE;
    }

    public static double bigDecimalAccuracyDivide(double value1, double value2, int scale) {
        // Example: 10 / 3 with scale 2 gives 3.33. BigDecimal.valueOf throws NumberFormatException
        // for NaN or infinite input, and the catch below maps that to 0.
        if (value2 == 0 || scale < 0) {
            return 0.0;
        }
        try {
            BigDecimal dividend = BigDecimal.valueOf(value1);
            BigDecimal divisor = BigDecimal.valueOf(value2);
            BigDecimal quotient = dividend.divide(divisor, scale, BigDecimal.ROUND_HALF_UP);
            return quotient.doubleValue();
        } catch (NumberFormatException numberFormatException) {
            LogManager.w(TAG, "bigDecimalAccuracyDivide catch a NumberFormatException.", numberFormatException);
            return 0.0;
        }
    }

    public static double invalidValueToZero(double value, int factor) {
        if (factor == 0) {
            return 0.0;
        }
        return bigDecimalAccuracyDivide(value, factor, 2);
    }

    /**
     * Calculate speed
     *
     * @param unitType unit type
     * @param bytes speed value
     * @return speed
     */
    public static double calculateSpeed(SpeedTestUnit unitType, double bytes) {
        // Factors are 1 for KBS, 1000 for MBS and 125 for MBPS. Any other unit, including null,
        // returns -1.0 without dividing. Example: 2500 with MBPS gives 2500 / 125 = 20.0.
        int factor;
        if (unitType == SpeedTestUnit.KBS) {
            factor = KBS_FACTOR;
        } else if (unitType == SpeedTestUnit.MBS) {
            factor = KILO;
        } else if (unitType == SpeedTestUnit.MBPS) {
            factor = MBPS_FACTOR;
        } else {
            return -1.0;
        }
        return invalidValueToZero(bytes, factor);
    }

    /**
     * Population standard deviation over [startIndex, endIndex), dividing by the count rather than
     * the count minus one; an empty range gives 0.
     */
    public static float deviation(float mean, float[] values, int startIndex, int endIndex) {
        if (startIndex == endIndex) {
            return 0;
        }
        float count = 0;
        for (int i = startIndex; i < endIndex; i++) {
            count = count + (mean - values[i]) * (mean - values[i]);
        }
        return (float) Math.sqrt(count / (endIndex - startIndex));
    }

    public static float trimmedMeanFromStart(float[] values, int endIndex) {
        return trimmedMean(values, 0, endIndex);
    }

    public static float mean(float[] values, int startIndex, int endIndex) {
        // An empty range returns values[startIndex] instead of 0, so startIndex must still be a
        // valid index.
        if (endIndex == startIndex) {
            return values[startIndex];
        }
        float mean = 0;
        for (int i = startIndex; i < endIndex; i++) {
            mean += values[i];
        }
        return mean / (endIndex - startIndex);
    }

    /**
     * Mean of the values in [startIndex, endIndex) that lie within
     * [mean - 0.5 * deviation, mean + 1.5 * deviation].
     */
    public static float trimmedMean(float[] values, int startIndex, int endIndex) {
        if (startIndex >= endIndex) {
            return 0;
        }
        if (values == null || values.length == 0) {
            return 0;
        }
        float mean = mean(values, startIndex, endIndex);
        float deviation = deviation(mean, values, startIndex, endIndex);
        // Example: [10, 20, 30] gives mean 20 and deviation about 8.16, so the range is about
        // [15.9, 32.2]. 10 is dropped and the result is 25.
        float rangeLeft = mean - deviation * OUTLIER_FACTOR_LOW;
        float rangeRight = mean + deviation * OUTLIER_FACTOR_HIGH;
        float result = 0;
        int effectiveIndex = 0;
        for (int i = startIndex; i < endIndex; ++i) {
            if (values[i] >= rangeLeft && values[i] <= rangeRight) {
                ++effectiveIndex;
                result += values[i];
            }
        }
        // Happens when every value falls outside the range. Example: [10, 10, 10, 30] has mean 15
        // and deviation about 8.66, so the range is about [10.7, 28.0], nothing is kept and 0 is
        // returned.
        if (effectiveIndex == 0) {
            return 0;
        }
        return result / effectiveIndex;
    }

    /**
     * Converts a speed in bytes per millisecond (kilobytes per second) into the given unit.
     */
    public static double convertToKbps(SpeedTestUnit unitType, double speed) {
        return calculateSpeed(unitType, speed);
    }

    /**
     * value / unit rounded half up to 2 places; 0 for a zero unit.
     */
    public static double divideByUnit(int value, int unit) {
        return bigDecimalAccuracyDivide(value, unit, 2);
    }

    /**
     * value1 / value2 rounded half up to the given scale; 0 for a zero divisor.
     */
    public static double divideWithScale(double value1, double value2, int scale) {
        return bigDecimalAccuracyDivide(value1, value2, scale);
    }
}
