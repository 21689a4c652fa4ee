package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.network.httpclient.HttpClient;

/**
 * The HTTP clients of the speed test: one for pings and queries, and one each for the download and
 * upload transfers, which may take long.
 */
public final class ClientManager {
    private static final int CONNECT_TIMEOUT_MS = 10_000;

    private static final int QUERY_TIMEOUT_MS = 10_000;

    private static final int TRANSFER_TIMEOUT_MS = 30_000;

    private static volatile ClientManager instance;

    private final HttpClient httpClient;

    private final HttpClient downloadClient;

    private final HttpClient uploadClient;

    private ClientManager() {
        httpClient = new HttpClient.Builder().connectTimeout(CONNECT_TIMEOUT_MS).readTimeout(QUERY_TIMEOUT_MS)
                .writeTimeout(QUERY_TIMEOUT_MS).build();
        downloadClient = new HttpClient.Builder().connectTimeout(CONNECT_TIMEOUT_MS)
                .readTimeout(TRANSFER_TIMEOUT_MS).writeTimeout(TRANSFER_TIMEOUT_MS).retryTimeOnConnectionFailure(0)
                .build();
        uploadClient = new HttpClient.Builder().connectTimeout(CONNECT_TIMEOUT_MS)
                .readTimeout(TRANSFER_TIMEOUT_MS).writeTimeout(TRANSFER_TIMEOUT_MS).retryTimeOnConnectionFailure(0)
                .build();
    }

    public static ClientManager getInstance() {
        if (instance == null) {
            synchronized (ClientManager.class) {
                if (instance == null) {
                    instance = new ClientManager();
                }
            }
        }
        return instance;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public HttpClient getDownloadClient() {
        return downloadClient;
    }

    public HttpClient getUploadClient() {
        return uploadClient;
    }
}
