/*
 * Response handler that spots an invalid-token failure, asks the user session service to refresh
 * credentials, and replays the failed request through the shared TokenAwareRequestHandler.
 * interceptResponse hands each response to that handler together with this interceptor.
 * handleTokenFailure starts the refresh through checkNetworkState with a RefreshTokenCallback
 * bound to the request. On success the callback copies the stored token and clientId into the
 * request and retries it; on failure it either posts "403" to ErrorMessageBus or delivers an
 * error. The retry flag lives in the handler and is written by shouldRetry.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import javax.inject.Inject;
import javax.inject.Provider;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.HttpRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpResponse;

import java.util.Map;

/**
 * {@link TokenRefreshInterceptor} intercepts failure response and refreshes credentials, once refreshed, delegates the request to {@link TokenAwareRequestHandler} to handle the failure
 * @see HttpResponseHandler
 */
public class TokenRefreshInterceptor implements HttpResponseHandler {
    /**
     * HTTP status that, together with error code TOKEN_INVALID_CODE in the body, marks a response
     * as carrying an invalid token.
     */
    @VisibleForTesting
    protected static final int TOKEN_INVALID_STATUS = 400;

    @VisibleForTesting
    protected static final String TOKEN_INVALID_CODE = "028";

    private static final String TAG = "g37";

    @NonNull
    private final TokenAwareRequestHandler nceCommonResponseHandler;

    /**
     * A Provider is held so that the session service is fetched through get() at refresh time, not
     * at construction.
     */
    @NonNull
    private final Provider<UserSessionService> nceFanAppSDKProvider;

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    /**
     * Constructor for {@link TokenRefreshInterceptor}
     *
     * @param nceCommonResponseHandler {@link TokenAwareRequestHandler} instance
     * @param nceFanAppSDKProvider {@link Provider} instance
     * @param baseSharedPreferences {@link BaseSharedPreferences} instance
     */
    @Inject
    @Keep
    public TokenRefreshInterceptor(@NonNull TokenAwareRequestHandler nceCommonResponseHandler, @NonNull Provider<UserSessionService> nceFanAppSDKProvider, @NonNull BaseSharedPreferences baseSharedPreferences) {
        // The @NonNull annotations are enforced at runtime: each null argument raises
        // IllegalArgumentException naming that parameter.
        if (nceCommonResponseHandler == null) {
            throw new IllegalArgumentException("nceCommonResponseHandler is marked non-null but is null");
        }
        if (nceFanAppSDKProvider == null) {
            throw new IllegalArgumentException("nceFanAppSDKProvider is marked non-null but is null");
        }
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        this.nceCommonResponseHandler = nceCommonResponseHandler;
        this.nceFanAppSDKProvider = nceFanAppSDKProvider;
        this.baseSharedPreferences = baseSharedPreferences;
    }

    private boolean isTokenInvalid(@NonNull final HttpResponse response) throws JSONException {
        if (response == null) {
            throw new IllegalArgumentException("response is marked non-null but is null");
        }
        JSONObject responseBody;
        // The body is parsed before the status is checked; content for which
        // SdkStringUtils.isEmpty is true becomes an empty JSONObject instead of being parsed.
        if (!SdkStringUtils.isEmpty(response.getHttpContent())) {
            responseBody = JsonParser.parseObject(response.getHttpContent());
        } else {
            responseBody = new JSONObject();
        }
        // Example: status 400 with error code "028" returns true; status 400 with any other code,
        // or any other status, returns false.
        if (response.getStatusCode() == TOKEN_INVALID_STATUS) {
            String errorCode = SdkUrlManager.getResponseErrorCode(responseBody);
            return TOKEN_INVALID_CODE.equals(errorCode);
        }
        return false;
    }

    @Override
    public <T> void beforeRequest(HttpRequest<T> request) {
        // do nothing
    }

    @Override
    public <T> boolean shouldRetry(@NonNull HttpRequest<T> request) {
        if (request == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        }
        // The result of retryAfterTokenRefresh is stored in the handler's retry flag and then read
        // back, so the handler's state and this return value agree.
        nceCommonResponseHandler.setRetryEnabled(nceCommonResponseHandler.retryAfterTokenRefresh(request, this));
        return nceCommonResponseHandler.isRetryEnabled();
    }

    @Override
    public <T> boolean isResponseValid(HttpRequest<T> request, HttpResponse response) {
        // Every response is reported valid; this interceptor does not check it.
        return true;
    }

    @Override
    public <T> boolean onResponseHandled(HttpRequest<T> request, HttpResponse response) {
        return false;
    }

    @Override
    public <T> boolean handleTokenFailure(@NonNull HttpRequest<T> request, @NonNull HttpResponse response) {
        if (request == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        }
        if (response == null) {
            throw new IllegalArgumentException("response is marked non-null but is null");
        }
        try {
            // Evaluated as (the handler marks both response and request token-invalid) or
            // isTokenInvalid(response), so the second test runs only when the first pair fails.
            // When either holds, true is returned once checkNetworkState has been called, and the
            // callback resumes the request.
            if (nceCommonResponseHandler.isTokenInvalidResponse(response) && nceCommonResponseHandler.isTokenInvalidRequest(request) || isTokenInvalid(response)) {
                nceFanAppSDKProvider.get()
                        .checkNetworkState(new RefreshTokenCallback<>(request));
                return true;
            }
        } catch (JSONException e) {
            // A JSONException from the check is logged, and the method returns false, so no
            // refresh is started.
            SensitiveLogger.error(TAG, "JSONException:Failed to check isJWTorTokenInvalid");
        }
        return false;
    }

    @Override
    public <T> boolean interceptResponse(@NonNull HttpRequest<T> request, @NonNull HttpResponse response) {
        if (request == null) {
            throw new IllegalArgumentException("request is marked non-null but is null");
        }
        if (response == null) {
            throw new IllegalArgumentException("response is marked non-null but is null");
        }
        return nceCommonResponseHandler.handleResponse(request, response, this);
    }

    /**
     * Bound to one request; runs after the refresh attempt and either retries that request with
     * fresh credentials or ends it.
     */
    private class RefreshTokenCallback<T> implements Callback<Boolean> {

        private final HttpRequest<T> request;

        RefreshTokenCallback(HttpRequest<T> request) {
            this.request = request;
        }

        @Override
        public void handle(Boolean returnValue) {
            if (returnValue) {
                Map<String, String> headerMap = request.getHeader();
                // Header values are overwritten with the latest token and clientId from
                // preferences before the request is replayed.
                headerMap.put("token", baseSharedPreferences.getString("token"));
                headerMap.put("clientId", baseSharedPreferences.getString("clientId"));
                try {
                    JSONObject requestBody = JsonParser.parseObject(request.getBody());
                    // Only a body that already has a "token" field has that field replaced.
                    if (requestBody.containsKey("token")) {
                        requestBody.put("token", baseSharedPreferences.getString("token"));
                        request.setBody(requestBody.toString());
                    }
                } catch (JSONException e) {
                    // A body that fails to parse is logged, and the request is still retried with
                    // only its headers updated.
                    SensitiveLogger.error(TAG, "JSONException: Failed to parse request body.");
                }
                nceCommonResponseHandler.retryRequest(request, TokenRefreshInterceptor.this);
            } else {
                handleRefreshFailure();
            }
        }

        @Override
        public void exception(ActionException exception) {
            // An exception from the refresh is handled the same way as a false result, then
            // logged.
            handleRefreshFailure();
            SensitiveLogger.errorFormat(TAG, "RefreshTokenCallback failed %s", exception.toString());
        }

        private void handleRefreshFailure() {
            // Requests the handler marks as token-invalid end by posting "403" to ErrorMessageBus
            // instead of getting an error callback; all others receive an ActionException through
            // deliverError.
            if (nceCommonResponseHandler.isTokenInvalidRequest(request)) {
                ErrorMessageBus.post("403");
                SensitiveLogger.info(TAG, "notify token invalid");
            } else {
                request.deliverError(new ActionException("RefreshTokenCallback failed"));
            }
        }
    }
}
