package com.huawei.hms.petalspeed.speedtest;

import java.util.List;

/**
 * A set of evaluation models keyed by stop time, read from one model file; its name is the
 * model version.
 */
public interface EvaluationConfig {
    int getDefaultStopTime();

    String getName();

    EvaluationModel getModel(int stopTime);

    void addModel(EvaluationModel evaluationModel);

    void setStopTimes(List<Integer> stopTimes);

    List<Integer> getStopTimes();

    List<EvaluationModel> getModels();

    default String getModelVersion() {
        String name = getName();
        return name == null ? "" : name;
    }

    /**
     * 200 while the models are usable.
     */
    default int getStatusCode() {
        return getModels().isEmpty() ? 404 : 200;
    }
}
