/*
 * Holds the settings of one REST call: timeout, transport method, HTTP method, URL, query
 * parameters, headers, JSON body, a response parser and a JSON listener. The constructors set the
 * first four and optionally the parameters. Everything else starts null and is filled through
 * setters, which store the given references as they are.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 类名：RestApiRequest
 *
 */
public class RestApiRequest {
    private JSONObject body;//body参数

    private HttpMethod httpMethod;//http请求方式

    private String url;

    /**
     * Stays null when the four-argument constructor is used, until setParams is called.
     */
    private Map<String, String> params;

    /**
     * Created lazily by addHeader; setHeaders replaces the map, and later addHeader calls write
     * into the replacement.
     */
    private Map<String, String> headers;

    private ResponseParser parser;

    //回调
    private Response.Listener<JSONObject> listener;

    private int timeout;

    private Request.Method method;

    public RestApiRequest(int timeout, Map<String, String> params, Request.Method method, HttpMethod httpMethod, String url) {
        this.timeout = timeout;
        this.params = params;
        this.method = method;
        this.httpMethod = httpMethod;
        this.url = url;
    }

    public RestApiRequest(int timeout, Request.Method method, HttpMethod httpMethod, String url) {
        this.timeout = timeout;
        this.method = method;
        this.httpMethod = httpMethod;
        this.url = url;
    }

    public void addHeader(String key, String value) {
        // Creates a HashMap on the first header, so getHeaders returns null until a header is
        // added or a map is set; a repeated key overwrites its value.
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
    }

    public JSONObject getBody() {
        return body;
    }

    public HttpMethod getHttpMethod() {
        return this.httpMethod;
    }

    public String getUrl() {
        return this.url;
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public ResponseParser getParser() {
        return this.parser;
    }

    public Response.Listener<JSONObject> getListener() {
        return this.listener;
    }

    /**
     * Takes the response JSON object and returns a JSON object; getParser returns null until
     * setParser is called.
     */
    public interface ResponseParser {
        JSONObject parse(JSONObject resp);
    }

    public int getTimeout() {
        return this.timeout;
    }

    public Request.Method getMethod() {
        return this.method;
    }

    public void setBody(JSONObject body) {
        this.body = body;
    }

    public void setHttpMethod(HttpMethod httpMethod) {
        this.httpMethod = httpMethod;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setParser(ResponseParser parser) {
        this.parser = parser;
    }

    public void setListener(Response.Listener<JSONObject> listener) {
        this.listener = listener;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setMethod(Request.Method method) {
        this.method = method;
    }
}
