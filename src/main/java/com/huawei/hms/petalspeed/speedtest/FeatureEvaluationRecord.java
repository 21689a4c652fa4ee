/*
 * Turns a list of feature names into numbers when the record is built: the constructor stores its
 * inputs and then runs loadEvaluationData. For each name, that method takes a value already held
 * in the SpeedTestState results map, or computes one with evaluateFeature and puts it into that
 * map. evaluateFeature reads the name in '_' segments: three-part names read one current value or
 * a relative difference between two current values, six-part names summarise a window of
 * historyValues, and "is_peak" tests the local hour against peakHours. Most results go through
 * log(x+1) and then min-max scaling by minValue and maxValue, using SpeedUtil.divideWithScale with
 * scale 4.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeatureEvaluationRecord {

    public static final String TAG = "EvaluationRecord";

    /**
     * Returned when a name matches no rule or when a computed index lies outside currentValues; it
     * is also the fallback when the time segment of a "dif" name fails to parse.
     */
    public static final double INVALID_VALUE = -1;

    public final List<String> featureNames;

    public final List<Float> currentValues;

    public final List<Float> historyValues;

    public final double maxValue;

    public final double minValue;

    public List<Integer> peakHours;

    /**
     * Keyed by position in featureNames, not by name, so getFeatureValue(i) belongs to
     * featureNames.get(i).
     */
    public Map<Integer, Double> featureValues = new HashMap<>();

    /**
     * Example: with minValue 0 and maxValue 2, an input of e-1 gives log(e) = 1, which scales to
     * 0.5.
     */
    private double logNormalize(double value) {
        return normalize(Math.log(value + 1));
    }

    private double normalize(double value) {
        // The result is not clamped, so an input outside minValue..maxValue gives a value below 0
        // or above 1.
        return SpeedUtil.divideWithScale(value - minValue, maxValue - minValue, 4);
    }

    /**
     * Computes (dividend - divided) / dividend; for example, 10 and 8 give 0.2. The result is not
     * log-normalised.
     */
    private double relativeDiff(double dividend, double divided) {
        return SpeedUtil.divideWithScale(dividend - divided, dividend, 4);
    }

    private double computeMax(List<Float> featureList) {
        // Sorting happens in place, but every list passed in is a new window list built in
        // evaluateFeature, so historyValues keeps its order.
        Collections.sort(featureList);
        return logNormalize(featureList.get(featureList.size() - 1));
    }

    private double computeMin(List<Float> featureList) {
        Collections.sort(featureList);
        return logNormalize(featureList.get(0));
    }

    private double computeMean(List<Float> featureList) {
        Float sum = 0f;
        if (featureList.size() == 0) {
            return 0;
        }
        for (Float i : featureList) {
            sum += i;
        }
        // The raw values are averaged before the log scaling: [1, 2, 3] averages to 2, which then
        // becomes normalize(log 3).
        return logNormalize(SpeedUtil.divideWithScale(sum, featureList.size(), 4));
    }

    private double computeMedian(List<Float> featureList) {
        float median;
        int size = featureList.size();
        Collections.sort(featureList);
        // With an even count, the two middle values are averaged: [1, 2, 3, 4] gives (3 + 2) / 2 =
        // 2.5.
        if (size % 2 == 0) {
            median = (featureList.get(size / 2) + featureList.get(size / 2 - 1)) / 2;
        } else {
            median = featureList.get(size / 2);
        }
        return logNormalize(median);
    }

    private double computeStd(List<Float> featureList) {
        double squaredDiffSum = 0.0D;
        double mean = 0d;
        for (Float value : featureList) {
            mean += value;
        }
        mean /= featureList.size();

        for (int i = 0; i < featureList.size(); ++i) {
            squaredDiffSum += (featureList.get(i) - mean) * (featureList.get(i) - mean);
        }
        // A one-element window returns logNormalize(0), which is (0 - minValue) / (maxValue -
        // minValue).
        if (featureList.size() < 2) {
            return logNormalize(0);
        }
        // sample standard deviation
        return logNormalize(Math.sqrt(squaredDiffSum / (featureList.size() - 1)));
    }

    /**
     * Compares the device's local hour (0 to 23) from Date.getHours; peakHours must be non-null.
     */
    private boolean isPeakHour() {
        Date now = new Date();
        int hour = now.getHours();
        if (peakHours.contains(hour)) {
            return true;
        }
        return false;
    }

    public double evaluateFeature(String featureName) {
        int maxNumberInList = currentValues.size();
        Float[] currentValuesAll = new Float[currentValues.size()];
        currentValues.toArray(currentValuesAll);

        // A name other than is_peak must split on '_' into exactly 3 or 6 parts, otherwise this throws.
        String[] segmentedFeatureName = featureName.split("_");
        int featureStringLength = segmentedFeatureName.length;
        // "is_peak" splits into two parts, so it needs this explicit exemption from the part-count
        // check.
        if (featureStringLength != 3 && featureStringLength != 6 && !"is_peak".equals(featureName)) {
            throw new IllegalStateException("featureName string format error: " + featureName);
        }
        //feature's name eg: dl_ave_6
        if (featureStringLength == 3) {
            // The third segment is an index into currentValues: dl_ave_6 reads currentValues[6]
            // when at least seven values exist. Otherwise control falls through to INVALID_VALUE
            // at the end.
            if (segmentedFeatureName[0].equals("dl") || segmentedFeatureName[0].equals("ul")) {
                int dlTime = StringUtil.stringToInteger(segmentedFeatureName[2], -1);
                if (maxNumberInList > dlTime) {
                    return logNormalize(currentValuesAll[dlTime]);
                }
            } else if (segmentedFeatureName[0].equals("dif")) {
                // For a "dif" name, the second segment is a float time and the third a layer
                // number starting at 1. Any other three-part prefix falls through to
                // INVALID_VALUE.
                float timeVar = StringUtil.stringToFloat(segmentedFeatureName[1], (float) INVALID_VALUE);
                int layerNumber = StringUtil.stringToInteger(segmentedFeatureName[2], -1);
                if (layerNumber <= 0 || timeVar <= 0) {
                    throw new IllegalStateException("featureName string format error: " + featureName);
                }
                int ulIndex = (layerNumber - 1) * 10;
                // Example: dif_0.5_2 gives ulIndex (2-1)*10 = 10 and dlIndex (int)(0.5*20)+10 =
                // 20, so the result is relativeDiff(current[20], current[10]).
                int dlIndex = (int) (timeVar * 20.0F) + ulIndex;

                if (ulIndex < 0 || dlIndex < 0 || ulIndex >= currentValues.size() || dlIndex >= currentValues.size()) {
                    return INVALID_VALUE;
                } else {
                    return relativeDiff(currentValuesAll[dlIndex], currentValuesAll[ulIndex]);
                }
            }
        }

        if (featureStringLength == 6) {
            //feature's name eg: dl_10_10_10_mean_10
            int startPosition = StringUtil.stringToInteger(segmentedFeatureName[3], 0);
            int interval = StringUtil.stringToInteger(segmentedFeatureName[5], 0);
            // The window holds interval history values ending at startPosition inclusive. For
            // dl_10_10_10_mean_10 it covers indexes 1 to 10. A window that would start below index
            // 0 yields 0, and an unknown statistic name falls through to INVALID_VALUE.
            if (startPosition < interval - 1) {
                return 0;
            }
            List<Float> featureList = new ArrayList<>();
            for (int i = startPosition - interval + 1; i < startPosition + 1; i++) {
                featureList.add(historyValues.get(i));
            }
            if (segmentedFeatureName[4].equals("mean")) {
                return computeMean(featureList);
            } else if (segmentedFeatureName[4].equals("median")) {
                return computeMedian(featureList);
            } else if (segmentedFeatureName[4].equals("std")) {
                return computeStd(featureList);
            } else if (segmentedFeatureName[4].equals("max")) {
                return computeMax(featureList);
            } else if (segmentedFeatureName[4].equals("min")) {
                return computeMin(featureList);
            }
        }

        if ("is_peak".equals(featureName)) {
            if (isPeakHour()) {
                // A peak hour maps to 0 and an off-peak hour to 1.
                return 0;
            } else {
                return 1;
            }
        }
        return INVALID_VALUE;
    }

    private void loadEvaluationData() {
        // Values found in this map are reused as they are, and newly computed ones are put into
        // the map returned here.
        Map<String, Double> featureMap = SpeedTestState.getInstance().getResults();
        if (featureNames != null && featureNames.size() > 0) {
            for (int i = 0; i < featureNames.size(); i++) {
                String featureName = featureNames.get(i);
                double featureValue;
                if (featureMap.containsKey(featureName)) {
                    featureValue = featureMap.get(featureName);
                } else {
                    featureValue = evaluateFeature(featureName);
                    featureMap.put(featureName, featureValue);
                }
                LogManager.d(TAG, "loadEvaluationData featureName :" + featureName);
                LogManager.d(TAG, "loadEvaluationData featureValue :" + featureValue);
                featureValues.put(i, featureValue);
            }
        }
    }

    public FeatureEvaluationRecord(List<String> featureNames, List<Float> currentValues, List<Float> historyValues,
                             double minValue, double maxValue, List<Integer> peakHours) {
        this.featureNames = featureNames;
        this.currentValues = currentValues;
        this.historyValues = historyValues;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.peakHours = peakHours;
        // Must run after every field is assigned, because evaluateFeature reads currentValues,
        // historyValues, the limits and peakHours.
        loadEvaluationData();
    }

    public double getFeatureValue(int index) {
        // Unboxing a missing entry throws NullPointerException, for example for any index when
        // featureNames was null or empty.
        return featureValues.get(index);
    }
}
