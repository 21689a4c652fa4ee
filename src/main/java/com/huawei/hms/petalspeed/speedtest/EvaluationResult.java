package com.huawei.hms.petalspeed.speedtest;

public class EvaluationResult {

    public final boolean passed;
    public int evalEndTime;
    /**
     * Built with the one-argument constructor, so evalEndTime stays 0.
     */
    public static final EvaluationResult FAILURE = of(false);

    /**
     * Leaves evalEndTime at its default of 0.
     */
    public EvaluationResult(boolean z) {
        this.passed = z;
    }

    public static EvaluationResult of(boolean z) {
        return new EvaluationResult(z);
    }

    public EvaluationResult(boolean z, int i) {
        this.passed = z;
        this.evalEndTime = i;
    }

    public static EvaluationResult of(boolean z, int i) {
        return new EvaluationResult(z, i);
    }

    public boolean getPassed() {
        return this.passed;
    }

    public int getEvalEndTime() {
        return this.evalEndTime;
    }
}
