/*
 * Holds one shared OkHttp client for the device and builds ApiRequest objects. Their URLs join the
 * scheme, the current IP from ModuleServiceImpl, the scheme's port and a path. initSecureClient or
 * initPlainClient must run before newRequest, because httpClient, scheme and port stay null until
 * one of them sets all three. Each ApiRequest keeps the client it was created with, so
 * re-initialising affects only later requests.
 */
package com.huawei.fttr.module.nas.NasUtil.http;

import com.alibaba.fastjson.JSON;
import com.huawei.fttr.module.nas.NasUtil.http.log.HttpLoggingInterceptor;
import com.huawei.fttr.module.nas.NasUtil.http.log.TagLogger;

import io.reactivex.rxjava3.core.Single;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import unnamed.CommonHeaderInterceptor;
import unnamed.FastJsonUtils;
import unnamed.LogUtils;
import unnamed.ModuleServiceImpl;
import unnamed.ResponseCheckInterceptor;

public class PluginHttpClient {
    public static final String TAG = "NasPluginHttpClient";

    public static final String HTTP_PREFIX = "http://";
    public static final String HTTP_PORT = ":9003";

    public static final String HTTPS_PREFIX = "https://";
    public static final String HTTPS_PORT = ":9004";

    public String scheme;

    public String port;

    public OkHttpClient httpClient;

    // HTTP读写超时(秒)

    public static final long TIMEOUT_SECONDS = 30;

    public static final String LOG_TAG = "NasPluginHttp";

    public static String getTag() {
        return TAG;
    }

    public static PluginHttpClient getInstance() {
        return INSTANCE;
    }

    public ApiRequest newRequest(String path) {
        String url = scheme + ModuleServiceImpl.getIpAddress() + port + path;
        return new ApiRequest(httpClient, url);
    }

    /**
     * 同时适用http和https
     *
     * @param type 类型为5或1时在路径前加上对应的前缀
     * @param path 路由器请求路径
     */
    public ApiRequest newRequestForType(String path, int type) {
        // Type 5 inserts /cloudhw and type 1 inserts /cloudwo between port and path; for example,
        // type 1 with "/x" ends in ":9004/cloudwo/x". Any other type adds nothing.
        String rPath;
        if (type == 5) {
            rPath = "/cloudhw";
        } else if (type == 1) {
            rPath = "/cloudwo";
        } else {
            rPath = "";
        }
        String url = scheme + ModuleServiceImpl.getIpAddress() + port + rPath + path;
        return new ApiRequest(httpClient, url);
    }

    public static class WifiCheckInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // Throws an IOException before the network is reached when HttpConfigurator reports no
            // usable connection. Because it is added after the other interceptors, those run
            // first, while the logging interceptor added later never sees the request.
            if (HttpConfigurator.isConnectionUnavailable()) {
                LogUtils.logVerbose(getTag(), "isWiFiUp");
                throw new IOException();
            }
            Request request = chain.request();
            return chain.proceed(request);
        }
    }

    /**
     * 取消所有的请求
     */
    public void cancelAll() {
        // Cancels queued and running calls on the current client's dispatcher. Cancelled calls
        // fail with an IOException in their callers.
        httpClient.dispatcher()
            .cancelAll();
    }

    /**
     * https客户端，同样添加HttpLoggingInterceptor打印request\response
     */
    public void initSecureClient() {
        X509TrustManager trustManager = HttpConfigurator.createTrustManager();
        SSLSocketFactory factory = HttpConfigurator.createSslSocketFactory(trustManager);
        ConnectionSpec spec = HttpConfigurator.createConnectionSpec(factory);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The connect timeout is 5 s here, against 30 s on the plain client. Reads and writes each
        // allow TIMEOUT_SECONDS.
        builder.connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .sslSocketFactory(factory, trustManager)
                .hostnameVerifier((hostname, session) -> true)
                .connectionSpecs(Collections.singletonList(spec))
                .addInterceptor(new CommonHeaderInterceptor())
                .addInterceptor(new ResponseCheckInterceptor())
                .addInterceptor(new WifiCheckInterceptor());

        // Log level
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new TagLogger(LOG_TAG));
        // BODY makes the logger buffer full bodies. Added last, it sees each request after the
        // earlier interceptors pass it on.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);
        httpClient = builder.build();
        scheme = HTTPS_PREFIX;
        port = HTTPS_PORT;
    }

    public void initPlainClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Same interceptors as the secure client, but ResponseCheckInterceptor runs before
        // CommonHeaderInterceptor. No TLS settings are applied.
        builder.connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(new ResponseCheckInterceptor())
            .addInterceptor(new CommonHeaderInterceptor())
            .addInterceptor(new WifiCheckInterceptor());

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new TagLogger(LOG_TAG));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);
        httpClient = builder.build();
        scheme = HTTP_PREFIX;
        port = HTTP_PORT;
    }

    /**
     * Created eagerly; its fields stay null until an init method runs.
     */
    public static final PluginHttpClient INSTANCE = new PluginHttpClient();

    /**
     * url is a path appended by newRequest. The data replaces the request's params and is sent
     * with the Token header.
     */
    public Single<JSONObject> postForJsonResult(String url, JSONObject data) {
        com.alibaba.fastjson.JSONObject jsonObject = FastJsonUtils.parseJsonObject(data.toString());
        return PluginHttpClient.INSTANCE.newRequest(url).setParams(jsonObject).newAuthCall().toJsonSingle();
    }

    public Single<String> postForStringResult(String url, JSONObject data) {
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data.toString());
        return PluginHttpClient.INSTANCE.newRequest(url).setParams(jsonObject).newAuthCall().toStringSingle();
    }
}
