package com.huawei.netopen.mobile.sdk.service.segment;

/**
 * Events of an iperf client run: connecting, connected, each interval's line, the final result
 * line, and an error.
 */
public interface IperfCallback {
    void onConnecting(String host, int port);

    void onConnected(String host, int port, String localHost, int localPort);

    void onInterval(float start, float end, String streamName, String line, boolean isSumming);

    void onResult(float start, float end, String streamName, String line, boolean isSumming);

    void onError(String message);
}
