/*
 * Mutable fluent builder that collects the settings for an HTTP request. Each setter stores its
 * value and returns this for chaining, and the same-named no-argument method reads the value back.
 * Request constructors read these values once at build time. The method defaults to GET, the
 * timeouts default to 0, and every other field is null until set.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.alibaba.fastjson2.JSONObject;

import java.util.Map;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import unnamed.SdkUrlManager;

public class HttpRequestBuilder<T> {
  private String host;

  private Response.Listener<T> listener;

  /**
   * Defaults to GET, so a builder whose method is never set yields a URL built from the path and
   * parameters.
   */
  private HttpMethod method = HttpMethod.GET;

  /**
   * Read twice by the request classes: once for the GET URL and once as the body text.
   */
  private JSONObject parameters;

  private String path;

  private int connectTimeOut;

  private Map<String, String> headers;

  private int readTimeout;

  private String deviceId;

  /**
   * Required and fixed at construction; the request classes use it to turn the path into a URL.
   */
  private final SdkUrlManager restUtil;

  private String func;

  /**
   * Rejects null at once, so every builder has a restUtil.
   */
  public HttpRequestBuilder(@NonNull SdkUrlManager restUtil) {
    if (restUtil == null) {
      throw new IllegalArgumentException("restUtil is marked non-null but is null");
    }
    this.restUtil = restUtil;
  }

  @NonNull
  @Keep
  public HttpRequestBuilder<T> connectTimeOut(int connectTimeOut) {
    // Stored as given with no range check; a builder that never calls this returns 0.
    this.connectTimeOut = connectTimeOut;
    return this;
  }

  @NonNull
  @Keep
  public HttpRequestBuilder<T> deviceId(String deviceId) {
    this.deviceId = deviceId;
    return this;
  }

  @NonNull
  @Keep
  public HttpRequestBuilder<T> func(String func) {
    this.func = func;
    return this;
  }

  @NonNull
  @Keep
  public HttpRequestBuilder<T> headers(Map<String, String> headers) {
    this.headers = headers;
    return this;
  }

  @NonNull
  @Keep
  public HttpRequestBuilder<T> host(String host) {
    this.host = host;
    return this;
  }

  @NonNull
  @Keep
  public HttpRequestBuilder<T> listener(Response.Listener<T> listener) {
    // The listener the built request reports to; it is not checked for null here.
    this.listener = listener;
    return this;
  }

  @NonNull
  @Keep
  public HttpRequestBuilder<T> method(HttpMethod method) {
    // Any value is accepted; a null method is not GET, so the request falls back to toAbsoluteUrl
    // on the path.
    this.method = method;
    return this;
  }

  @NonNull
  @Keep
  public HttpRequestBuilder<T> parameters(JSONObject parameters) {
    this.parameters = parameters;
    return this;
  }

  @NonNull
  @Keep
  public HttpRequestBuilder<T> path(String path) {
    this.path = path;
    return this;
  }

  @NonNull
  @Keep
  public HttpRequestBuilder<T> readTimeout(int readTimeout) {
    this.readTimeout = readTimeout;
    return this;
  }

  @Keep
  public int connectTimeOut() {
    return connectTimeOut;
  }

  @Keep
  public String deviceId() {
    return deviceId;
  }

  @Keep
  public String func() {
    return func;
  }

  @Keep
  public Map<String, String> headers() {
    return headers;
  }

  @Keep
  public String host() {
    return host;
  }

  @Keep
  public Response.Listener<T> listener() {
    return listener;
  }

  @Keep
  public HttpMethod method() {
    return this.method;
  }

  @Keep
  public JSONObject parameters() {
    return parameters;
  }

  @Keep
  public String path() {
    return path;
  }

  @Keep
  public int readTimeout() {
    return readTimeout;
  }

  @Keep
  public SdkUrlManager restUtil() {
    return restUtil;
  }
}
