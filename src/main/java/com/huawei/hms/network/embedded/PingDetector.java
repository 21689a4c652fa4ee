/*
 * Pings the Wi-Fi gateway on an executor thread and records the outcome as a DetectContext result
 * code plus the passed flag of detectResult. It returns early without pinging when
 * NetworkUtil.netWork is not 1, when the gateway address is neither IPv4 nor IPv6, or when it
 * equals one of three string resources; otherwise detect waits up to six seconds for the ping and
 * compares its average latency with latencyThresholdMs.
 */
package com.huawei.hms.network.embedded;

import com.huawei.hms.framework.common.CheckParamUtils;
import com.huawei.hms.framework.common.ContextHolder;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.networkkit.embedded.R;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PingDetector extends DetectTask {
    public static final String TAG = "PingDetectQuery";
    public static final int PING_TIMEOUT_MS = 6000;
    /**
     * Defaults of three pings and a 30 ms latency limit; the Callable reads both fields when it
     * runs, not when it is submitted.
     */
    public int pingCount = 3;
    public int latencyThresholdMs = 30;

    public static int getPingCount(PingDetector detector) {
        return detector.pingCount;
    }

    public static int getLatencyThresholdMs(PingDetector detector) {
        return detector.latencyThresholdMs;
    }

    @Override
    public DetectResult detect(DetectContext detectContext) {
        // Status is reset to 0 on every call, before any early return.
        detectContext.setStatus(0);
        // This early return sets no result code and leaves passed untouched.
        if (NetworkUtil.netWork(ContextHolder.getResourceContext()) != 1) {
            return this.detectResult;
        }
        final String wifiGatewayIp = NetworkUtil.getWifiGatewayIp(ContextHolder.getResourceContext());
        if (!CheckParamUtils.isIpV4(wifiGatewayIp) && !CheckParamUtils.isIpV6(wifiGatewayIp)) {
            detectContext.setResultCode(10030003);
            return this.detectResult;
        } else if (isSpecIp(wifiGatewayIp)) {
            detectContext.setResultCode(10030004);
            return this.detectResult;
        } else {
            Future<PingResult2> future = executor.submit(new Callable<PingResult2>() {
                @Override // java.util.concurrent.Callable
                public PingResult2 call() {
                    return new PingExecutor().ping(wifiGatewayIp, pingCount, latencyThresholdMs, new StringBuffer());
                }
            });
            PingResult2 pingResult2 = null;
            try {
                try {
                    // A timeout or failure leaves pingResult2 null, so the else branch below logs
                    // and sets the same failure code again.
                    pingResult2 = future.get(6000L, TimeUnit.MILLISECONDS);
                } catch (ExecutionException | InterruptedException | TimeoutException e) {
                    detectContext.setResultCode(10030000);
                }
                if (pingResult2 != null && pingResult2.isSuccess()) {
                    // Set before the latency check and overwritten if latency is too high; when
                    // getAverageLatency returns null this code stays but passed is not set. With
                    // "12.6ms" the parsed 13 is within 30 and passes; "45ms" gives 45 and code
                    // 10030005.
                    detectContext.setResultCode(204);
                    String latency = pingResult2.getAverageLatency();
                    if (latency != null) {
                        long parseLatency = parseLatency(latency);
                        if (parseLatency > this.latencyThresholdMs) {
                            detectContext.setResultCode(10030005);
                        } else {
                            this.detectResult.setPassed(true);
                        }
                    }
                } else {
                    Logger.v(TAG, "the ping is failed,and exit detect this time");
                    detectContext.setResultCode(10030000);
                }
                return this.detectResult;
            } finally {
                // Runs on every return path; cancel(true) interrupts a ping still running after
                // the timeout and does nothing to a finished one.
                future.cancel(true);
            }
        }
    }

    private boolean isSpecIp(String str) {
        return str.equals(ContextHolder.getResourceContext().getString(R.string.spec_ip_0)) || str.equals(ContextHolder.getResourceContext().getString(R.string.spec_ip_1)) || str.equals(ContextHolder.getResourceContext().getString(R.string.spec_ip_2));
    }

    // Turns a value such as "12.6ms" into whole milliseconds, rounded.
    private long parseLatency(String str) {
        String replace = str.replace("ms", "");
        // Adding 0.5 and truncating rounds non-negative values: "12.6 ms" becomes 13.1 then 13,
        // "0.4ms" becomes 0; text that is not a float throws NumberFormatException out of detect.
        return (long) ((Float.parseFloat(replace.trim()) + 0.5f) / 1.0f);
    }

    public PingDetector(ExecutorService executorService) {
        this.executor = executorService;
    }
}
