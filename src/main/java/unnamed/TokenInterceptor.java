/*
 * OkHttp interceptor that attaches the stored NAS token to outgoing requests and retries once with
 * a fresh token when the response signals expiry. Login requests pass through untouched, and
 * requests whose body mentions heartbeat skip token handling. Expiry means errorCode 13 in a
 * successful JSON body, or a successful body that fails to parse. refreshToken then logs in again
 * under a class-wide lock, at most once per ten seconds, and stores the new token in
 * NasTokenManager.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import android.text.TextUtils;

import com.huawei.sdc.utils.MyLogUtils;
import com.huawei.vpn.http.BaseResponse;
import com.huawei.vpn.http.log.HttpLoggingInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class TokenInterceptor implements Interceptor {
    public static final String LOGIN_PATH = "/login";

    public static final String TOKEN_HEADER = "Token";

    public static final String PARAM_SEPARATOR = "&";

    private static final String TAG = TokenInterceptor.class.getSimpleName();

    /**
     * In milliseconds: within 10000 ms of the last successful login, refreshToken returns the
     * stored token instead of logging in again.
     */
    private static final long TOKEN_REFRESH_INTERVAL = 10000L;

    private static final Object LOCK = new Object();

    /**
     * Static and guarded by LOCK, so it is shared by all interceptor instances; it is updated only
     * when a login response contains token=, so a failed login does not start the interval.
     */
    private static long lastLoginTime;

    private String refreshToken() {
        synchronized (LOCK) {
            // With lastLoginTime still 0, the first call always logs in; a call 4000 ms after a
            // successful login gets the stored token, and one 12000 ms after logs in again.
            if (System.currentTimeMillis() - lastLoginTime >= TOKEN_REFRESH_INTERVAL) {
                StringBuilder sb = new StringBuilder();
                sb.append("user=")
                        .append(DeviceContext.getInstance().getUserName())
                        .append("&pass=")
                        .append(DeviceContext.getInstance().getPassword())
                        .append("&deviceId=")
                        .append(NasTokenManager.getInstance().getStaUniqueId());
                String body = sb.toString();
                BaseResponse baseResponse =
                        NasHttpClient.getInstance()
                                .buildRequest(LOGIN_PATH)
                                .setBodyPrefix(body)
                                .createCall()
                                .executeForBaseResponse();
                String token = "";
                if (null != baseResponse) {
                    String responseBody = baseResponse.responseBody;
                    // This exact body counts as a failed login and yields an empty token, which
                    // intercept treats as a failed refresh.
                    if (!TextUtils.isEmpty(responseBody) && "inner error 30".equals(responseBody)) {
                        return "";
                    }

                    if (!TextUtils.isEmpty(responseBody) && responseBody.contains("token=")) {
                        // Takes everything after the last '=' and trims it, e.g. a body of
                        // "token=abc " gives "abc".
                        token = responseBody.substring(responseBody.lastIndexOf("=") + 1).trim();
                        NasTokenManager.getInstance().setNasServiceToken(token);
                        lastLoginTime = System.currentTimeMillis();
                    }
                }
                return token;
            } else {
                return NasTokenManager.getInstance().getNasServiceToken();
            }
        }
    }

    private boolean isTokenExpired(Response response) {
        try {
            // Unsuccessful HTTP statuses never count as expiry, so those responses are returned
            // without a retry.
            if (!response.isSuccessful()) {
                return false;
            }
            // peekBody reads a copy of the body, leaving the original response body readable by
            // the caller.
            JSONObject jsonObject = new JSONObject(response.peekBody(Long.MAX_VALUE).string());
            int errorCode = jsonObject.optInt("errorCode");
            if (13 == errorCode) {
                MyLogUtils.processLogWL(
                        0,
                        "Token expired");
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            // A body that is not a JSON object ends up here and falls through to return true, so
            // it triggers a refresh and retry.
            MyLogUtils.processLogWL(0, "Response parse failed" + e);
        }
        return true;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Response response;
        Request request = chain.request();
        Request.Builder builder;
        if (request.url().toString().contains(LOGIN_PATH)) {
            response = chain.proceed(request);
            return response;
        }
        if (!(HttpLoggingInterceptor.bodyToString(request).contains("heartbeat"))) {
            // The Token header is replaced only when it differs from the stored token, so a
            // matching request is sent unchanged.
            if (!NasTokenManager.getInstance().getNasServiceToken().equals(request.header(TOKEN_HEADER))) {
                builder = request.newBuilder().header(TOKEN_HEADER, NasTokenManager.getInstance().getNasServiceToken());
                request = builder.build();
            }
            response = chain.proceed(request);
            if (isTokenExpired(response)) {
                String newToken = refreshToken();
                if (!TextUtils.isEmpty(newToken)) {
                    // Built from the original chain.request(), not the rewritten one; any old
                    // Token header is removed before the new one is added, so only one value is
                    // sent.
                    Request newRequest = chain.request().newBuilder().removeHeader(TOKEN_HEADER)
                            .addHeader(TOKEN_HEADER, newToken)
                            .addHeader("Connection", "Keep-Alive")
                            .build();
                    // The first response is closed before the retry, since it is discarded and its
                    // body would otherwise stay open.
                    response.close();
                    return chain.proceed(newRequest);
                } else {
                    // On a failed refresh, the original expired response is returned to the caller
                    // unchanged.
                    MyLogUtils.processLog("Token refreshed failed, logout to the main page");
                }
            }
        } else {
            response = chain.proceed(request);

        }
        return response;
    }
}
