package com.huawei.hms.petalspeed.speedtest.exception;

import java.io.IOException;

/**
 * A speed test that could not run or finish.
 */
public class SpeedTestException extends IOException {
    public SpeedTestException(String message) {
        super(message);
    }

    public SpeedTestException(String message, Throwable cause) {
        super(message, cause);
    }
}
