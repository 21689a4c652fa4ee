/*
 * Feeds speed and time samples into two growing lists and, only when the sample count lands on one
 * of the configured stop points, picks the matching model from the config and runs it through an
 * executor from EvaluatorFactory. addSample appends to both lists, then passes three gates in
 * order: the shared SpeedTestState must not be running, the count must equal a stop point times 20
 * plus one, and the config must return a model for that index. reset empties both lists and resets
 * the shared state, so the next run counts from zero again.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Test data evaluator
 */
public class SpeedTestEstimator implements EvalModel {
    public static final String LOG_TAG = "SpeedTestEstimator";

    public EvaluationConfig model;

    public final List<Float> speedList = new ArrayList<>();

    public final List<Float> timeList = new ArrayList<>();

    public SpeedTestEstimator(EvaluationConfig model) {
        this.model = model;
    }

    @Override
    public EvaluationResult addSample(float speed, float cost) {
        // Every cost is stored as given, so both lists grow by one per call and stay
        // index-aligned.
        timeList.add(cost);
        // With fewer than two earlier speeds, a zero is stored unchanged.
        if (speed == 0.0F && speedList.size() >= 2) {
            // a zero speed sample is replaced with the sample two positions back
            speedList.add(speedList.get(speedList.size() - 2));
        } else {
            speedList.add(speed);
        }
        // The sample is already appended before this check, so a call rejected here still counts
        // toward the next stop point.
        if (SpeedTestState.getInstance().isRunning()) {
            // return failure if current state is running
            return EvaluationResult.FAILURE;
        }
        IndexedSample indexedSample = checkEvalState(speedList);
        if (indexedSample.getSample() != Sample.CONTINUE_EVALUATED) {
            LogManager.i(LOG_TAG, "model preEval block.");
            return EvaluationResult.FAILURE;
        }
        // The model index comes from the size minus one. With a stop point of 3, the check passes
        // at 61 samples and getEvalIndex(60) yields 3.
        EvaluationModel evaluationModel = loadModel(speedList.size());
        if (evaluationModel == null) {
            LogManager.i(LOG_TAG, "model is null.");
            return EvaluationResult.FAILURE;
        }
        return EvaluatorFactory.getInstance()
                .createExecutor(evaluationModel)
                .evaluate(speedList, timeList);
    }

    @Override
    public String getModelVersion() {
        // Without a config the version is an empty string.
        return model != null ? model.getModelVersion() : "";
    }

    @Override
    public void reset() {
        speedList.clear();
        timeList.clear();
        SpeedTestState.getInstance().reset();
    }

    @Override
    public int getStatusCode() {
        // Without a config the status is reported as 200.
        return model != null ? model.getStatusCode() : 200;
    }

    /**
     * get the evaluation index of evaluation interval
     * @param dataSize data size
     * @return evaluation index of evaluation interval
     */
    private int getEvalIndex(int dataSize) {
        int interval = 20;
        // Sizes up to 20, and sizes that are not a multiple of 20, map to -1. For example, stop
        // point 1 passes the check at 21 samples, but getEvalIndex(20) gives -1, which is then
        // what getModel receives.
        if (dataSize <= interval || dataSize % interval != 0) {
            return -1;
        }
        return dataSize / interval;
    }

    private EvaluationModel loadModel(int dataSize) {
        return model.getModel(getEvalIndex(dataSize - 1));
    }

    /**
     * Checks whether the data size hits one of the model's evaluation points.
     *
     * @param result Data set
     * @return CONTINUE_EVALUATED if an evaluation point is hit, else NOT_SATISFIED
     */
    private IndexedSample checkEvalState(List<Float> result) {
        Sample sample;
        if (result == null || result.size() == 0) {
            sample = Sample.NOT_SATISFIED;
        } else {
            int dataSize = result.size();
            List<Integer> evalPoints = model.getStopTimes();
            LogManager.i(LOG_TAG, "model evalPoints is: " + evalPoints.toString() + ", dataSize: " + dataSize);
            if (!containsEvalPoint(evalPoints, dataSize)) {
                LogManager.i(LOG_TAG, "model isSatisfyEvalPoint block.");
                sample = Sample.NOT_SATISFIED;
            } else {
                sample = Sample.CONTINUE_EVALUATED;
            }
        }
        return IndexedSample.of(sample);
    }

    private boolean containsEvalPoint(List<Integer> evalPoints, int dataSize) {
        for (Integer evalPoint : evalPoints) {
            // Example: stop points [2, 5] match list sizes 41 and 101 and no others.
            if (evalPoint * 20 + 1 == dataSize) {
                return true;
            }
        }
        return false;
    }
}
