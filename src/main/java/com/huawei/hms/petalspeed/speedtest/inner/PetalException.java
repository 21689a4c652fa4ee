package com.huawei.hms.petalspeed.speedtest.inner;

import java.io.IOException;

/**
 * A request of the speed test service that failed; the cause tells why.
 */
public class PetalException extends IOException {
    private final int code;

    public PetalException(Throwable cause) {
        this(-1, cause);
    }

    public PetalException(int code, Throwable cause) {
        super(cause == null ? "speed test service request failed" : cause.getMessage(), cause);
        this.code = code;
    }

    /**
     * The HTTP status of the answer, -1 when there was none.
     */
    public int getCode() {
        return code;
    }
}
