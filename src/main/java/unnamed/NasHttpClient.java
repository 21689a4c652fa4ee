/*
 * Singleton that builds the OkHttp client and the request URLs for the NAS service on the ONT.
 * init() must run before buildRequest(), because it creates the client that every
 * CmdRequestBuilder receives. buildRequest() gets its host from getOntIp(), which tries the
 * in-memory IP first, then the value setOntIp() persisted under the device id plus bridge name,
 * then the default IP, and starts a fresh lookup whenever the in-memory IP is empty. The static
 * networkClosed and ready flags are shared process-wide, and NetworkClosedInterceptor reads them
 * on each request.
 */
package unnamed;

import com.huawei.sdc.utils.MyLogUtils;
import com.huawei.vpn.http.CmdRequestBuilder;
import com.huawei.vpn.http.log.HttpLoggingInterceptor;
import com.huawei.vpn.http.log.LogUtilsSink;
import com.huawei.vpn.util.linkhomeUtil.SdcActionException;

import java.io.IOException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 配置NasHttp请求
 */
public class NasHttpClient {
    /**
     * 协议前缀
     */
    public static final String PROTOCOL_PREFIX = "https://";

    /**
     * 服务路径
     */
    public static final String SERVICE_PATH = "/nasService";

    /**
     * Appended right after the IP in buildRequest(), before the redirect path.
     */
    private static final String PORT_SUFFIX = ":16999";

    /**
     * One value, in seconds, used for the connect, read and write timeouts in init().
     */
    private static final long TIMEOUT_SECONDS = 15L;

    public static final String LOG_TAG = "NasHttp";

    private static final String CLASS_TAG = "l75";

    /**
     * 默认ip，获取ip失败时，使用默认ip发起请求
     */
    public static final String DEFAULT_IP = "192.168.1.1";

    public static final String NO_CANCEL_TAG = "noCancel";

    private static final String BRIDGE_NAME = "br0";

    /**
     * Static and shared; while it reads true, NetworkClosedInterceptor answers requests locally
     * instead of sending them.
     */
    private static boolean networkClosed;

    /**
     * While false, the next isNetworkClosed() call clears networkClosed.
     */
    private static boolean ready = true;
    /**
     * Null until init() runs, and replaced by a new client on every init() call.
     */
    private OkHttpClient client;

    /**
     * Cached ONT IP; when it is null or empty, getOntIp() starts a new query.
     */
    private String ontIp;
    private static final NasHttpClient INSTANCE;

    static {
        INSTANCE = new NasHttpClient();
    }

    /**
     * Builds a TLS context from one custom trust manager and SecureRandom.getInstanceStrong(); any
     * exception is logged and null is returned.
     */
    private SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new TrustAllCertsManager()}, SecureRandom.getInstanceStrong());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            MyLogUtils.processLog("Create SSL socket factory failed" + e.getMessage());
        }
        return null;
    }

    /**
     * 请求重试次数
     */
    public static final int RETRY_COUNT = 3;

    /**
     * Reading the flag can change it: closed=true with ready=false resets the flag and returns
     * false, while closed=true with ready=true returns true unchanged.
     */
    public static boolean isNetworkClosed() {
        // 网络标记为关闭但当前未就绪时，重置关闭标记
        if (networkClosed && !ready) {
            setNetworkClosed(false);
        }
        return networkClosed;
    }

    /**
     * 拦截器:若网络是关闭的，则返回404提醒检查网络连接
     */
    private static class NetworkClosedInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Returns a local 404 with an empty body without calling proceed, so no later
            // interceptor and no network call runs; the original request is attached to the
            // response.
            if (isNetworkClosed()) {
                return new Response.Builder()
                        .code(404)
                        .protocol(Protocol.HTTP_2)
                        .message("Network is closed")
                        .body(ResponseBody.create(MediaType.get("text/html; charset=utf-8"), ""))
                        .request(chain.request())
                        .build();
            } else {
                return chain.proceed(chain.request());
            }
        }
    }

    /**
     * The instance is created eagerly in the static block, but callers still have to call init()
     * on it.
     */
    public static NasHttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * On success the IP is cached and persisted via setOntIp(); on failure only a log line is
     * written, and earlier values stay.
     */
    private void requestOntIp() {
        OntIpRequester.getInstance().queryOntIp(true, new ActionCallback.SdcCallback<String>() {
            @Override
            public void handle(String ip) {
                NasHttpClient.this.setOntIp(ip);
            }

            @Override
            public void exception(SdcActionException exception) {
                MyLogUtils.processLog("getOntIp failed, " + exception.getMessage());
            }
        });
    }

    public static boolean isReady() {
        return ready;
    }

    public static void setNetworkClosed(boolean close) {
        networkClosed = close;
    }

    public static void setReady(boolean available) {
        ready = available;
    }

    /**
     * Example: with ontIp empty and nothing persisted, the lookup is started and this call returns
     * the default IP; after a lookup succeeds, later calls return the new IP.
     */
    public String getOntIp() {
        String ontIp = this.ontIp;
        if (!BaseStringUtils.isEmpty(ontIp)) {
            return ontIp;
        }
        requestOntIp();
        String ontLanIp = PreferenceStore.getInstance().getString(DeviceContext.getInstance().getDeviceId() + BRIDGE_NAME);
        if (!BaseStringUtils.isEmpty(ontLanIp)) {
            MyLogUtils.processLog("get ont ip is: " + ontLanIp);
            return ontLanIp;
        }
        return DEFAULT_IP;
    }

    /**
     * 初始化
     */
    public void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added: token, retry, network-closed,
        // then logging. The logging interceptor therefore sees only requests that pass the closed
        // check.
        builder
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .hostnameVerifier((hostname, session) -> true)
                .sslSocketFactory(createSslSocketFactory(), new X509TrustManager() {
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }
                })
                .hostnameVerifier((s, sslSession) -> true)
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(new RetryInterceptor(RETRY_COUNT))
                .addInterceptor(new NetworkClosedInterceptor());
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new LogUtilsSink(LOG_TAG));
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(httpLoggingInterceptor);
        client = builder.build();
    }

    public CmdRequestBuilder buildRequest(String redirectUrl) {
        String url = PROTOCOL_PREFIX + getOntIp() + PORT_SUFFIX + redirectUrl;
        return new CmdRequestBuilder(client, url);
    }

    /**
     * Writes the persisted key that getOntIp() falls back to, so the IP is still found while the
     * in-memory field is empty.
     */
    public void setOntIp(String ip) {
        this.ontIp = ip;
        PreferenceStore.getInstance().putString(DeviceContext.getInstance().getDeviceId() + BRIDGE_NAME, ip);
    }
}
