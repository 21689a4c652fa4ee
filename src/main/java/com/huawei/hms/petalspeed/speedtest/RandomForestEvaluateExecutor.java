/*
 * Scores speed and cost samples with one random forest model. The samples are wrapped in a
 * FeatureEvaluationRecord using the model's first two normalization values and its peak times.
 * That record is checked against the gradient pass ranges and then the gradient stop ranges. Only
 * if both checks hold are all trees walked and their mean compared with the first threshold. Every
 * outcome carries the model's evaluation end time, and a gradient stop block also marks the shared
 * SpeedTestState as running.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

import java.util.ArrayList;
import java.util.List;

public class RandomForestEvaluateExecutor implements Evaluator {

    public static final String TAG = "RandomForestEvaluateExecutor";
    public RandomForestModel model;

    public RandomForestEvaluateExecutor(RandomForestModel randomForestModel) {
        this.model = randomForestModel;
    }

    private double average(List<Double> list) {
        // A null or empty list averages to 0.0 instead of dividing by zero.
        if (list == null || list.size() == 0) {
            LogManager.i(TAG, "matrix is empty");
            return 0.0d;
        }
        double d = 0.0d;
        for (int i = 0; i < list.size(); i++) {
            d += list.get(i).doubleValue();
        }
        return d / list.size();
    }

    @Override
    public EvaluationResult evaluate(List<Float> speeds, List<Float> costs) {
        // Without normalization values nothing is evaluated and the result is a failure; when they
        // are present, at least two entries are read.
        if (this.model.getNorms() != null) {
            double doubleValue = ((Double) this.model.getNorms().get(0)).doubleValue();
            double doubleValue2 = ((Double) this.model.getNorms().get(1)).doubleValue();
            FeatureEvaluationRecord evaluationRecord = new FeatureEvaluationRecord(this.model.getFeatureNames(), speeds, costs, doubleValue, doubleValue2, this.model.getPeakTimes());
            if (!checkGradientPass(this.model, evaluationRecord)) {
                LogManager.i(TAG, "model evalGradientPassRange block.");
                return EvaluationResult.of(false, this.model.getEvalEndTime());
            } else if (!checkGradientStop(this.model, evaluationRecord)) {
                LogManager.i(TAG, "model evalGradientStopRange block.");
                // Sets the shared SpeedTestState running flag before returning a failed result.
                SpeedTestState.getInstance().start();
                return EvaluationResult.of(false, this.model.getEvalEndTime());
            } else {
                LogManager.i(TAG, "model start evaluate.");
                return evaluateForest(this.model, evaluationRecord);
            }
        }
        return EvaluationResult.of(false, this.model.getEvalEndTime());
    }

    private boolean checkGradientPass(RandomForestModel randomForestModel, FeatureEvaluationRecord evaluationRecord) {
        for (GradientRange gradientRange : randomForestModel.getGradientPassRanges()) {
            double gradientEvaluate = evaluationRecord.evaluateFeature(gradientRange.getFeatureName());
            // Limits are inclusive: a value equal to either bound passes, and an empty range list
            // passes outright.
            if (gradientRange.getLowerLimit() > gradientEvaluate || gradientRange.getUpperLimit() < gradientEvaluate) {
                return false;
            }
        }
        return true;
    }

    private boolean checkGradientStop(RandomForestModel randomForestModel, FeatureEvaluationRecord evaluationRecord) {
        for (GradientRange gradientRange : randomForestModel.getGradientStopRanges()) {
            double gradientEvaluate = evaluationRecord.evaluateFeature(gradientRange.getFeatureName());
            if (gradientRange.getLowerLimit() > gradientEvaluate || gradientRange.getUpperLimit() < gradientEvaluate) {
                return false;
            }
        }
        return true;
    }

    private double evaluateTree(EstimateTree estimateTree, FeatureEvaluationRecord evaluationRecord) {
        int[] leftChildren = estimateTree.getLeftChildren();
        int[] rightChildren = estimateTree.getRightChildren();
        List<Integer> featureIndexes = estimateTree.getFeatureIndexes();
        List<Double> weights = estimateTree.getWeights();
        List<Double> values = estimateTree.getValues();
        // Each tree is walked from node 0, its root in the child arrays.
        int i = 0;
        while (true) {
            int intValue = featureIndexes.get(i).intValue();
            // A feature index of -2 marks a leaf node
            if (intValue == -2) {
                return values.get(i).doubleValue();
            }
            // Goes left when the feature value is at or below the node's split weight and right
            // otherwise; for example, a value of 1.5 against a weight of 2.0 moves to
            // leftChildren[i].
            if (evaluationRecord.getFeatureValue(intValue) <= weights.get(i).doubleValue()) {
                i = leftChildren[i];
            } else {
                i = rightChildren[i];
            }
        }
    }

    private EvaluationResult evaluateForest(RandomForestModel randomForestModel, FeatureEvaluationRecord evaluationRecord) {
        List<EstimateTree> estimateTrees = randomForestModel.getEstimateTrees();
        ArrayList treeValues = new ArrayList();
        for (EstimateTree estimateTree : estimateTrees) {
            // Collects one leaf value per tree, in forest order.
            treeValues.add(Double.valueOf(evaluateTree(estimateTree, evaluationRecord)));
        }
        double avgEvalValue = average(treeValues);
        LogManager.i(TAG, "evaluate result: model eval end time: " + randomForestModel.getEvalEndTime() + "s, model avgEvalValue: " + avgEvalValue + ", Thresholds Value: " + randomForestModel.getThresholds().get(0));
        // Passes when the first threshold is strictly greater than the mean; for example, leaf
        // values 0.2 and 0.4 give 0.3, which passes against a threshold of 0.5 and fails against
        // 0.3.
        return EvaluationResult.of(((Double) randomForestModel.getThresholds().get(0)).doubleValue() > avgEvalValue, randomForestModel.getEvalEndTime());
    }
}
