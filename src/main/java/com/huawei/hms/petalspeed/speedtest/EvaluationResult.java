/*
 * Outcome of one model evaluation: the pass flag plus the model's evaluation end time, which stays
 * 0 when the result is built through the one-argument forms.
 */
package com.huawei.hms.petalspeed.speedtest;

public class EvaluationResult {

    public final boolean passed;
    public int evalEndTime;
    /**
     * Shared failed result whose evalEndTime is left at 0.
     */
    public static final EvaluationResult FAILURE = of(false);

    public EvaluationResult(boolean passed) {
        this.passed = passed;
    }

    public static EvaluationResult of(boolean passed) {
        return new EvaluationResult(passed);
    }

    public EvaluationResult(boolean passed, int evalEndTime) {
        this.passed = passed;
        this.evalEndTime = evalEndTime;
    }

    public static EvaluationResult of(boolean passed, int evalEndTime) {
        return new EvaluationResult(passed, evalEndTime);
    }

    public boolean getPassed() {
        return this.passed;
    }

    public int getEvalEndTime() {
        return this.evalEndTime;
    }
}
