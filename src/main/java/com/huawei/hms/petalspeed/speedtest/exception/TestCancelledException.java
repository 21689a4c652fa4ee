package com.huawei.hms.petalspeed.speedtest.exception;

/**
 * The user stopped the speed test while it ran.
 */
public class TestCancelledException extends SpeedTestException {
    public TestCancelledException(String message) {
        super(message);
    }
}
