package unnamed;

import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

/**
 * Sends the services' calls to the cloud's REST API (path, HTTP method, JSON parameters, optional
 * headers, optional other host) through the REST sender.
 *
 * A service can also hand over a REST form of one of its older coded requests ({@link #send}); when
 * that coded request is sent afterwards, {@link #handleRequest} sends the REST form instead and
 * tells the service that the request is taken care of.
 */
public class XcAdapter {
    private final RestRequestSender restClient;

    /**
     * REST forms waiting for their coded request, by request code.
     */
    private final Map<Integer, RestApiRequest> pending = new ConcurrentHashMap<>();

    @Inject
    public XcAdapter(@NonNull RestRequestSender restClient) {
        this.restClient = restClient;
    }

    /**
     * Sends a JSON request to the cloud; the reply or the error goes to the listener.
     */
    public void request(String path, HttpMethod method, JSONObject params, Response.Listener<JSONObject> listener) {
        restClient.sendJsonRequest(build(null, null, path, method, params), listener);
    }

    public void sendRequest(String path, HttpMethod method, JSONObject params, Response.Listener<JSONObject> listener) {
        request(path, method, params, listener);
    }

    public void sendXCRequest(String path, HttpMethod method, JSONObject params, Response.Listener<JSONObject> listener) {
        request(path, method, params, listener);
    }

    public void requestJson(String path, HttpMethod method, JSONObject params, Response.Listener<JSONObject> listener) {
        request(path, method, params, listener);
    }

    public void requestDirect(String path, HttpMethod method, JSONObject params, Response.Listener<String> listener) {
        requestString(path, method, params, listener);
    }

    public void requestWithHeaders(String path, HttpMethod method, JSONObject params,
        Response.Listener<JSONObject> listener) {
        request(path, method, params, listener);
    }

    /**
     * Sends a JSON request with the given headers.
     */
    public void requestWithHeaders(Map<String, String> headers, String path, HttpMethod method, JSONObject params,
        Response.Listener<JSONObject> listener) {
        restClient.sendJsonRequest(build(headers, null, path, method, params), listener);
    }

    public void sendRequestWithHeaders(Map<String, String> headers, String path, HttpMethod method,
        JSONObject params, Response.Listener<JSONObject> listener) {
        requestWithHeaders(headers, path, method, params, listener);
    }

    public void sendRequestWithParams(Map<String, String> headers, String path, HttpMethod method,
        JSONObject params, Response.Listener<JSONObject> listener) {
        requestWithHeaders(headers, path, method, params, listener);
    }

    /**
     * Sends a JSON request to another host than the configured cloud.
     */
    public void requestToHost(String host, String path, HttpMethod method, JSONObject params,
        Response.Listener<JSONObject> listener) {
        restClient.sendJsonRequest(build(null, host, path, method, params), listener);
    }

    public void sendRequestWithDeviceId(String deviceId, String path, HttpMethod method, JSONObject params,
        Response.Listener<JSONObject> listener) {
        requestToHost(deviceId, path, method, params, listener);
    }

    /**
     * Sends a request whose reply is read as plain text.
     */
    public void requestString(String path, HttpMethod method, JSONObject params, Response.Listener<String> listener) {
        restClient.sendStringRequest(build(null, null, path, method, params), listener);
    }

    /**
     * Keeps the REST form of a coded request until that request is sent. The code is the first
     * value the request was built with.
     */
    public void send(RestApiRequest request) {
        pending.put(request.getTimeout(), request);
    }

    /**
     * Sends the REST form kept for this request's code, if there is one.
     *
     * @return true when the request was taken care of here, false when the caller has to send it
     */
    public boolean handleRequest(Request<?> request) {
        RestApiRequest restForm = pending.remove(request.getRetryCount());
        if (restForm == null) {
            return false;
        }
        JSONObject params = restForm.getBody();
        if (params == null) {
            params = new JSONObject();
            if (restForm.getParams() != null) {
                params.putAll(restForm.getParams());
            }
        }
        restClient.sendJsonRequest(build(restForm.getHeaders(), null, restForm.getUrl(), restForm.getHttpMethod(),
            params), restForm.getListener());
        return true;
    }

    public boolean interceptRequest(Request<?> request) {
        return handleRequest(request);
    }

    private static ApiRequest build(Map<String, String> headers, String host, String path, HttpMethod method,
        JSONObject params) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.setPath(path);
        apiRequest.setHttpMethod(method);
        // a request with headers needs parameters; none means an empty object
        apiRequest.setData(params == null ? new JSONObject() : params);
        apiRequest.setHeaders(headers);
        if (host != null) {
            apiRequest.setBaseUrl(host);
        }
        return apiRequest;
    }
}
