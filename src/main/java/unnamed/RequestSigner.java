package unnamed;

import com.huawei.netopen.mobile.sdk.network.http.HttpRequest;

import java.util.Map;

/**
 * Interface defining methods for HTTP request signing.
 */
public interface RequestSigner {

    /**
     * Calculates HTTP request signature.
     *
     * @param request HTTP request.
     * @param <T> Request body type.
     * @return Request signature.
     */
    <T> String sign(HttpRequest<T> request);

    /**
     * Gets HTTP headers.
     *
     * @return headers
     */
    Map<String, String> getHeaders();

    /**
     * Gets id of used session.
     *
     * @return session id
     */
    String getSessionId();

    /**
     * Checks the given headers.
     *
     * @return {@code true} if headers are ok, {@code false} otherwise
     */
    boolean checkHeaders(Map<String, String> headers);

    /**
     * Gets account.
     *
     * @return account name
     */
    String getAccount();

    /**
     * Gets host of used session.
     *
     * @return host
     */
    String getHost();

    /**
     * Gets base URL.
     */
    String getBaseUrl();

    /**
     * Checks if user is logged in.
     *
     * @return true if logged in, false otherwise
     */
    boolean isLoggedIn();
}
