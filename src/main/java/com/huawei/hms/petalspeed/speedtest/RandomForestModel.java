/*
 * Holds the configuration of a random-forest EvaluationModel as public fields with getter and
 * setter pairs: feature names, norms, thresholds, trees, gradient pass and stop ranges, network
 * types, peak times and an evaluation end time. The class holds no evaluation logic.
 * getEvalEndTime, which returns evalEndTime, is the only member marked as an interface override,
 * and toString dumps every field for logging.
 */
package com.huawei.hms.petalspeed.speedtest;

import java.util.List;

public class RandomForestModel implements EvaluationModel {

    /**
     * evaluate layer time
     */
    public int evalEndTime;
    /**
     * features used by the evaluationModel
     */
    public List<String> featureNames;
    /**
     * norms of features used by the evaluationModel
     */
    public List<Double> norms;
    /**
     * thresholds of the evaluationModel
     */
    public List<Double> thresholds;
    /**
     * trees in the evaluationModel
     */
    public List<EstimateTree> estimateTrees;
    /**
     * Each list holds GradientRange entries, which are a feature name with lower and upper limits;
     * this class only stores and returns them.
     */
    public List<GradientRange> gradientPassRanges;
    public List<GradientRange> gradientStopRanges;
    /**
     * network types of the evaluationModel
     */
    public List<String> networkTypes;
    /**
     * peak time of the evaluationModel
     */
    public List<Integer> peakTimes;

    @Override
    public int getEvalEndTime() {
        return evalEndTime;
    }

    public List<EstimateTree> getEstimateTrees() {
        return estimateTrees;
    }

    public List<String> getFeatureNames() {
        return featureNames;
    }

    public List<GradientRange> getGradientPassRanges() {
        return gradientPassRanges;
    }

    public List<GradientRange> getGradientStopRanges() {
        return gradientStopRanges;
    }

    public List<String> getNetworkTypes() {
        return networkTypes;
    }

    public List<Double> getNorms() {
        return norms;
    }

    public List<Integer> getPeakTimes() {
        return peakTimes;
    }

    public void setEvalEndTime(int evalEndTime) {
        this.evalEndTime = evalEndTime;
    }

    public void setFeatureNames(List<String> featureNames) {
        this.featureNames = featureNames;
    }

    public void setGradientPassRanges(List<GradientRange> gradientPassRanges) {
        this.gradientPassRanges = gradientPassRanges;
    }

    public void setGradientStopRanges(List<GradientRange> gradientStopRanges) {
        this.gradientStopRanges = gradientStopRanges;
    }

    public void setNetworkTypes(List<String> networkTypes) {
        this.networkTypes = networkTypes;
    }

    public void setNorms(List<Double> norms) {
        this.norms = norms;
    }

    public void setPeakTimes(List<Integer> peakTimes) {
        this.peakTimes = peakTimes;
    }

    public void setThresholds(List<Double> thresholds) {
        this.thresholds = thresholds;
    }

    public void setEstimateTrees(List<EstimateTree> estimateTrees) {
        this.estimateTrees = estimateTrees;
    }

    public List<Double> getThresholds() {
        return thresholds;
    }

    @Override
    public String toString() {
        // EstimateTree has no toString of its own, so each tree prints as the default Object text.
        // The label used is RandomForestEvaluationModel.
        return "RandomForestEvaluationModel{" + "evalEndTime=" + evalEndTime + ", featureNames=" + featureNames
                + ", thresholds=" + thresholds + ", norms=" + norms + ", networkTypes=" + networkTypes
                + ", gradientPassRanges=" + gradientPassRanges + ", gradientStopRanges=" + gradientStopRanges
                + ", estimateTrees=" + estimateTrees + ", peakTimes=" + peakTimes + '}';
    }
}
