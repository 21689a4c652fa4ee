package unnamed;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * HTTP client for the cloud-disk pages: quota, file list and user info requests against the cloud
 * disk host. Its calls are cancelled and its connections dropped by {@link #clear()} when the NAS
 * session ends.
 */
public class HttpSessionCleaner {
    private static final HttpSessionCleaner INSTANCE = new HttpSessionCleaner();

    private static final long TIMEOUT_SECONDS = 30;

    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build();

    public interface HttpCallback {
        void onFailure(Exception error);

        void onSuccess(Response response);
    }

    public static HttpSessionCleaner getInstance() {
        return INSTANCE;
    }

    /**
     * Cancels every pending cloud-disk request and drops pooled connections.
     */
    public static void clear() {
        INSTANCE.httpClient.dispatcher().cancelAll();
        INSTANCE.httpClient.connectionPool().evictAll();
    }

    public void getQuota(String host, String token, HttpCallback callback) {
        enqueue(buildUrl(host, "quota", null, token), callback);
    }

    public void getDiskList(String host, Map<String, String> queryString, HttpCallback callback) {
        enqueue(buildUrl(host, "list", queryString, null), callback);
    }

    public void getUserInfo(String host, String token, HttpCallback callback) {
        enqueue(buildUrl(host, "uinfo", null, token), callback);
    }

    private static HttpUrl buildUrl(String host, String path, Map<String, String> query, String token) {
        HttpUrl base = HttpUrl.parse(host);
        if (base == null) {
            return null;
        }
        HttpUrl.Builder builder = base.newBuilder().addPathSegment(path);
        if (token != null) {
            builder.addQueryParameter("accessToken", token);
        }
        if (query != null) {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    private void enqueue(HttpUrl url, HttpCallback callback) {
        if (url == null) {
            callback.onFailure(new IllegalArgumentException("invalid host"));
            return;
        }
        httpClient.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                callback.onSuccess(response);
            }
        });
    }
}
