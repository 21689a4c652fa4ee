/*
 * Holds a named set of evaluation models loaded from one model file, each keyed by the stop time
 * it reports, together with the list of stop times and a default stop time.
 */
package com.huawei.hms.petalspeed.speedtest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationModelConfig implements EvaluationConfig {

    // Models keyed by their stop time
    public final Map<Integer, EvaluationModel> models = new HashMap();
    public String name;
    public int defaultStopTime;
    public List<Integer> stopTimes;

    @Override
    public int getDefaultStopTime() {
        return this.defaultStopTime;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public EvaluationModel getModel(int stopTime) {
        // Returns null when no model was added for that stop time.
        return this.models.get(Integer.valueOf(stopTime));
    }

    public void setDefaultStopTime(int defaultStopTime) {
        this.defaultStopTime = defaultStopTime;
    }

    @Override
    public void addModel(EvaluationModel evaluationModel) {
        // A model whose stop time is already present replaces the earlier one.
        this.models.put(Integer.valueOf(evaluationModel.getStopTime()), evaluationModel);
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setStopTimes(List<Integer> stopTimes) {
        this.stopTimes = stopTimes;
    }

    @Override
    public List<Integer> getStopTimes() {
        return this.stopTimes;
    }

    @Override
    public List<EvaluationModel> getModels() {
        // Returns a new list, so changes to it leave the map untouched; the order follows HashMap
        // iteration, not ascending stop time.
        return new ArrayList(this.models.values());
    }
}
