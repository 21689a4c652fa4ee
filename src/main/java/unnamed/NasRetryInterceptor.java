/*
 * Retries an OkHttp call when proceeding throws IOException, recursing with a growing count until
 * maxRetries extra attempts are used, then rethrows the last failure. With maxRetries 2, attempts
 * run at counts 0, 1 and 2 (three in total). Requests whose body contains "heartbeat" are sent
 * once without retrying. Failed login URLs update HttpConfigurator's login state and stop retrying
 * once it reports the login as blocked.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.NasUtil.http.log.HttpLoggingInterceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 通过拦截器对http请求进行重试
 */
public class NasRetryInterceptor implements Interceptor {

    public static final String TAG = "com.huawei.fttr.module.nas.NasUtil.http.interceptor.RetryInterceptor";
    /**
     * 最大重试次数
     */
    public final int maxRetries;

    public NasRetryInterceptor(int maxRetry) {
        this.maxRetries = maxRetry;
    }

    public Response retry(Chain chain, int currentCount) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            ModuleFacade.logWarning(TAG, "HTTP Request failed, retry count: " + currentCount);
            if (this.maxRetries > currentCount) {
                // 特殊处理登录请求，登录被阻止时不再重试
                if (request.url().toString().contains("/login")) {
                    HttpConfigurator.updateLoginState();
                    if (HttpConfigurator.isLoginBlocked()) {
                        throw e;
                    }
                }
                return retry(chain, ++currentCount);
            }
            throw e;
        }
    }

    @Override
    @NonNull
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // The request body is read and searched for the text "heartbeat" anywhere in it.
        if (HttpLoggingInterceptor.readRequestBody(request).contains("heartbeat")) {
            return chain.proceed(request);
        }
        return retry(chain, 0);
    }
}
