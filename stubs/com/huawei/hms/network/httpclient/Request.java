// Stand-in for the vendor network kit's request (not served): url, method, headers and body.
package com.huawei.hms.network.httpclient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Request {
    private final String url;

    private final String method;

    private final Map<String, List<String>> headers;

    private final RequestBody body;

    Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> entry : builder.headers.entrySet()) {
            this.headers.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        this.body = builder.body;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public RequestBody getBody() {
        return body;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.url = url;
        builder.method = method;
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            builder.headers.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        builder.body = body;
        return builder;
    }

    public static class Builder {
        String url;

        String method;

        final Map<String, List<String>> headers = new LinkedHashMap<>();

        RequestBody body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder addHeader(String name, String value) {
            if (name != null && value != null) {
                headers.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
            }
            return this;
        }

        public Builder removeHeader(String name) {
            headers.remove(name);
            return this;
        }

        public Builder requestBody(RequestBody body) {
            this.body = body;
            return this;
        }

        /**
         * A body without a method means POST; no method and no body means GET.
         */
        public Request build() {
            if (method == null || method.trim().isEmpty()) {
                method = body == null ? "GET" : "POST";
            }
            method = method.trim().toUpperCase(java.util.Locale.ROOT);
            return new Request(this);
        }
    }
}
