/*
 * Holds one HTTP response (body, wrapped error body, headers, status code, message and URL) and
 * offers two builders over the same fields: ResponseBuilder, returned by createBuilder for the
 * Response.Builder contract, and the generically typed ResponseEditor, returned by newBuilder.
 * Either builder can be seeded from an existing response through the static getter methods. Each
 * HttpResponseImpl constructor copies a builder's fields back and then runs moveErrorBody, so a
 * WrappedBody given as the body of an unsuccessful response with no error body becomes its error
 * body. close releases the body and error body it holds, and hasBody judges from status and
 * headers whether a body should be read.
 */
package com.huawei.hms.network.embedded;

import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.network.base.common.Headers;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class HttpResponseImpl<T> extends Response<T> {
    public static final int CODE_CONTINUE = 100;
    public T body;
    /**
     * Declared as WrappedBody, so both builders wrap any other ResponseBody before it can be
     * stored here.
     */
    public ResponseBodies.WrappedBody errorBody;
    public Map<String, List<String>> headers;
    public int code;
    public String message;
    public String url;

    /**
     * Builder for the Response.Builder contract; its setters return the untyped Response.Builder,
     * so chained calls lose T, which ResponseEditor keeps.
     */
    public static class ResponseBuilder<T> extends Response.Builder<T> {
        public T body;
        public Map<String, List<String>> headers;
        public int code;
        public String message;
        public String url;
        public ResponseBodies.WrappedBody errorBody;

        public ResponseBuilder() {
        }

        /**
         * Copies field references, not contents, so the new response shares the body and error
         * body objects; closing either response closes what the other still holds.
         */
        public ResponseBuilder(HttpResponseImpl<T> httpResponseImpl) {
            body = (T) getBody2(httpResponseImpl);
            headers = getHeaders2(httpResponseImpl);
            code = getCode2(httpResponseImpl);
            message = getMessage2(httpResponseImpl);
            url = getUrl2(httpResponseImpl);
            errorBody = getErrorBody2(httpResponseImpl);
        }

        @Override // com.huawei.hms.network.httpclient.Response.Builder
        public Response.Builder body(T t) {
            body = t;
            return this;
        }

        @Override // com.huawei.hms.network.httpclient.Response.Builder
        public Response<T> build() {
            // Builds through the constructor, which runs moveErrorBody, so getBody on the result
            // can be null even after body(x): with isSuccessful() false, a WrappedBody body and no
            // error body, that body ends up as the error body.
            return new HttpResponseImpl(this);
        }

        @Override // com.huawei.hms.network.httpclient.Response.Builder
        public Response.Builder code(int i) {
            code = i;
            return this;
        }

        @Override // com.huawei.hms.network.httpclient.Response.Builder
        public Response.Builder errorBody(ResponseBody responseBody) {
            // A plain ResponseBody is wrapped in a new WrappedBody; null and an existing
            // WrappedBody fall through to the cast unchanged, so passing null clears the error
            // body.
            if (responseBody != null && !(responseBody instanceof ResponseBodies.WrappedBody)) {
                errorBody = new ResponseBodies.WrappedBody(responseBody);
                return this;
            }
            errorBody = (ResponseBodies.WrappedBody) responseBody;
            return this;
        }

        @Override // com.huawei.hms.network.httpclient.Response.Builder
        public Response.Builder headers(Map<String, List<String>> map) {
            headers = map;
            return this;
        }

        @Override // com.huawei.hms.network.httpclient.Response.Builder
        public Response.Builder message(String str) {
            message = str;
            return this;
        }

        @Override // com.huawei.hms.network.httpclient.Response.Builder
        public Response.Builder url(String str) {
            url = str;
            return this;
        }

        /**
         * Static field readers used by the HttpResponseImpl(ResponseBuilder) constructor.
         */
        public static Object getBody4(ResponseBuilder responseBuilder) {
            return responseBuilder.body;
        }

        public static Map getHeaders4(ResponseBuilder responseBuilder) {
            return responseBuilder.headers;
        }

        public static int getCode4(ResponseBuilder responseBuilder) {
            return responseBuilder.code;
        }

        public static String getMessage4(ResponseBuilder responseBuilder) {
            return responseBuilder.message;
        }

        public static String getUrl4(ResponseBuilder responseBuilder) {
            return responseBuilder.url;
        }

        public static ResponseBodies.WrappedBody getErrorBody4(ResponseBuilder responseBuilder) {
            return responseBuilder.errorBody;
        }
    }

    /**
     * Static field readers used by both builders' copy constructors to seed themselves from a
     * response.
     */
    public static Object getBody2(HttpResponseImpl httpResponseImpl) {
        return httpResponseImpl.body;
    }

    public static Map getHeaders2(HttpResponseImpl httpResponseImpl) {
        return httpResponseImpl.headers;
    }

    public static int getCode2(HttpResponseImpl httpResponseImpl) {
        return httpResponseImpl.code;
    }

    public static String getMessage2(HttpResponseImpl httpResponseImpl) {
        return httpResponseImpl.message;
    }

    public static String getUrl2(HttpResponseImpl httpResponseImpl) {
        return httpResponseImpl.url;
    }

    public static ResponseBodies.WrappedBody getErrorBody2(HttpResponseImpl httpResponseImpl) {
        return httpResponseImpl.errorBody;
    }

    // For 1xx, 204 and 304 a body exists only if a valid Content-Length or chunked encoding is announced.
    public static boolean hasBody(Response<ResponseBody> response) {
        int code = response.getCode();
        if ((code >= 100 && code < 200) || code == 204 || code == 304) {
            Headers of = Headers.of(response.getHeaders());
            String str = of.get("Content-Length");
            // Content-Length counts when stringToLong parses it to anything but the -1 fallback: a
            // 204 with Content-Length 0 yields true, one with abc yields false unless
            // Transfer-Encoding is chunked in any letter case.
            return (!str.isEmpty() && StringUtils.stringToLong(str, -1L) != -1L) || "chunked".equalsIgnoreCase(of.get("Transfer-Encoding"));
        }
        // Every other status code, success or error, is taken to carry a body without looking at
        // the headers.
        return true;
    }

    // An unsuccessful response given a wrapped body as its body keeps it as the error body instead.
    private void moveErrorBody() {
        // Leaves things alone when an error body was already supplied, when the body is not a
        // WrappedBody, or when isSuccessful() holds; it depends on code, so it must run after code
        // is assigned.
        if (errorBody != null || !(body instanceof ResponseBodies.WrappedBody) || isSuccessful()) {
            return;
        }
        // The body is cleared so the same WrappedBody is not held in both fields.
        errorBody = (ResponseBodies.WrappedBody) body;
        body = null;
    }

    @Override
    public void close() throws IOException {
        // Only a Closeable body is closed and then dropped, so a second close call does not close
        // it again; if body.close throws, the error body stays open and both fields keep their
        // values.
        if (body instanceof Closeable) {
            ((Closeable) body).close();
            body = null;
        }
        // The error body is closed whenever present and then cleared, so repeated close calls
        // reach it once.
        ResponseBodies.WrappedBody currentErrorBody = errorBody;
        if (currentErrorBody != null) {
            currentErrorBody.close();
            errorBody = null;
        }
    }

    @Override // com.huawei.hms.network.httpclient.Response
    public Response.Builder createBuilder() {
        // Seeds a ResponseBuilder with this response's fields, sharing the same body objects.
        return new ResponseBuilder(this);
    }

    @Override // com.huawei.hms.network.httpclient.Response
    public T getBody() {
        return this.body;
    }

    @Override // com.huawei.hms.network.httpclient.Response
    public int getCode() {
        return this.code;
    }

    @Override // com.huawei.hms.network.httpclient.Response
    public ResponseBody getErrorBody() {
        return this.errorBody;
    }

    @Override // com.huawei.hms.network.httpclient.Response
    public Map<String, List<String>> getHeaders() {
        return this.headers;
    }

    @Override // com.huawei.hms.network.httpclient.Response
    public String getMessage() {
        return this.message;
    }

    @Override // com.huawei.hms.network.httpclient.Response
    public String getUrl() {
        return this.url;
    }

    /**
     * Returns a ResponseEditor seeded with this response's fields; the raw return type gives
     * callers no T without a cast.
     */
    public ResponseEditor newBuilder() {
        return new ResponseEditor(this);
    }

    /**
     * Copies the builder's fields first and calls moveErrorBody last, since it depends on code,
     * body and errorBody all being set.
     */
    public HttpResponseImpl(ResponseBuilder<T> responseBuilder) {
        this.body = (T) ResponseBuilder.getBody4(responseBuilder);
        this.errorBody = ResponseBuilder.getErrorBody4(responseBuilder);
        this.headers = ResponseBuilder.getHeaders4(responseBuilder);
        this.code = ResponseBuilder.getCode4(responseBuilder);
        this.message = ResponseBuilder.getMessage4(responseBuilder);
        this.url = ResponseBuilder.getUrl4(responseBuilder);
        moveErrorBody();
    }

    /**
     * Same fields and wrapping rule as ResponseBuilder, but every setter returns ResponseEditor<T>
     * and build returns HttpResponseImpl<T> directly.
     */
    public static class ResponseEditor<T> {
        public T body;
        public Map<String, List<String>> headers;
        public int code;
        public String message;
        public String url;
        public ResponseBodies.WrappedBody errorBody;

        public ResponseEditor() {
        }

        public ResponseEditor(HttpResponseImpl<T> httpResponseImpl) {
            body = (T) getBody2(httpResponseImpl);
            headers = getHeaders2(httpResponseImpl);
            code = getCode2(httpResponseImpl);
            message = getMessage2(httpResponseImpl);
            url = getUrl2(httpResponseImpl);
            errorBody = getErrorBody2(httpResponseImpl);
        }

        public ResponseEditor<T> body(T t) {
            body = t;
            return this;
        }

        public HttpResponseImpl<T> build() {
            return new HttpResponseImpl<>(this);
        }

        public ResponseEditor<T> code(int i) {
            code = i;
            return this;
        }

        public ResponseEditor<T> errorBody(ResponseBody responseBody) {
            if (responseBody != null && !(responseBody instanceof ResponseBodies.WrappedBody)) {
                errorBody = new ResponseBodies.WrappedBody(responseBody);
                return this;
            }
            errorBody = (ResponseBodies.WrappedBody) responseBody;
            return this;
        }

        public ResponseEditor<T> headers(Map<String, List<String>> map) {
            headers = map;
            return this;
        }

        public ResponseEditor<T> message(String str) {
            message = str;
            return this;
        }

        public ResponseEditor<T> url(String str) {
            url = str;
            return this;
        }

        /**
         * Static field readers used by the HttpResponseImpl(ResponseEditor) constructor.
         */
        public static Object getBody3(ResponseEditor responseEditor) {
            return responseEditor.body;
        }

        public static Map getHeaders3(ResponseEditor responseEditor) {
            return responseEditor.headers;
        }

        public static int getCode3(ResponseEditor responseEditor) {
            return responseEditor.code;
        }

        public static String getMessage3(ResponseEditor responseEditor) {
            return responseEditor.message;
        }

        public static String getUrl3(ResponseEditor responseEditor) {
            return responseEditor.url;
        }

        public static ResponseBodies.WrappedBody getErrorBody3(ResponseEditor responseEditor) {
            return responseEditor.errorBody;
        }
    }

    /**
     * Same copy-then-move order as the ResponseBuilder constructor, so both paths yield the same
     * response for the same fields.
     */
    public HttpResponseImpl(ResponseEditor<T> responseEditor) {
        this.body = (T) ResponseEditor.getBody3(responseEditor);
        this.errorBody = ResponseEditor.getErrorBody3(responseEditor);
        this.headers = ResponseEditor.getHeaders3(responseEditor);
        this.code = ResponseEditor.getCode3(responseEditor);
        this.message = ResponseEditor.getMessage3(responseEditor);
        this.url = ResponseEditor.getUrl3(responseEditor);
        moveErrorBody();
    }
}
