/*
 * Request that delivers the raw reply body as a String, with no JSON parsing. URL and body follow
 * the same rules as HttpJsonRequest, and it sends the same JSON content type. func is not copied
 * from the builder, so getFunc stays null unless setFunc is called. The listener is always read
 * from the current builder at delivery time.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.huawei.netopen.mobile.sdk.ActionException;

import androidx.annotation.Keep;
import unnamed.SdkUrlManager;

public class HttpStringRequest extends HttpRequest<String> {
  protected HttpStringRequestBuilder builder;
  private int connectTimeout;
  private int readTimeout;

  /**
   * No null check, so a null builder fails at its first use on the next line.
   */
  public HttpStringRequest(HttpStringRequestBuilder builder) {
    this.builder = builder;
    this.headers = this.builder.headers();
    this.method = this.builder.method();
    this.connectTimeout = this.builder.connectTimeOut();
    // GET puts the parameters into the URL through buildUrl; other methods only make the path
    // absolute.
    this.baseUrl = generateBaseUrl(this.builder);
    this.body = generateBody(this.builder);
    this.contentType = HttpJsonRequest.PROTOCOL_CONTENT_TYPE;
    this.readTimeout = this.builder.readTimeout();
    this.deviceId = builder.deviceId();
  }

  @Override
  public void deliverError(ActionException error) {
    super.postMainThreadError(builder.listener(), error);
  }

  @Override
  public void deliverNetworkError(ActionException error) {
    super.postMainThreadError(builder.listener(), error);
  }

  @Override
  protected void deliverResponse(String response) {
    super.postMainThreadSuccess(builder.listener(), response);
  }

  @Keep
  public HttpStringRequestBuilder getBuilder() {
    return builder;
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
  protected Response<String> parseResponse(HttpResponse response) {
    // A null response gives error "-6". Any other response yields its content unchanged, even if
    // it is empty or not JSON.
    if(response == null){
      return Response.error(new ActionException("-6"));
    }
    return Response.success(response.getHttpContent());
  }

  @Keep
  public void setBuilder(HttpStringRequestBuilder builder) {
    this.builder = builder;
  }

  @Keep
  protected void setConnectTimeout(int connectTimeout) {
    this.connectTimeout = connectTimeout;
  }

  @Keep
  protected void setReadTimeout(int readTimeout) {
    this.readTimeout = readTimeout;
  }

  private String generateBaseUrl(HttpStringRequestBuilder builder) {
    return HttpMethod.GET == builder.method() ? builder.restUtil().buildUrl(builder.path(), builder.parameters())
        : builder.restUtil().toAbsoluteUrl(builder.path());
  }

  private String generateBody(HttpStringRequestBuilder builder) {
    return builder.parameters() != null ? builder.parameters().toString() : "";
  }

  public static class HttpStringRequestBuilder extends HttpRequestBuilder<String> {
    /**
     * The base constructor rejects a null restUtil.
     */
    public HttpStringRequestBuilder(SdkUrlManager restUtil) {
      super(restUtil);
    }

    public HttpStringRequest build() {
      return new HttpStringRequest(this);
    }
  }
}
