package com.huawei.hms.petalspeed.speedtest;

import java.util.List;

/**
 * The evaluator for a kind of model; a model without one never passes.
 */
public final class EvaluatorFactory {
    private static final EvaluatorFactory INSTANCE = new EvaluatorFactory();

    private EvaluatorFactory() {
    }

    public static EvaluatorFactory getInstance() {
        return INSTANCE;
    }

    public Evaluator createExecutor(EvaluationModel model) {
        if (model instanceof RandomForestModel) {
            return new RandomForestEvaluateExecutor((RandomForestModel) model);
        }
        return (List<Float> speeds, List<Float> costs) -> EvaluationResult.FAILURE;
    }
}
