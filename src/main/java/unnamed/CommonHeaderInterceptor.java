package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the headers every request of the storage plugins carries: the session token of the
 * storage service (when there is one) and the reply type asked for. Headers the request already
 * has are kept.
 */
public class CommonHeaderInterceptor implements Interceptor {
    public static final String TOKEN_HEADER = "Token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String token = AccountManager.getInstance().getToken();
        if (request.header(TOKEN_HEADER) == null && !TextUtils.isEmpty(token)) {
            builder.header(TOKEN_HEADER, token);
        }
        if (request.header("Accept") == null) {
            builder.header("Accept", "application/json");
        }
        return chain.proceed(builder.build());
    }
}
