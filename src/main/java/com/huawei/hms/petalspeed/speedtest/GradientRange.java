/*
 * Holds a feature name with an upper and a lower limit. RandomForestModel keeps two lists of
 * these, for pass ranges and stop ranges. No code here checks that lowerLimit stays at or below
 * upperLimit.
 */
package com.huawei.hms.petalspeed.speedtest;

public class GradientRange {
    public String featureName;
    public double upperLimit;
    public double lowerLimit;

    public String getFeatureName() {
        return featureName;
    }

    public double getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(double lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public void setUpperLimit(double upperLimit) {
        this.upperLimit = upperLimit;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public double getUpperLimit() {
        return upperLimit;
    }

    @Override
    public String toString() {
        // The text is labelled SpeedTestGradientRange, not with this class's name, which matters
        // when searching logs.
        return "SpeedTestGradientRange{" + "featureName='" + featureName + '\'' + ", upperLimit=" + upperLimit
                + ", lowerLimit=" + lowerLimit + '}';
    }
}
