/*
 * Mutable holder for one reply: its status code, body text, and headers mapped to lists because a
 * header may occur more than once. Connections return it from execute(), and HttpNetwork and the
 * request's parseResponse read it.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import java.util.List;
import java.util.Map;

import androidx.annotation.Keep;

public class HttpResponse {
  private Map<String, List<String>> headers;

  private String httpContent;

  private int statusCode;

  @Keep
  public Map<String, List<String>> getHeaders() {
    return headers;
  }

  @Keep
  public String getHttpContent() {
    return httpContent;
  }

  @Keep
  public int getStatusCode() {
    return statusCode;
  }

  @Keep
  public void setHeaders(Map<String, List<String>> headers) {
    this.headers = headers;
  }

  @Keep
  public void setHttpContent(String httpContent) {
    this.httpContent = httpContent;
  }

  @Keep
  public void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }
}
