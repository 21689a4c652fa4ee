package unnamed;

import com.huawei.netopen.mobile.sdk.Callback;

import java.util.Map;

/**
 * What a transport hands back for one request: the reply text or the failure, plus the request's
 * callback, retry count, params, tag, request id and extra carried along for the session.
 *
 * @param <T> the result type of the request's callback
 */
public class ResponseWrapper<T> {
    private String response;

    private Exception exception;

    private Callback<T> callback;

    private int retryCount;

    private Map<Object, Object> params;

    private Object tag;

    private String requestId;

    private Object extra;

    public String getResponse() {
        return response;
    }

    /** Same as getResponse: the reply text. */
    public String getBody() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /** Same as setResponse. */
    public void setResponseData(String response) {
        this.response = response;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    /** Same as setException. */
    public void setError(Exception exception) {
        this.exception = exception;
    }

    public Callback<T> getCallback() {
        return callback;
    }

    @SuppressWarnings("unchecked")
    public void setCallback(Callback<?> callback) {
        this.callback = (Callback<T>) callback;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public Map<Object, Object> getParams() {
        return params;
    }

    public void setParams(Map<Object, Object> params) {
        this.params = params;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }
}
