package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Logs the replies of the storage plugins that did not succeed (status outside 2xx), with the
 * path asked for; the reply itself goes on unchanged to the caller, which handles the failure.
 */
public class ResponseCheckInterceptor implements Interceptor {
    private static final String TAG = "ResponseCheck";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            LogUtils.logInfo(TAG, "request " + chain.request().url().encodedPath() + " failed, code " + response.code());
        }
        return response;
    }
}
