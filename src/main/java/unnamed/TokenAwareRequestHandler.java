/*
 * Checks HTTP responses for requests that may carry a session token, and decides whether to retry,
 * deliver an error or let processing go on. An error in the body is checked first through
 * HttpRequestExecutor. Failures with a status of 500 or above may be resent once to an alternate
 * base URL, and other failures are delivered as an ActionException. The isAlternateBaseUrlRetry
 * field is shared by every call on one instance. It records that a resend has happened, blocks a
 * second switch, and, once a response succeeds, makes handleResponse call switchHost. Separate
 * helpers test a request or response for token-invalid and service-invalid states.
 */
package unnamed;

import androidx.annotation.Keep;
import com.alibaba.fastjson2.JSONException;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.http.HttpRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpResponse;

import java.net.HttpURLConnection;
import java.util.Map;
import javax.inject.Inject;
import org.jetbrains.annotations.NotNull;

public class TokenAwareRequestHandler {
    @NotNull
    private final BaseSharedPreferences baseSharedPreferences;
    @NotNull
    private final LocalTokenManager localTokenManager;
    @NotNull
    private final SdkUrlManager restUtil;
    @NotNull
    private final HttpRequestExecutor responseHandlerUtil;
    /**
     * Set by retryOrDeliverError's return value inside handleResponse, and also through
     * setRetryEnabled; true means a request has already been redirected to the alternate host.
     */
    private boolean isAlternateBaseUrlRetry;
    private static final String TAG = "r48";

    @Keep
    @Inject
    public TokenAwareRequestHandler(@NotNull final BaseSharedPreferences baseSharedPreferences,
            @NotNull final LocalTokenManager localTokenManager, @NotNull final SdkUrlManager restUtil,
            @NotNull final HttpRequestExecutor responseHandlerUtil) {
        // Null checks throw IllegalArgumentException at construction time, not a
        // NullPointerException later.
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (localTokenManager == null) {
            throw new IllegalArgumentException("localTokenManager is marked non-null but is null");
        }
        if (restUtil == null) {
            throw new IllegalArgumentException("restUtil is marked non-null but is null");
        }
        if (responseHandlerUtil == null) {
            throw new IllegalArgumentException("responseHandlerUtil is marked non-null but is null");
        }
        this.baseSharedPreferences = baseSharedPreferences;
        this.localTokenManager = localTokenManager;
        this.restUtil = restUtil;
        this.responseHandlerUtil = responseHandlerUtil;
    }

    /**
     * Returns true when the request was resent and false when the error was delivered;
     * handleResponse stores the result in the shared flag. Example: a first 500 with an alternate
     * address and the flag false replaces the host, resends, and the flag becomes true. A second
     * 500 then delivers the error and resets the flag to false.
     */
    private <T> boolean retryOrDeliverError(@NotNull final HttpRequest<T> httpRequest, @NotNull final HttpResponse response,
            final boolean isAlternateBaseUrlRetry, @NotNull final HttpResponseHandler responseHandler) {
        if (httpRequest == null) {
            throw new IllegalArgumentException("httpRequest is marked non-null but is null");
        }
        if (response == null) {
            throw new IllegalArgumentException("response is marked non-null but is null");
        }
        if (responseHandler == null) {
            throw new IllegalArgumentException("responseHandler is marked non-null but is null");
        }
        if (restUtil.hasAlternateAddress() && !isAlternateBaseUrlRetry) {
            httpRequest.setBaseUrl(restUtil.replaceHost(httpRequest.getBaseUrl()));
            retryRequest(httpRequest, responseHandler);
            return true;
        } else {
            // The status code, as a string, becomes the error code, and the body becomes the
            // message.
            httpRequest.deliverNetworkError(new ActionException(String.valueOf(response.getStatusCode()), response.getHttpContent()));
            return false;
        }
    }

    private <T> boolean processTokenResponse(@NotNull final HttpRequest<T> request, @NotNull final String httpResp) {
        if (request == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        }
        if (httpResp == null) {
            throw new IllegalArgumentException("httpResp is marked non-null but is null");
        }
        // A true result means the body carries an error, and handleResponse then stops without
        // looking at the status.
        return responseHandlerUtil.checkResponseError(request, httpResp);
    }

    /**
     * Acts only when the JSON body has errCode 189; an empty body is skipped.
     */
    private void handle189Error(final String httpResp) {
        if (SdkStringUtils.isEmpty(httpResp)) {
            return;
        }
        try {
            final String errCode = ParamUtils.getStringOrEmpty(JsonParser.parseObject(httpResp), "errCode");
            // The match ignores case.
            if ("189".equalsIgnoreCase(errCode)) {
                SensitiveLogger.error(TAG, "notify 189 error");
                ErrorMessageBus.post("189");
            }
        } catch (JSONException e) {
            // A malformed body is logged and otherwise ignored, so a successful response still
            // finishes.
            SensitiveLogger.error(TAG, "JSONException: failed to process 189 error");
        }
    }

    /**
     * Returns false in local-login mode, and also when the request's token headers no longer match
     * the stored ones. Only a request made with the current credentials is handed to
     * ErrorMessageBus.handleTokenInvalid.
     */
    protected <T> boolean isTokenInvalidRequest(@NotNull final HttpRequest<T> request) {
        if (request == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        }
        // Invalid token handling is not done for local mode
        if (localTokenManager.isLocalLogin()) {
            return false;
        }
        if (!hasAuthHeaders(request)) {
            return false;
        }
        // Token invalid scenarios -> if the flow reaches here, the request's token headers match the stored
        // session values
        if (ErrorMessageBus.handleTokenInvalid()) {
            SensitiveLogger.info(TAG, "Token invalid scenarios");
            return true;
        }
        return false;
    }

    /**
     * Returns true when the response was consumed as an error, whether resent or delivered, and
     * false on success so the caller can go on.
     */
    protected <T> boolean handleResponse(@NotNull final HttpRequest<T> request, @NotNull final HttpResponse response,
            @NotNull final HttpResponseHandler responseHandler) {
        if (request == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        }
        if (response == null) {
            throw new IllegalArgumentException("response is marked non-null but is null");
        }
        if (responseHandler == null) {
            throw new IllegalArgumentException("responseHandler is marked non-null but is null");
        }
        final String httpResp = response.getHttpContent();
        final int statusCode = response.getStatusCode();

        // An empty body skips the body error check and goes straight to the status check.
        if (SdkStringUtils.isNotEmpty(httpResp)) {
            if (processTokenResponse(request, httpResp)) {
                // error response exists
                return true;
            }
        }
        // Success is judged by HttpConnector against both the status code and the request's base
        // URL.
        if (!HttpConnector.isSuccessResponse(statusCode, request.getBaseUrl())) {
            // Example: a 503 takes the alternate-host path, while a 404 is delivered at once
            // through deliverError as code "404" with the body.
            if (response.getStatusCode() >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
                isAlternateBaseUrlRetry = retryOrDeliverError(request, response, isAlternateBaseUrlRetry,
                        responseHandler);
            } else {
                request.deliverError(new ActionException(String.valueOf(statusCode), httpResp));
            }
            return true;
        } else {
            // on success response
            handle189Error(httpResp);
            // A success after a redirect tells restUtil to switch to the host that answered; the
            // flag itself is left as it is.
            if (isAlternateBaseUrlRetry) {
                restUtil.switchHost(request.getBaseUrl());
            }
            return false;
        }
    }

    /**
     * Resends to the alternate host at most once, based on the shared flag, but does not set the
     * flag itself. It returns false when there is no alternate address or a redirect already
     * happened.
     */
    protected <T> boolean retryAfterTokenRefresh(@NotNull final HttpRequest<T> httpRequest,
            @NotNull final HttpResponseHandler responseHandler) {
        if (httpRequest == null) {
            throw new IllegalArgumentException("httpRequest is marked non-null but is null");
        }
        if (responseHandler == null) {
            throw new IllegalArgumentException("responseHandler is marked non-null but is null");
        }
        // resend to alternate base url or return response error
        if (restUtil.hasAlternateAddress() && !isAlternateBaseUrlRetry) {
            httpRequest.setBaseUrl(restUtil.replaceHost(httpRequest.getBaseUrl()));
            responseHandlerUtil.executeRequest(httpRequest, responseHandler);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only a 403 is checked; its body is parsed as JSON, and any JSONException reaches the caller.
     */
    protected boolean isTokenInvalidResponse(@NotNull final HttpResponse response) throws JSONException {
        if (response == null) {
            throw new IllegalArgumentException("response is marked non-null but is null");
        }
        if (response.getStatusCode() != HttpURLConnection.HTTP_FORBIDDEN) {
            return false;
        }
        final String errorCode = SdkUrlManager.getResponseErrorCode(JsonParser.parseObject(response.getHttpContent()));
        // Putting the constant first means a missing error code gives false, not an exception.
        return ERR_TOKEN_INVALID.equals(errorCode);
    }

    @Keep
    public boolean isRetryEnabled() {
        return isAlternateBaseUrlRetry;
    }

    /**
     * Returns false only for a 403 whose error code matches ERR_SERVICE_INVALID, ignoring case.
     * Example: 403 with that code gives false, 403 with another code gives true, and 200 gives
     * true.
     */
    protected boolean isNotServiceInvalid(@NotNull final HttpResponse response) throws JSONException {
        if (response == null) {
            throw new IllegalArgumentException("response is marked non-null but is null");
        }
        boolean isServiceInvalid = true;
        if (response.getStatusCode() == HttpURLConnection.HTTP_FORBIDDEN) {
            final String errorCode = SdkUrlManager.getResponseErrorCode(JsonParser.parseObject(response.getHttpContent()));
            isServiceInvalid = !ERR_SERVICE_INVALID.equalsIgnoreCase(errorCode);
        }
        return isServiceInvalid;
    }

    protected <T> boolean hasAuthHeaders(@NotNull final HttpRequest<T> httpRequest) {
        if (httpRequest == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        }
        final Map<String, String> httpHeaders = httpRequest.getHeaders();
        // Both the token and the clientId headers must match the stored values, ignoring case; a
        // missing header fails the match.
        return baseSharedPreferences.getString2("token").equalsIgnoreCase(httpHeaders.get(
                "token")) && baseSharedPreferences.getString2("clientId").equalsIgnoreCase(
                httpHeaders.get("clientId"));
    }

    protected <T> void retryRequest(@NotNull final HttpRequest<T> httpRequest, @NotNull final HttpResponseHandler responseHandler) {
        if (httpRequest == null) {
            throw new IllegalArgumentException("httpRequest is marked non-null but is null");
        }
        if (responseHandler == null) {
            throw new IllegalArgumentException("responseHandler is marked non-null but is null");
        }
        // Resends with the same handler; the shared flag is not changed here.
        responseHandlerUtil.executeRequest(httpRequest, responseHandler);
    }

    @Keep
    public void setRetryEnabled(boolean isRetryEnabled) {
        this.isAlternateBaseUrlRetry = isRetryEnabled;
    }

    /**
     * Error codes compared against the errorCode that SdkUrlManager extracts from 403 bodies.
     */
    protected static final String ERR_SERVICE_INVALID = "HomeGatewayService.service.invalid";
    protected static final String ERR_TOKEN_INVALID = "HomeGatewayService.token.invalid";
    protected static final String ERR_ACCESS_DENIED = "access_denied";
    protected static final int HTTP_BAD_GATEWAY = 502;
    protected static final int HTTP_FORBIDDEN = 403;
}
