/*
 * Runs one HttpRequest on the calling thread with at most TRY_TIMES attempts, and delivers the
 * outcome through the request's own deliver methods. run calls beforeRequest once. Each attempt
 * then gets a response from a fresh connection made by the factory. A non-success status goes to
 * the HttpResponseHandler, which may take over the request, reject it, or ask for a retry. A
 * response that gets past these checks goes to interceptResponse, then is parsed and delivered.
 * SSL and other IO failures are retried and reported only on the last attempt, while timeouts and
 * refused connections end the loop at once.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLException;

import unnamed.HttpConnector;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import unnamed.HttpResponseHandler;
import unnamed.SdkUrlManager;
import unnamed.SensitiveLogger;
import androidx.annotation.VisibleForTesting;

public class HttpNetwork<T> implements Runnable {
  private static final String TAG = com.huawei.netopen.mobile.sdk.network.http.HttpNetwork.class.getName();

  /**
   * Attempt limit, used both by the loop condition and by the error helpers to decide when a
   * failure is final.
   */
  protected static final int TRY_TIMES = 2;
  /**
   * Single-thread pool created per instance and exposed through getFixedExecutorService.
   */
  private final ExecutorService fixedExecutorService = Executors.newFixedThreadPool(1, Executors.defaultThreadFactory());
  @NonNull
  private final SdkUrlManager restUtil;
  @NonNull
  private final HwHttpUrlConnectionFactory hwHttpUrlConnectionFactory;
  private final HttpResponseHandler responseHandler;
  /**
   * The request run executes; replaceable through setReq, and when null, run only logs and
   * returns.
   */
  private HttpRequest<T> req;

  @Keep
  public HttpNetwork(@NonNull SdkUrlManager restUtil, @NonNull HwHttpUrlConnectionFactory hwUrlConnectionFactory,
                     HttpRequest<T> req, HttpResponseHandler responseHandler) {
    if (restUtil == null) {
      throw new IllegalArgumentException("restUtil is marked non-null but is null");
    }
    if (hwUrlConnectionFactory == null) {
      throw new IllegalArgumentException("hwHttpUrlConnectionFactory is marked non-null but is null");
    }
    this.restUtil = restUtil;
    this.hwHttpUrlConnectionFactory = hwUrlConnectionFactory;
    this.req = req;
    this.responseHandler = responseHandler;
  }

  @NonNull
  private HttpResponse getHttpResponse(HttpRequest<T> request) throws IOException {
    // A new connection is created for every attempt, so a retry never reuses the previous one.
    return hwHttpUrlConnectionFactory.create(request).execute();
  }

  /**
   * Every failure is logged, but error "-3" is delivered only once tryTime reaches TRY_TIMES:
   * attempt 1 only logs, attempt 2 delivers.
   */
  private void processIOError(HttpRequest<T> request, int tryTime, Throwable throwable) {
    SensitiveLogger.errorFormat(TAG, "deal request via httpnetwork to server, trytime = %s", String.valueOf(tryTime));
    if (TRY_TIMES <= tryTime) {
      request.deliverNetworkError(new ActionException("-3", throwable));
    }
  }

  /**
   * Same rule as IO errors, except the delivered error code is the SSL exception's message.
   */
  private void processSSLError(HttpRequest<T> request, int tryTime, SSLException throwable) {
    SensitiveLogger.errorWithThrowable(TAG, "SSL verify failed:", throwable);
    if (TRY_TIMES <= tryTime) {
      request.deliverError(new ActionException(throwable.getMessage(), throwable));
    }
  }

  /*
          --2--SocketTimeoutException:timeout was reached
          --3--HTTPS_TIMEOUT
   */
  private void processTimeOutException(HttpRequest<T> request, Throwable throwable) {
    // If the handler reports a retry, nothing is delivered here; run still leaves its loop after
    // this call.
    if (responseHandler.shouldRetry(request)) {
      return;
    }
    SensitiveLogger.error(TAG, "HTTP SocketTimeoutException");
    final String errorCode;
    // EPLUS apps tell the two cases apart: a SocketTimeoutException gives "-2" and a
    // ConnectException gives "-3". Other app types always get "-3".
    if (AppType.EPLUS.equals(restUtil.getConfig().getAppType())) {

      errorCode = throwable instanceof SocketTimeoutException ? "-2" : "-3";
      request.deliverNetworkError(new ActionException(errorCode, throwable));
    } else {
      request.deliverNetworkError(new ActionException("-3", throwable));
    }
  }

  @Keep
  @VisibleForTesting
  protected ExecutorService getFixedExecutorService() {
    return fixedExecutorService;
  }

  @NonNull
  @Keep
  @VisibleForTesting
  protected HwHttpUrlConnectionFactory getHwHttpUrlConnectionFactory() {
    return hwHttpUrlConnectionFactory;
  }

  @Keep
  @VisibleForTesting
  public HttpRequest<T> getReq() {
    return req;
  }

  @Keep
  @VisibleForTesting
  protected HttpResponseHandler getResponseHandler() {
    return responseHandler;
  }

  @NonNull
  @Keep
  @VisibleForTesting
  protected SdkUrlManager getRestUtil() {
    return restUtil;
  }

  @Override
  public void run() {
    HttpRequest<T> request = req;

    if (null == request) {
      SensitiveLogger.error(TAG, "request is null");
      return;
    }
    // Called once before the first attempt, not again on retries.
    responseHandler.beforeRequest(request);

    int tryTime = 0;
    boolean needTry;
    do {
      // Incremented first, so the first attempt counts as 1 and the final one as TRY_TIMES.
      tryTime++;
      // Reset on every attempt, so only a path that asks for a retry keeps the loop going.
      needTry = false;
      try {
        // 通过HTTP请求得到Response

        HttpResponse httpResponse = getHttpResponse(request);
        SensitiveLogger.logResponse(request, httpResponse);
        // 判断 Response 正常还是错误返回
        if (!HttpConnector.isSuccessResponse(httpResponse.getStatusCode(), request.getBaseUrl())) {
          // The handler has taken over this request, so nothing more is delivered from here.
          if(responseHandler.handleTokenFailure(request, httpResponse)){
            return;
          }
          if (!responseHandler.isResponseValid(request, httpResponse)) {
            // Leaves the loop without parsing or delivering anything for this response.
            break;
          }
          needTry = responseHandler.onResponseHandled(request, httpResponse);
          if (needTry && tryTime < TRY_TIMES) {
            // continue jumps to the while check. A retry asked for on the last attempt falls
            // through and the response is delivered below.
            continue;
          }
        }

        // A true result means the handler consumed the response, so it is neither parsed nor
        // delivered here.
        if(responseHandler.interceptResponse(request, httpResponse)){
          return;
        }
        // Reached for success codes and for a non-success response that was not retried, so
        // parseResponse must cope with error bodies too.
        Response<T> responseT = request.parseResponse(httpResponse);
        T response = responseT.getResult();
        request.deliverResponse(response);
      } catch (SSLException e) {
        // One more attempt is allowed; processSSLError delivers only when this was the last one.
        needTry = true;
        processSSLError(request, tryTime, e);
      } catch (java.net.SocketTimeoutException | ConnectException e) {
        // No retry: the error is reported or left to the handler, and the loop ends.
        processTimeOutException(request, e);
        break;
      } catch (IOException e) {
        needTry = true;
        processIOError(request, tryTime, e);
      }
    } while (tryTime < TRY_TIMES && needTry);
  }

  @Keep
  public void setReq(HttpRequest<T> req) {
    this.req = req;
  }
}
