/*
 * Base class for HTTP requests run by HttpNetwork. It holds the URL, method, body, content type,
 * headers, device id and func, and implements the NetworkRequest accessors by delegating to those
 * fields. Subclasses supply timeouts, parsing and delivery. The two post helpers make sure
 * listeners are called on the Android main thread.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import android.os.Handler;
import android.os.Looper;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.NetworkRequest;

import java.util.Map;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

public abstract class HttpRequest<T> implements NetworkRequest<T> {
  protected String baseUrl;

  protected String deviceId;

  protected String func;

  protected HttpMethod method;

  protected String body;

  protected String contentType;

  protected Map<String, String> headers;

  /**
   * Surrounding whitespace is removed on every read, e.g. "  /a  " becomes "/a"; a null URL stays
   * null.
   */
  public String getBaseUrl() {
    return null != baseUrl ? baseUrl.trim() : null;
  }

  @Override
  @Keep
  public String getBody() {
    return body;
  }

  @Keep
  public String getContentType() {
    return contentType;
  }

  @Keep
  public String getDeviceId() {
    return deviceId;
  }

  @Keep
  public String getFunc() {
    return func;
  }

  /**
   * The interface's header accessors delegate to getHeaders and setHeaders, so both pairs read and
   * write the same field.
   */
  @Override
  public Map<String, String> getHeader() {
    return getHeaders();
  }

  @Keep
  public Map<String, String> getHeaders() {
    return headers;
  }

  @Keep
  public HttpMethod getMethod() {
    return method;
  }

  @Override
  public RequestType getRequestType() {
    // Every HTTP request reports REMOTE.
    return RequestType.REMOTE;
  }

  @Override
  public String queryDeviceId() {
    return getDeviceId();
  }

  public abstract void deliverError(ActionException exception);

  public abstract void deliverNetworkError(ActionException exception);

  protected abstract void deliverResponse(T response);

  protected abstract int getConnectTimeout();

  protected abstract int getReadTimeout();

  protected abstract Response<T> parseResponse(HttpResponse response);

  @Keep
  public void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  @Keep
  public void setBody(String body) {
    this.body = body;
  }

  @Keep
  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  @Keep
  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  @Keep
  public void setFunc(String func) {
    this.func = func;
  }

  @Override
  public void setHeader(@NonNull Map<String, String> header) {
    if (header == null) {
      throw new IllegalArgumentException("header is marked non-null but is null");
    }
    setHeaders(header);
  }

  @Keep
  public void setHeaders(Map<String, String> headers) {
    this.headers = headers;
  }

  @Keep
  public void setMethod(HttpMethod method) {
    this.method = method;
  }

  protected void postMainThreadError(final Response.Listener<T> listener, final ActionException error) {
    // Off the main thread, the callback is posted to the main looper and runs later. On the main
    // thread it runs right away, before this method returns.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    } else {
      listener.onError(error);
    }
  }

  /**
   * Same threading rule as postMainThreadError, applied to success results.
   */
  protected void postMainThreadSuccess(final Response.Listener<T> listener, final T response) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(response));
    } else {
      listener.onSuccess(response);
    }
  }
}
