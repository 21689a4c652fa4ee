/*
 * Sends HTTP requests on a background executor and checks JSON response bodies for server error
 * codes. executeRequest wraps the request, its response handler, the URL manager and the
 * connection factory into an HttpNetwork task and returns without waiting. checkResponseError
 * parses a body. It returns false when the body is not JSON, carries none of the three error
 * fields, or reports "0" in either code. Otherwise it delivers an ActionException to the request
 * and returns true, which tells the caller the error has already been reported.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import dagger.assisted.AssistedInject;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.http.HttpNetwork;
import com.huawei.netopen.mobile.sdk.network.http.HttpRequest;
import com.huawei.netopen.mobile.sdk.network.http.HwHttpUrlConnectionFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@Keep
public class HttpRequestExecutor {
    private static final String TAG = "ata";

    /**
     * A pool of one thread runs queued requests one at a time, in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(1, Executors.defaultThreadFactory());
    @NonNull
    private final HwHttpUrlConnectionFactory httpUrlConnectionFactory;
    @NonNull
    private final SdkUrlManager restUtil;
    private static final String ERROR_MSG_KEY = "errorMsg";

    /**
     * Constructor
     *
     * @param hwHttpUrlConnectionFactory param
     * @param restUtil                   param
     */
    @AssistedInject
    @Keep
    public HttpRequestExecutor(@NonNull final HwHttpUrlConnectionFactory hwHttpUrlConnectionFactory, @NonNull final SdkUrlManager restUtil) {
        if (hwHttpUrlConnectionFactory == null) {
            throw new IllegalArgumentException("hwHttpUrlConnectionFactory is marked non-null but is null");
        }
        if (restUtil == null) {
            throw new IllegalArgumentException("restUtil is marked non-null but is null");
        }
        this.httpUrlConnectionFactory = hwHttpUrlConnectionFactory;
        this.restUtil = restUtil;
    }

    protected <T> boolean checkResponseError(@NonNull final HttpRequest<T> httpRequest, @NonNull final String httpResp) {
        if (httpRequest == null) {
            throw new IllegalArgumentException("httpRequest is marked non-null but is null");
        }
        if (httpResp == null) {
            throw new IllegalArgumentException("httpResp is marked non-null but is null");
        }
        JSONObject respData;
        try {
            respData = JsonParser.parseObject(httpResp);
        } catch (JSONException ex) {
            SensitiveLogger.info(TAG, "non json response");
            return false;
        }

        // A body with none of these keys counts as success, even if it describes a failure in some
        // other field.
        if (!(respData.containsKey("errCode") || respData.containsKey("error_code") || respData.containsKey("exceptionId"))) {
            return false;
        }

        String hwErrorCode = SdkUrlManager.getErrCode(respData);
        String lanApiErrCode = SdkUrlManager.getExceptionId(respData);
        // A "0" in either code counts as success even if the other code is nonzero.
        if ("0".equals(hwErrorCode) || "0".equals(lanApiErrCode)) {
            return false;
        }

        // For example, with errCode "-99999" and exceptionId "1001", the error is reported as code
        // "1001" with the raw body as its message, instead of the generic code.
        if ("-99999".equals(hwErrorCode) && !"-99999".equals(lanApiErrCode)) {
            httpRequest.deliverError(new ActionException(String.valueOf(lanApiErrCode), httpResp));
            return true;
        }

        // When errorMsg is absent or empty, the whole JSON text becomes the message, so the caller
        // always gets some detail.
        String errorMessage = ParamUtils.getStringOrEmpty(respData, ERROR_MSG_KEY);
        if (SdkStringUtils.isEmpty(errorMessage)) {
            errorMessage = respData.toString();
        }
        httpRequest.deliverError(new ActionException(String.valueOf(hwErrorCode), errorMessage));
        return true;
    }

    protected <T> void executeRequest(@NonNull final HttpRequest<T> httpRequest, @NonNull final HttpResponseHandler responseHandler) {
        if (httpRequest == null) {
            throw new IllegalArgumentException("httpRequest is marked non-null but is null");
        }
        if (responseHandler == null) {
            throw new IllegalArgumentException("responseHandler is marked non-null but is null");
        }
        // The result reaches the caller only through responseHandler on the executor thread; this
        // method does not block.
        executor.execute(new HttpNetwork<>(restUtil, httpUrlConnectionFactory, httpRequest, responseHandler));
    }

}
