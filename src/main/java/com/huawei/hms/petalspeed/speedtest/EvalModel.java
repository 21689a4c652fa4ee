package com.huawei.hms.petalspeed.speedtest;

/**
 * Evaluates a running download or upload sample by sample.
 */
public interface EvalModel {
    /**
     * Adds a sample (speed in kbit/s and its cost) and says whether the speed can be taken as final.
     */
    EvaluationResult addSample(float speed, float cost);

    String getModelVersion();

    void reset();

    int getStatusCode();
}
