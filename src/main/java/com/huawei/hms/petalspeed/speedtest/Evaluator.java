package com.huawei.hms.petalspeed.speedtest;

import java.util.List;

/**
 * Runs one evaluation model over the samples so far.
 */
public interface Evaluator {
    EvaluationResult evaluate(List<Float> speeds, List<Float> costs);
}
