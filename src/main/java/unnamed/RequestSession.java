package unnamed;

import com.huawei.netopen.mobile.sdk.network.Request;

/**
 * The session a request belongs to: it takes the request's reply (or failure) once the
 * transport is done with it, on the main thread.
 */
public interface RequestSession {
    void handleResponse(Request<?> request, ResponseWrapper<?> wrapper);
}
