/*
 * Holds the description of one HTTP call: method, path, headers, JSON body, base URL and two
 * timeouts. The JSON constructor fills all of these from a request parameter object. It resolves
 * the method, trims one leading slash from the url, collects the headers and clamps the timeouts.
 * The no-arg constructor plus setters builds a request by hand, with no trimming or clamping.
 * Getters hand back the stored references.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ApiRequest {
    @VisibleForTesting
    protected static final String TYPE_KEY = "type";

    @VisibleForTesting
    protected static final String METHOD_KEY = "method";

    /**
     * Timeouts are in milliseconds. With MAX_TIMEOUT_FACTOR, a requested connect timeout above
     * 10000 or a read timeout above 40000 falls back to these defaults.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 5_000;

    private static final int DEFAULT_READ_TIMEOUT = 20_000;

    private static final int MAX_TIMEOUT_FACTOR = 2;

    private String apiName;

    private Map<String, String> headers;

    private String path;

    private HttpMethod httpMethod;

    private JSONObject data;

    private int connectTimeout;

    private int readTimeout;

    private String baseUrl;

    public ApiRequest() {
    }

    public ApiRequest(JSONObject requestParam) throws JSONException {
        this.httpMethod = HttpMethod.createHttpMethodByValue(resolveMethod(requestParam));

        String urlValue = ParamUtils.getStringOrEmpty(requestParam, "url");
        // Only one leading slash is removed, and a lone "/" is kept: "/user/list" becomes
        // "user/list", while "/" stays "/".
        if (SdkStringUtils.isNotEmpty(urlValue)
            && urlValue.startsWith("/") && urlValue.length() > 1) {
            this.path = urlValue.substring(1);
        } else {
            this.path = urlValue;
        }

        this.data = requestParam.getJSONObject("data");
        this.headers = new HashMap<>();
        // Each header element is a JSON object whose first key in key order names the header. A
        // later element with the same name replaces the earlier one in the map.
        JSONArray headerJsonArray = requestParam.getJSONArray("header");
        if (headerJsonArray != null && headerJsonArray.size() != 0) {
            JSONObject singleHeaderJsonObject = null;
            for (int i = 0; i < headerJsonArray.size(); i++) {
                singleHeaderJsonObject = headerJsonArray.getJSONObject(i);

                JSONArray array = new JSONArray(new ArrayList<>(singleHeaderJsonObject.keySet()));
                String headerKey = array.getString(0);
                this.headers.put(headerKey, ParamUtils.getRequiredParameter(singleHeaderJsonObject, headerKey));
            }
        }

        // A missing timeout reads as 0 from getIntValue and so takes the default.
        this.readTimeout = clampTimeout(requestParam.getIntValue("readTimeout"), DEFAULT_READ_TIMEOUT);
        this.connectTimeout = clampTimeout(requestParam.getIntValue("connectTimeout"), DEFAULT_CONNECT_TIMEOUT);
    }

    /**
     * Keeps the requested value only when it lies between 1 and twice the default. Zero, negative
     * or larger values give the default: with default 20000, 30000 is kept and 50000 becomes
     * 20000.
     */
    private int clampTimeout(int requestTimeout, int defaultTimeout) {
        if (requestTimeout > 0 && requestTimeout <= defaultTimeout * MAX_TIMEOUT_FACTOR) {
            return requestTimeout;
        }

        return defaultTimeout;
    }

    public String getApiName() {
        return this.apiName;
    }

    public Map<String, String> getHeaders() {
        // Creates an empty map on demand, so callers can add headers even after the no-arg
        // constructor or setHeaders(null).
        if (null == this.headers) {
            this.headers = new HashMap<>();
        }
        return this.headers;
    }

    public HttpMethod getHttpMethod() {
        return this.httpMethod;
    }

    @NonNull
    protected final String resolveMethod(
        @NonNull JSONObject param) {
        // The explicit check enforces the @NonNull contract at run time, since the annotation
        // alone does not stop a null argument.
        if (param == null) {
            throw new IllegalArgumentException("requestParam is marked non-null but is null");
        }

        String method = ParamUtils.getStringOrEmpty(param, METHOD_KEY);
        if (SdkStringUtils.isEmpty(method)) {
            method = ParamUtils.getStringOrEmpty(param, TYPE_KEY);
        }

        return method;
    }

    public JSONObject getData() {
        return this.data;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public String getPath() {
        return this.path;
    }

    /**
     * Stores the value as given; unlike the JSON constructor, no clamping to the default range is
     * done.
     */
    public void setConnectTimeout(int connTimeOut) {
        this.connectTimeout = connTimeOut;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setHttpMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    /**
     * Stored unchecked as well, so values outside 1 to 40000 are kept here.
     */
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
