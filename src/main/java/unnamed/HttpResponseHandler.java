package unnamed;

import com.huawei.netopen.mobile.sdk.network.http.HttpRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpResponse;

/**
 * Hooks that HttpNetwork runs around one HTTP request: before sending, on a timeout, on an
 * error status, and on the reply. A hook that returns true has finished the request itself.
 */
public interface HttpResponseHandler {
    <T> void beforeRequest(HttpRequest<T> request);

    /** On a timeout: true when the request was sent again (e.g. to the alternate address). */
    <T> boolean shouldRetry(HttpRequest<T> request);

    /** On an error status: true to go on and parse the reply, false to stop. */
    <T> boolean isResponseValid(HttpRequest<T> request, HttpResponse response);

    /** On an error status, after isResponseValid: true to send the request once more. */
    <T> boolean onResponseHandled(HttpRequest<T> request, HttpResponse response);

    /** On an error status: true when the failure (e.g. an expired token) is being handled here. */
    <T> boolean handleTokenFailure(HttpRequest<T> request, HttpResponse response);

    /** On the reply: true when it was handled here and must not be parsed and delivered. */
    <T> boolean interceptResponse(HttpRequest<T> request, HttpResponse response);
}
