// Stand-in for the system's per-app traffic accounting, which on a phone counts every byte the
// network kit's sockets move; here the sockets the HTTP client stand-in opens report to it.
package com.huawei.hms.network.httpclient;

import java.util.concurrent.atomic.AtomicLong;

public final class TrafficMeter {
    private static final AtomicLong RX_BYTES = new AtomicLong();

    private static final AtomicLong TX_BYTES = new AtomicLong();

    private TrafficMeter() {
    }

    public static long getRxBytes() {
        return RX_BYTES.get();
    }

    public static long getTxBytes() {
        return TX_BYTES.get();
    }

    static void addRx(long bytes) {
        if (bytes > 0) {
            RX_BYTES.addAndGet(bytes);
        }
    }

    static void addTx(long bytes) {
        if (bytes > 0) {
            TX_BYTES.addAndGet(bytes);
        }
    }
}
