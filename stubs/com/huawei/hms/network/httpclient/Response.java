// Stand-in for the vendor network kit's HTTP response (not served): code, headers, body.
package com.huawei.hms.network.httpclient;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public abstract class Response<T> implements Closeable {
    public abstract int getCode();

    public abstract T getBody();

    public abstract ResponseBody getErrorBody();

    public abstract Map<String, List<String>> getHeaders();

    public abstract String getMessage();

    public abstract String getUrl();

    public abstract Builder<T> createBuilder();

    /**
     * True for a 2xx status.
     */
    public boolean isOK() {
        int code = getCode();
        return code >= 200 && code < 300;
    }

    @Override
    public void close() throws IOException {
        T body = getBody();
        if (body instanceof Closeable) {
            ((Closeable) body).close();
        }
    }

    public abstract static class Builder<T> {
        public abstract Builder body(T body);

        public abstract Response<T> build();

        public abstract Builder code(int code);

        public abstract Builder errorBody(ResponseBody errorBody);

        public abstract Builder headers(Map<String, List<String>> headers);

        public abstract Builder message(String message);

        public abstract Builder url(String url);
    }
}
