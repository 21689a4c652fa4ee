// Stand-in for the vendor network kit's HTTP client (not served): hands each request on to OkHttp.
package com.huawei.hms.network.httpclient;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okio.BufferedSink;

public class HttpClient {
    private final OkHttpClient okHttpClient;

    HttpClient(Builder builder) {
        OkHttpClient.Builder ok = new OkHttpClient.Builder()
                .socketFactory(new CountingSocketFactory())
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(builder.retryTimes > 0);
        if (builder.sslSocketFactory != null && builder.trustManager != null) {
            ok.sslSocketFactory(builder.sslSocketFactory, builder.trustManager);
        }
        if (builder.hostnameVerifier != null) {
            ok.hostnameVerifier(builder.hostnameVerifier);
        }
        okHttpClient = ok.build();
    }

    public Request.Builder newRequest() {
        return new Request.Builder();
    }

    public Submit<ResponseBody> newSubmit(Request request) {
        return new OkSubmit(okHttpClient, request);
    }

    public static class Builder {
        int connectTimeout = 10_000;

        int readTimeout = 10_000;

        int writeTimeout = 10_000;

        int retryTimes = 1;

        SSLSocketFactory sslSocketFactory;

        X509TrustManager trustManager;

        HostnameVerifier hostnameVerifier;

        public Builder connectTimeout(int millis) {
            this.connectTimeout = millis;
            return this;
        }

        public Builder readTimeout(int millis) {
            this.readTimeout = millis;
            return this;
        }

        public Builder writeTimeout(int millis) {
            this.writeTimeout = millis;
            return this;
        }

        public Builder callTimeout(int millis) {
            return this;
        }

        public Builder retryTimeOnConnectionFailure(int times) {
            this.retryTimes = times;
            return this;
        }

        public Builder sslSocketFactory(SSLSocketFactory factory, X509TrustManager manager) {
            this.sslSocketFactory = factory;
            this.trustManager = manager;
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier verifier) {
            this.hostnameVerifier = verifier;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }

    private static final class OkSubmit extends Submit<ResponseBody> {
        private final OkHttpClient client;

        private final Request request;

        private volatile Call call;

        private volatile boolean canceled;

        private volatile boolean executed;

        private volatile RequestFinishedInfo finishedInfo;

        OkSubmit(OkHttpClient client, Request request) {
            this.client = client;
            this.request = request;
        }

        @Override
        public Response<ResponseBody> execute() throws IOException {
            synchronized (this) {
                if (executed) {
                    throw new IllegalStateException("Already executed.");
                }
                executed = true;
            }
            okhttp3.Request.Builder ok = new okhttp3.Request.Builder().url(request.getUrl());
            for (Map.Entry<String, List<String>> entry : request.getHeaders().entrySet()) {
                for (String value : entry.getValue()) {
                    ok.addHeader(entry.getKey(), value);
                }
            }
            ok.method(request.getMethod(), toOkBody(request.getBody(), request.getMethod()));
            Call newCall = client.newCall(ok.build());
            call = newCall;
            if (canceled) {
                newCall.cancel();
            }
            RequestFinishedInfo.MetricsTime time = new RequestFinishedInfo.MetricsTime();
            time.setCallStartTime(System.currentTimeMillis());
            time.setRequestHeadersStartTime(System.currentTimeMillis());
            okhttp3.Response okResponse = newCall.execute();
            time.setResponseHeadersEndTime(System.currentTimeMillis());
            time.setCallEndTime(System.currentTimeMillis());
            finishedInfo = new RequestFinishedInfo(request.getUrl(), time);
            return new OkResponse(okResponse);
        }

        private static okhttp3.RequestBody toOkBody(RequestBody body, String method) {
            if (body == null) {
                if ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)) {
                    return okhttp3.RequestBody.create(new byte[0], null);
                }
                return null;
            }
            return new okhttp3.RequestBody() {
                @Override
                public MediaType contentType() {
                    String type = body.contentType();
                    return type == null ? null : MediaType.parse(type);
                }

                @Override
                public long contentLength() throws IOException {
                    return body.contentLength();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    body.writeTo(sink.outputStream());
                }
            };
        }

        @Override
        public void cancel() {
            canceled = true;
            Call current = call;
            if (current != null) {
                current.cancel();
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public RequestFinishedInfo getRequestFinishedInfo() {
            return finishedInfo;
        }
    }

    private static final class OkResponse extends Response<ResponseBody> {
        private final okhttp3.Response response;

        private final ResponseBody body;

        OkResponse(okhttp3.Response response) {
            this.response = response;
            final okhttp3.ResponseBody okBody = response.body();
            this.body = new ResponseBody() {
                @Override
                public InputStream getInputStream() {
                    return okBody == null ? null : okBody.byteStream();
                }

                @Override
                public long getContentLength() {
                    return okBody == null ? 0 : okBody.contentLength();
                }

                @Override
                public String getContentType() {
                    return okBody == null || okBody.contentType() == null ? null : okBody.contentType().toString();
                }
            };
        }

        @Override
        public int getCode() {
            return response.code();
        }

        @Override
        public ResponseBody getBody() {
            return body;
        }

        @Override
        public ResponseBody getErrorBody() {
            return isOK() ? null : body;
        }

        @Override
        public Map<String, List<String>> getHeaders() {
            return response.headers().toMultimap();
        }

        @Override
        public String getMessage() {
            return response.message();
        }

        @Override
        public String getUrl() {
            return response.request().url().toString();
        }

        @Override
        public Builder<ResponseBody> createBuilder() {
            throw new UnsupportedOperationException("responses of this client are not rebuilt");
        }

        @Override
        public void close() {
            response.close();
        }
    }
}
