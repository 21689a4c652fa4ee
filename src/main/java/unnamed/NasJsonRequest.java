/*
 * Builds and issues a JSON HTTP request through OkHttp: callers set the verb, body parameters and
 * prefix with the chained setters, then call newAuthCall. That method adds token and clientId
 * headers read from PreferenceStore, picks the verb from requestModel, builds the request and
 * wraps the OkHttp call in HttpCall.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.ApiRequest;
import com.huawei.fttr.module.nas.NasUtil.http.HttpCall;
import com.huawei.fttr.module.nas.NasUtil.http.HttpRequestBase;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class NasJsonRequest extends HttpRequestBase {

    public static final int METHOD_GET = 1;
    public static final int METHOD_POST = 2;
    public static final int METHOD_PUT = 3;
    public static final int METHOD_DELETE = 4;
    public static final String CMD_TYPE_KEY = "cmdType";

    public static final String CLASS_TAG = ApiRequest.class.getName();

    public JSONObject jsonBody = new JSONObject();

    public int requestModel;

    public String pathPrefix = "";

    public NasJsonRequest(OkHttpClient httpClient, String url) {
        super(httpClient, url);
    }

    @Override
    public HttpCall newAuthCall() {
        // Both headers are read from PreferenceStore on each call, so a stored token change
        // applies to the next request built.
        builder.url(url).addHeader("token", PreferenceStore.getInstance().getString("NCE_TOKEN"));
        builder.url(url).addHeader("clientId", PreferenceStore.getInstance().getString("CLIENT_ID"));

        builder.url(url).addHeader("Content-Type", "application/json");
        if (requestModel == METHOD_DELETE) {
            builder.url(url).addHeader("signedProtocolType", "NasUserAgree");
        }
        RequestBody body;
        // The body is the prefix followed by the JSON parameters, if any
        String content = jsonBody.size() > 0 ? pathPrefix + jsonBody : pathPrefix;
        // For prefix "" and a body holding cmdType x, the content is the body's JSON text
        // {"cmdType":"x"}; with no params it is just the prefix.
        body = RequestBody.create(MediaType.parse("application/json"), content);
        // GET and DELETE send no body. Any requestModel outside 1 to 4, including the unset 0,
        // calls no verb method and leaves the builder's current method.
        if (requestModel == METHOD_GET) {
            builder.get();
        } else if (requestModel == METHOD_POST) {
            builder.post(body);

        } else if (requestModel == METHOD_PUT) {
            builder.put(body);
        } else if (requestModel == METHOD_DELETE) {
            builder.delete();
        }
        if (tag != null) {
            builder.tag(tag);
        }
        request = builder.build();
        return new HttpCall(httpClient.newCall(request));

    }

    @Override
    public HttpCall newCall() {
        return null;
    }

    public NasJsonRequest setRequestModel(int requestModel) {
        this.requestModel = requestModel;
        return this;
    }

    public NasJsonRequest setBody(Object body) {
        // The argument must be a JSONObject, or a ClassCastException is thrown here; null is
        // stored and later makes addParam or newAuthCall throw NullPointerException.
        this.jsonBody = (JSONObject) body;
        return this;
    }

    public NasJsonRequest addParam(String key, Object value) {
        this.jsonBody.put(key, value);
        return this;
    }

    public NasJsonRequest setPathPrefix(String pathPrefix) {
        this.pathPrefix = pathPrefix;
        return this;
    }

    public NasJsonRequest setCmdType(String cmdType) {
        this.jsonBody.put("cmdType", cmdType);
        return this;
    }
}
