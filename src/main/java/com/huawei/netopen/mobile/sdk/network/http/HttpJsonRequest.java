/*
 * Builds an HTTP request whose reply is turned into a fastjson2 JSONObject. The constructor copies
 * headers, method, timeouts, device id and func from an HttpJsonRequestBuilder, and derives the
 * URL and body from its path and parameters. The builder is kept so that results and errors go to
 * its listener through the base class's main-thread posting. parseResponse is the step that turns
 * the raw reply text into the object handed to deliverResponse.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;

import java.util.Locale;

import unnamed.JsonParser;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import unnamed.SdkUrlManager;
import unnamed.SensitiveLogger;

public class HttpJsonRequest extends HttpRequest<JSONObject> {
  /**
   * Content type set on every request built here; HttpStringRequest reuses the same value.
   */
  public static final String PROTOCOL_CONTENT_TYPE =
      String.format(Locale.ENGLISH, "application/json; charset=%s", "utf-8");

  private static final String TAG = HttpJsonRequest.class.getName();

  /**
   * Kept after construction because each deliver method reads the listener from it at delivery
   * time, not at build time.
   */
  protected HttpJsonRequestBuilder builder;

  private int connectTimeout;

  private int readTimeout;

  public HttpJsonRequest(@NonNull HttpJsonRequestBuilder builder) {
    if (builder == null) {
      throw new IllegalArgumentException("builder is marked non-null but is null");
    }
    this.builder = builder;
    this.headers = builder.headers();
    this.method = builder.method();
    this.connectTimeout = builder.connectTimeOut();
    this.baseUrl = generateBaseUrl(builder);
    this.body = generateBody(builder);
    this.contentType = PROTOCOL_CONTENT_TYPE;
    this.readTimeout = builder.readTimeout();
    this.deviceId = builder.deviceId();
    this.func = builder.func();
  }

  @Override
  public void deliverError(@NonNull ActionException exception) {
    if (exception == null) {
      throw new IllegalArgumentException("exception is marked non-null but is null");
    }
    super.postMainThreadError(builder.listener(), exception);
  }

  @Override
  public void deliverNetworkError(ActionException exception) {
    super.postMainThreadError(builder.listener(), exception);
  }

  @Override
  public void deliverResponse(@NonNull JSONObject response) {
    if (response == null) {
      throw new IllegalArgumentException("response is marked non-null but is null");
    }
    super.postMainThreadSuccess(builder.listener(), response);
  }

  @Override
  @Keep
  protected int getConnectTimeout() {
    return connectTimeout;
  }

  @Override
  @Keep
  protected int getReadTimeout() {
    return readTimeout;
  }

  @Override
  public Response<JSONObject> parseResponse(@NonNull HttpResponse response) {
    if (response == null) {
      throw new IllegalArgumentException("response is marked non-null but is null");
    }
    JSONObject jsonObject;
    try {
      String result =
          JsonParser.parse(response.getHttpContent()) == null
              ? response.getHttpContent()
              : JsonParser.parse(response.getHttpContent()).toString();
      jsonObject = JsonParser.parse(result);
    } catch (JSONException ex) {
      SensitiveLogger.error(TAG, "HttpJsonRequest parseResponse info failed");
      jsonObject = new JSONObject();
    }

    return Response.success(jsonObject);
  }

  @Keep
  protected void setConnectTimeout(int connectTimeout) {
    this.connectTimeout = connectTimeout;
  }

  @Keep
  protected void setReadTimeout(int readTimeout) {
    this.readTimeout = readTimeout;
  }

  private String generateBaseUrl(HttpJsonRequestBuilder builder) {
    // For GET the path and parameters both go to buildUrl. For any other method, including null,
    // only the path is made absolute, and the parameters travel in the body.
    return HttpMethod.GET == builder.method()
        ? builder.restUtil().buildUrl(builder.path(), builder.parameters())
        : builder.restUtil().toAbsoluteUrl(builder.path());
  }

  private String generateBody(HttpJsonRequestBuilder builder) {
    // The body is always the parameters' JSON text, even for GET, or an empty string when no
    // parameters were set.
    return builder.parameters() != null ? builder.parameters().toString() : "";
  }

  public static class HttpJsonRequestBuilder extends HttpRequestBuilder<JSONObject> {
    /**
     * The base constructor runs first and already rejects a null restUtil with the same message.
     */
    public HttpJsonRequestBuilder(@NonNull SdkUrlManager restUtil) {
      super(restUtil);
      if (restUtil == null) {
        throw new IllegalArgumentException("restUtil is marked non-null but is null");
      }
    }

    public HttpJsonRequest build() {
      return new HttpJsonRequest(this);
    }
  }
}
