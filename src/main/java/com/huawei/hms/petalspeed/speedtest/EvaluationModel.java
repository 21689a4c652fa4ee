package com.huawei.hms.petalspeed.speedtest;

/**
 * A model that decides early whether the measured speed is final. It applies when the given
 * number of samples is reached (its stop time).
 */
public interface EvaluationModel {
    int getEvalEndTime();

    default int getStopTime() {
        return getEvalEndTime();
    }
}
