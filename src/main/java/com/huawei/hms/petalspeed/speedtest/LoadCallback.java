/*
 * Receives events from one download or upload run: the chosen server, each per-run speed sample,
 * the closing speed with its evaluation, or an error.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.model.SpeedValueBean;

import androidx.annotation.NonNull;

public interface LoadCallback {
    void onServerSelected(SpeedTestServer server);

    void onSpeedValue(@NonNull SpeedValueBean speedValueBean, long totalBytes);

    void onSpeedProgress(float speed, long totalBytes, EvaluationResult evaluationResult);

    void onError(Exception error);
}
