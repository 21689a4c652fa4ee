package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.tools.SslSocketClient;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A REST request of the storage module to the cloud management server (the server address the app
 * keeps under SERVERIP, REST port). Built with body and method, then read as the reply body, the
 * HTTP status code or a plain success flag. Methods: 1 GET, 2 POST, 3 PUT, 4 DELETE.
 */
public class NceRestRequest {
    private static final String TAG = "NceRestRequest";

    private static final String SCHEME = "https://";

    private static final String REST_PORT = ":30110";

    private static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=UTF-8");

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private final String path;

    private JSONObject body;

    private int method = 1;

    private Request request;

    public NceRestRequest(String path) {
        this.path = path;
    }

    public NceRestRequest body(JSONObject body) {
        this.body = body;
        return this;
    }

    public NceRestRequest method(int method) {
        this.method = method;
        return this;
    }

    public NceRestRequest build() {
        String url = SCHEME + PreferenceStore.getString("SERVERIP") + REST_PORT + path;
        String text = body == null ? "" : JSON.toJSONString(body);
        Request.Builder builder = new Request.Builder().url(url);
        switch (method) {
            case 2:
                builder.post(RequestBody.create(text, JSON_TYPE));
                break;
            case 3:
                builder.put(RequestBody.create(text, JSON_TYPE));
                break;
            case 4:
                builder.delete(RequestBody.create(text, JSON_TYPE));
                break;
            default:
                builder.get();
                break;
        }
        request = builder.build();
        return this;
    }

    /** The reply body as text; a failed status is an error. */
    public Single<String> asBodySingle() {
        return Single.fromCallable(() -> {
            try (Response response = execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("http status " + response.code());
                }
                ResponseBody responseBody = response.body();
                return responseBody == null ? "" : responseBody.string();
            }
        }).subscribeOn(Schedulers.io());
    }

    /** The HTTP status code of the reply, as text. */
    public Single<String> asCodeSingle() {
        return Single.fromCallable(() -> {
            try (Response response = execute()) {
                return String.valueOf(response.code());
            }
        }).subscribeOn(Schedulers.io());
    }

    /** True when the reply has a success status; a failed status is an error. */
    public Single<Boolean> asBooleanSingle() {
        return Single.fromCallable(() -> {
            try (Response response = execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("http status " + response.code());
                }
                return Boolean.TRUE;
            }
        }).subscribeOn(Schedulers.io());
    }

    private Response execute() throws IOException {
        if (request == null) {
            build();
        }
        LogUtils.logDebug(TAG, "request " + path);
        // the server certificates the app trusts, as its other calls to the platform
        OkHttpClient client = CLIENT.newBuilder().hostnameVerifier(SslSocketClient.getClient().getHostnameVerifier())
            .sslSocketFactory(SslSocketClient.getClient().getSslSocketFactory(),
                ModuleFactory.getSDKService().getSSLCertificateManager())
            .build();
        return client.newCall(request).execute();
    }
}
