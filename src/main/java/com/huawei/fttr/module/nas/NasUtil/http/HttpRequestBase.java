package com.huawei.fttr.module.nas.NasUtil.http;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A request to the storage service being put together: its URL and headers in an OkHttp builder.
 * A subclass writes the body and makes the call.
 */
public abstract class HttpRequestBase {
    public final OkHttpClient httpClient;

    public final String url;

    public final Request.Builder builder;

    public Request request;

    public Object tag;

    protected HttpRequestBase(OkHttpClient httpClient, String url) {
        this.httpClient = httpClient;
        this.url = url;
        this.builder = new Request.Builder();
    }

    /**
     * A call that carries the session token.
     */
    public abstract HttpCall newAuthCall();

    /**
     * A call without the session token, e.g. the login itself.
     */
    public abstract HttpCall newCall();

    public HttpRequestBase addHeader(String name, String value) {
        builder.addHeader(name, value);
        return this;
    }

    public HttpRequestBase setTag(Object tag) {
        this.tag = tag;
        return this;
    }
}
