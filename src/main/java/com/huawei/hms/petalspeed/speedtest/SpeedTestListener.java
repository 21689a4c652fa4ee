package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.model.SpeedResult;
import com.huawei.hms.petalspeed.speedtest.model.SpeedValueBean;

import androidx.annotation.NonNull;

/**
 * SpeedTestListener used to receive speed test progress and final result.
 */
public interface SpeedTestListener {
    /**
     * Received when speed test start.
     */
    void onTestStart();

    /**
     * Received when current speed update.
     *
     * @param speed The current speed.
     * @param byteSize The current bytes we had uploaded/downloaded, unit: byte.
     * @param evaluationResult The current evaluation result object.
     */
    void onSpeedUpdate(float speed, long byteSize, EvaluationResult evaluationResult);

    /**
     * Received when selected a server.
     *
     * @param server The server speed test used.
     */
    void onServerSelected(SpeedTestServer server);

    /**
     * Received when a ping test has done.
     *
     * @param pingResult The ping test's result.
     */
    void onPingResult(SpeedResult.PingResult pingResult);

    /**
     * Received when current speed recode update.
     *
     * @param currentSpeedValueBean The current speed.
     */
    void onSpeedValue(@NonNull SpeedValueBean currentSpeedValueBean);

    /**
     * Received when an error occurred.
     *
     * @param e The exception.
     */
    void onError(Exception e);

    /**
     * Received when all test has finished.
     */
    void onFinish();

    /**
     * Received when a test starts.
     *
     * @param isDownload true for download.
     */
    void onStartTest(boolean isDownload, SpeedTestConfig speedTestConfig);

    /**
     * Received when final speed result.
     *
     * @param speed The final speed.
     * @param byteSize The final bytes we had uploaded/downloaded, unit: byte.
     */
    void onFinalSpeed(float speed, long byteSize, EvaluationResult evaluationResult);

    /**
     * Takes no arguments and returns nothing, unlike the other callbacks here.
     */
    void suspendSpeedTest();

    /**
     * Received when download error.
     *
     * @param e The exception.
     */
    void onDownloadError(Exception e);

    /**
     * Received when upload error.
     *
     * @param e The exception.
     */
    void onUploadError(Exception e);

    /**
     * Received when speed test stopped.
     */
    void onStop();

    /**
     * Received when current speed value recode update.
     *
     * @param currentSpeedValueBean The current speed.
     */
    void onSpeedRecord(@NonNull SpeedValueBean currentSpeedValueBean);
}
